package com.netease.service.media;

import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.TransactionWrapper;

/**
 * Signs in with key and value (the account and password). With credentials missing, it
 * refreshes the token first and then runs itself again.
 */
public class SafeLoginTask extends LoginCheckTask {



    private String key;
    private String value;
    private TransactionWrapper<String> callback;

    public SafeLoginTask(String key, String value,TransactionWrapper<String> callback) {
        super(458);
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    void onCredentialsReady() {
        // release is called right after the call is issued, not on its result. callback receives
        // the result.
        IdateApi.getInstance().safeUserLogin(key,value,callback);
        release();
    }

    @Override
    void onCredentialsMissing() {
        // After a successful refresh, SafeLoginTokenCallback executes this request again. Failures are
        // posted as IdTextInfo.
        IdateApi.getInstance().initMobApp(new SafeLoginResultHandler(this).setCallback(new SafeLoginTokenCallback(this)));
    }

    @Override
    protected void buildResult(int what, Object data) {
    }

    @Override
    protected void onResponse(int code, String msg, Object data) {

    }
}
