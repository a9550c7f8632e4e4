/*
 * Handles a ticket request made for a WebViewFragment. onResultReceived decrypts the encrypted
 * ticket in the JSON result with the given AES key and stores it on the fragment. onData then asks
 * the fragment to build its ticket URL and loads it. Errors are shown through the fragment, and
 * the loading state is cleared in onFinish.
 */
package com.netease.idate.webview;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.common.log.FileLog;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.TicketInfo;
import com.netease.util.CryptoUtil;

class FragmentTicketCallback extends LifecycleCallback<String>{

    final WebViewFragment fragment;
    /**
     * AES key used to decrypt the ticket field of the server response.
     */
    final String secretKey;

    FragmentTicketCallback(WebViewFragment fragment, String secretKey){
        this.fragment = fragment;
        this.secretKey = secretKey;
    }

    @Override
    protected void onData(int requestId, String biParams, String dataObj) {
        loadHostUrl(requestId, biParams, dataObj);
    }

    @Override
    protected void onResultReceived(int requestId, String biParams, String resultObj) {
        parseTicket(requestId,biParams,resultObj);
    }

    /**
     * If decryption throws, the exception is only logged and fragment.ticket keeps its previous
     * value.
     */
    protected void parseTicket(int requestId, String biParams, String result){
        TicketInfo ticketInfo = new Gson().fromJson(result, TicketInfo.class);
        if (ticketInfo != null) {
            try {
                fragment.ticket = CryptoUtil.decryptAesString(ticketInfo.getTicket(), secretKey);
            } catch (Exception e){
                FileLog.logException(e);
            }
        }
    }

    /**
     * Nothing loads when buildTicketUrl returns null or empty. In that case onFinish is left to
     * hide the loading view.
     */
    protected void loadHostUrl(int requestId, String biParams, String resultCode){
        String url = fragment.buildTicketUrl();
        if (!TextUtils.isEmpty(url)){
            fragment.loadingView.show();
            fragment.webView.loadUrl(url);
        }
    }

    @Override
    protected void onError(int stateCode, String requestId) {
        fragment.showError(requestId);
    }

    @Override
    protected void onFinish() {
        fragment.hideLoading();
    }
}
