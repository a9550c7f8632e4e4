/*
 * Adapts OkHttp's asynchronous callback to the app's HttpListener. A transport failure becomes an
 * HttpResponse with a negative code and the exception; a received response becomes one with the
 * status and full body. The original HttpRequest is attached to both.
 */
package com.netease.idate.net.okhttp;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.netease.idate.http.HttpListener;
import com.netease.idate.http.HttpRequest;
import com.netease.idate.http.HttpResponse;
import com.netease.idate.http.ResponseBuilder;

import java.io.IOException;

class OkHttpCallback implements Callback {

    final OkHttpEngine engine;

    final HttpListener listener;

    final HttpRequest request;

    OkHttpCallback(OkHttpEngine engine, HttpListener listener, HttpRequest request) {
        this.engine = engine;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null) {
            int code = -1;
            // OkHttp reports a canceled call as an IOException with the message "Canceled"; the
            // check ignores case, and every other failure keeps code -1.
            if ("canceled".equalsIgnoreCase(e.getMessage())) {
                // -3 marks a call canceled by the caller
                code = -3;
            }
            HttpResponse response = new ResponseBuilder().setCode(code).setException(e)
                    .setRequest(request).build();
            listener.onFailure(response);
        }
    }

    @Override
    public void onResponse(Call call, Response raw) throws IOException {
        if (listener != null) {
            ResponseBuilder responseBuilder = new ResponseBuilder();
            // The code is taken from raw.code(), and the body is read fully into a byte array.
            responseBuilder.setCode(raw.code()).setRequest(request).setData(raw.body().bytes());
            HttpResponse response = responseBuilder.build();
            // Error statuses such as 404 or 500 arrive here too, not in onFailure, so the listener
            // must inspect the code.
            listener.onResponse(response);
        } else {
            // With no listener the body is never read, so the response is closed here to release
            // the connection.
            raw.close();
        }
    }
}
