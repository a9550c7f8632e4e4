/*
 * Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by a registry: the served opensdk has other packages); called members only.
 * WeChat counts as installed when the package com.tencent.mm is; an app registers only then, and
 * a request is handed over only when it is valid. A sign-in request is answered as WeChat answers
 * it: WeChat starts the app's <package>.wxapi.WXEntryActivity with the answer in the intent, here
 * at once, signed in as a local WeChat user of this install whose code is the same on every
 * sign-in of this install.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean registered;

            @Override
            public boolean registerApp(String id) {
                registered = id != null && id.length() > 0 && isWXAppInstalled();
                return registered;
            }

            @Override
            public void unregisterApp() {
                registered = false;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!registered || req == null || !req.checkArgs()) {
                    return false;
                }
                if (req instanceof SendAuth.Req) {
                    SharedPreferences prefs = context.getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE);
                    if (prefs.getString("code", null) == null) {
                        prefs.edit().putString("code", UUID.randomUUID().toString().replace("-", "")).apply();
                    }
                    Intent answer = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
                    answer.putExtra("_wxapi_command_type", SendAuth.Resp.TYPE);
                    answer.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
                    answer.putExtra("_wxapi_sendauth_resp_token", prefs.getString("code", null));
                    answer.putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
                    if (!(context instanceof Activity)) {
                        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(answer);
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != SendAuth.Resp.TYPE) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
                resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
