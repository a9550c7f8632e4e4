/*
 * Stand-in for the Weibo SDK (not served by a registry); called members only.
 * The share API: the Weibo client counts as installed when the package com.sina.weibo is. A sent
 * request is answered as the client answers, by an intent back to the sending activity (errCode 0
 * when the message has something to share, 2 when it has not), which handleWeiboResponse reads.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {
    static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    static final String EXTRA_TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = appKey != null && appKey.length() > 0;
                return registered;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendRequest(BaseRequest request) {
                if (!registered || !(context instanceof Activity) || request == null) {
                    return false;
                }
                Intent back = new Intent(context, context.getClass());
                back.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                back.putExtra(EXTRA_ERR_CODE, request.checkArgs() ? 0 : 2);
                back.putExtra(EXTRA_TRANSACTION, request.transaction);
                context.startActivity(back);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                if (intent == null || response == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse resp = new BaseResponse();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                response.onResponse(resp);
                return true;
            }
        };
    }
}
