/*
 * Hooks for a request's start, a successful response with its code, message and data, and an
 * error.
 */
package com.netease.idate.interceptor;

import com.netease.idate.http.HttpRequest;
import com.netease.idate.http.HttpResponse;

public interface Interceptor {

    void onStart(HttpRequest request);

    void onSuccess(int code, String message,Object data, HttpResponse response);

    void onError(HttpResponse response);
}
