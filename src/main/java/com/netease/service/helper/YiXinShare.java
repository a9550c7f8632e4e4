/*
 * Shares web pages to YiXin through a lazily made single instance, in the same way as WeChatShare.
 * getApi registers on demand with the application instance, and shareWebpage sends a page to a
 * chat or the timeline and returns its transaction id.
 */
package com.netease.service.helper;

import android.content.Context;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;

import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

public class YiXinShare {
    private static YiXinShare instance;
    private Context context;

    private im.yixin.sdk.api.IYXAPI api;
    private boolean registered;

    public static YiXinShare getInstance() {
        if (instance == null) {
            instance = new YiXinShare();
        }
        return instance;
    }

    public im.yixin.sdk.api.IYXAPI getApi() {
        if (!isRegistered()) {
            register(EngagementApp.getInstance());
        }

        return api;
    }

    private void register(Context context) {
        // The stored context is the one the failure toast in shareWebpage uses.
        this.context = context;
        api = im.yixin.sdk.api.YXAPIFactory.createYXAPI(this.context, "YOUR_YIXIN_APP_ID");
        // Any exception from registerApp reaches the caller of getApi. A false result leaves
        // registration to be retried on the next getApi.
        registered = api.registerApp();
    }

    public void unregister() {
        if (api != null) {
            api.unRegisterApp();
            registered = false;
        }
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Same format as in WeChatShare: T or N, the clock's low 16 bits, then the id. For example,
     * "N42x" for a chat share with clock part 42 and id "x".
     */
    private static String buildTransaction(String id, boolean moments) {
        StringBuffer sb = new StringBuffer();
        sb.append(moments ? 'T' : 'N')
                .append(System.currentTimeMillis() & 0xFFFF)
                .append(id);
        return sb.toString();
    }

    public String shareWebpage(String idHint, String title, String description,
                               byte[] bitmap, String webPageUrl, boolean moments) {
        getApi();
        String transaction = null;
        if (!registered) {
            ToastUtil.showToast(context, EngagementApp.getInstance().getResources().getString(R.string.string_1526837136));
        } else {
            // Init a web page object
            YXWebPageMessageData webPageObject = new YXWebPageMessageData();
            webPageObject.webPageUrl = webPageUrl;

            YXMessage msg = new YXMessage();
            msg.messageData = webPageObject;
            msg.title = title;
            msg.description = description;
            msg.thumbData = bitmap;

            im.yixin.sdk.api.SendMessageToYX.Req req = new im.yixin.sdk.api.SendMessageToYX.Req();
            // The id is also kept in the local so that it can be returned.
            req.transaction = transaction = buildTransaction(idHint, moments);
            req.message = msg;
            req.scene = moments ? im.yixin.sdk.api.SendMessageToYX.Req.YXSceneTimeline : im.yixin.sdk.api.SendMessageToYX.Req.YXSceneSession;

            getApi().sendRequest(req);
        }

        // Null when registration failed and nothing was sent.
        return transaction;
    }
}
