/*
 * Stand-in for the Yixin SDK im.yixin.sdk (not served by a registry); called members only.
 * Yixin counts as installed when the package im.yixin is; an app registers only then, and a
 * request is handed over only when it is valid.
 */
package im.yixin.sdk.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class YXAPIFactory {
    public static IYXAPI createYXAPI(final Context context, final String appId) {
        return new IYXAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = appId != null && appId.length() > 0 && isYXAppInstalled();
                return registered;
            }

            @Override
            public void unRegisterApp() {
                registered = false;
            }

            @Override
            public boolean isYXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("im.yixin", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendRequest(BaseReq req) {
                return registered && req != null && req.checkArgs();
            }
        };
    }
}
