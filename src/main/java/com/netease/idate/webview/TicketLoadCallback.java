/*
 * Handles the ticket request for an ActivityCommonWebEntrance. onResultReceived decrypts the
 * ticket from the JSON result with the given AES key and stores it on the entrance. onData then
 * builds the target URL with device, platform, channel, checksum, version and Alipay parameters.
 * It URL-encodes the whole target URL, wraps it with the ticket through the entrance, and loads
 * the result. No page loads when the entrance holds no ticket. Errors are shown through the
 * entrance, and onFinish hides its loading view.
 */
package com.netease.idate.webview;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.common.http.Request;
import com.netease.common.log.FileLog;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.app.AppContext;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.TicketInfo;
import com.netease.util.CryptoUtil;
import com.netease.util.DeviceInfo;
import com.netease.util.MessageUtil;

import java.net.URLEncoder;

class TicketLoadCallback extends LifecycleCallback<String>{

    final ActivityCommonWebEntrance entrance;
    /**
     * AES key used to decrypt the ticket field of the response.
     */
    final String secretKey;

    TicketLoadCallback(ActivityCommonWebEntrance entrance, String secretKey){
        this.entrance = entrance;
        this.secretKey = secretKey;
    }

    @Override
    protected void onData(int requestId, String biParams, String dataObj) {
        loadAuthorizedUrl(requestId, biParams, dataObj);
    }

    @Override
    protected void onResultReceived(int requestId, String biParams, String resultObj) {
        parseTicket(requestId, biParams, resultObj);
    }

    /**
     * A decryption failure is only logged, and entrance.ticket keeps whatever it held before.
     */
    protected void parseTicket(int requestId, String biParams, String result){
        TicketInfo ticketInfo = new Gson().fromJson(result, TicketInfo.class);
        if (ticketInfo != null) {
            try {
                entrance.ticket = CryptoUtil.decryptAesString(ticketInfo.getTicket(), secretKey);
            } catch (Exception e){
                FileLog.logException(e);
            }
        }
    }

    protected void loadAuthorizedUrl(int requestId, String biParams, String resultCode){

        // An empty or null ticket skips loading entirely, leaving the web view on its current
        // page.
        if (!TextUtils.isEmpty(entrance.ticket)){
            // checksum = md5(userId + deviceKey + salt)
            String tempChecksum = AccountManager.getInstance().getCurrentAccount().userId + DeviceInfo.getUniqueId(ProtocolManager.getContext())+"CHECKSUM_SALT";
            String checksum = CryptoUtil.md5(tempChecksum);
            Request request = new Request(entrance.targetUrl);
            request.addParam("deviceKey", DeviceInfo.getUniqueId(ProtocolManager.getContext()));
            request.addParam("platform", "1");
            request.addParam("channel", DensityUtils.getChannel(AppContext.getContext()));
            request.addParam("checksum", checksum);
            request.addParam("version", DensityUtils.getAppVersion(ProtocolManager.getContext()));
            request.addParam("hasAlipay", MessageUtil.isAlipayInstalled(entrance, "com.eg.android.AlipayGphone") ? "1" : "0");
            // Query parameters are combined into the full URL here, and getFullUrl is read only
            // after this call.
            request.buildFullUrl();
            // The complete target URL, query included, is percent-encoded so it can travel as a
            // single value inside the ticket URL. The one-argument encode uses the platform
            // default charset.
            String url = URLEncoder.encode(request.getFullUrl());
            url = entrance.buildUrlWithTicket(url, entrance.ticket);
            // An empty result from buildUrlWithTicket means nothing is loaded.
            if (!TextUtils.isEmpty(url))
                entrance.webView.loadUrl(url);
        }
    }

    @Override
    protected void onError(int stateCode, String requestId) {
        entrance.showError(requestId);
    }

    @Override
    protected void onFinish() {
        entrance.hideLoading();
    }
}
