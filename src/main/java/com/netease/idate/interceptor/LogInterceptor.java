/*
 * Writes every request and response to the file log at verbose level under one tag, using their
 * string forms; the success code, message and data are not logged separately.
 */
package com.netease.idate.interceptor;

import com.netease.common.log.FileLog;
import com.netease.idate.http.HttpRequest;
import com.netease.idate.http.HttpResponse;

public class LogInterceptor implements Interceptor {
    @Override
    public void onStart(HttpRequest request) {
        FileLog.verbose("MEILIAO_NET", "onStart ------> \n" + request);
    }

    @Override
    public void onSuccess(int code, String message, Object data, HttpResponse response) {
        FileLog.verbose("MEILIAO_NET", "onSuccess ------> \n" + response);
    }

    @Override
    public void onError(HttpResponse response) {
        FileLog.verbose("MEILIAO_NET", "onError ------> \n" + response);
    }
}
