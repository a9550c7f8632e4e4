/*
 * Shares web pages to WeChat through a lazily made single instance. getApi registers with the SDK
 * on demand, using the application instance, and shareWebpage sends a page to a chat or to
 * Moments. The registered flag gates each send.
 */
package com.netease.service.helper;

import android.content.Context;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShare {
    private static WeChatShare instance;

    private IWXAPI api;
    private boolean registered;

    public static WeChatShare getInstance() {
        if (instance == null) {
            instance = new WeChatShare();
        }
        return instance;
    }

    public IWXAPI getApi() {
        if (!isRegistered()) {
            // While the flag is false, each call builds a fresh API object and tries registering
            // again.
            register(EngagementApp.getInstance());
        }

        return api;
    }

    private void register(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        try {
            registered = api.registerApp("YOUR_WECHAT_APP_ID");
        } catch (Exception e) {
            // A thrown registration is logged and leaves registered false, so the next getApi
            // retries.
            FileLog.logException(e);
        }
    }

    public void unregister() {
        if (api != null) {
            api.unregisterApp();
            // The API object is kept, but the cleared flag makes the next getApi build and
            // register a new one.
            registered = false;
        }
    }

    public boolean isRegistered() {
        return registered;
    }

    private static String buildTransaction(String id, boolean moments) {
        StringBuffer sb = new StringBuffer();
        // Prefix T for Moments or N otherwise, then the low 16 bits of the clock (0 to 65535),
        // then the id. For example, Moments, clock part 1234 and id "ab" give "T1234ab".
        sb.append(moments ? 'T' : 'N')
                .append(System.currentTimeMillis() & 0xFFFF)
                .append(id);
        return sb.toString();
    }

    public void shareWebpage(Context context, String idHint, String title, String description,
              byte[] bitmap, String webPageUrl, boolean moments) {
        // Called first so that registration is tried before the flag is checked. If registration
        // still fails, a toast is shown and nothing is sent.
        getApi();
        if (!registered) {
            ToastUtil.showToast(context, EngagementApp.getInstance().getResources().getString(R.string.string_1525263979));
        } else {
            // Init a web page object
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = webPageUrl;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webpageObject;
            msg.description = description;
            msg.title = title;
            msg.thumbData = bitmap;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(idHint, moments);
            req.message = msg;
            req.scene = moments ?
                    SendMessageToWX.Req.WXSceneTimeline :
                    SendMessageToWX.Req.WXSceneSession;

            getApi().sendReq(req);
        }
    }
}
