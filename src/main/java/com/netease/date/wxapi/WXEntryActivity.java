package com.netease.date.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.netease.idate.login.view.ExternalLoginManager;
import com.netease.service.helper.WeChatShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat answers the app (WeChat starts {@code <app package>.wxapi.WXEntryActivity}): the
 * code of a granted sign-in goes to the running sign-in, and the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatShare.getInstance().getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ExternalLoginManager.onWeixinCode(((SendAuth.Resp) resp).code);
        }
    }
}
