package com.netease.idate.net.okhttp;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.netease.idate.http.HttpCallback;
import com.netease.idate.http.HttpListener;
import com.netease.idate.http.HttpRequest;
import com.netease.idate.http.cookie.CookieStore;
import com.netease.idate.net.okhttp.cookie.PersistentCookieJar;

import java.util.concurrent.TimeUnit;

/**
 * Runs HttpRequests asynchronously on OkHttp. execute turns each request into an OkHttp Request
 * through the shared RequestFactory, enqueues it with an OkHttpCallback and returns the Call as a
 * handle; onResult takes that handle to cancel it. setCookieStore and onProgress each replace the
 * client with a rebuilt copy, so they affect only calls created afterwards.
 */
public class OkHttpEngine implements HttpCallback {

    private RequestFactory requestFactory = RequestFactory.getInstance();

    private OkHttpClient client = new OkHttpClient.Builder().build();

    @Override
    public void onResult(Object taskHandle) {
        // Only handles of type Call, as returned by execute, are canceled. Null or any other object
        // is ignored.
        if (taskHandle != null && taskHandle instanceof Call) {
            Call task = (Call) taskHandle;
            if (!task.isCanceled()) {
                task.cancel();
            }
        }
    }

    @Override
    public void setCookieStore(CookieStore cookieStore) {
        PersistentCookieJar cookieJar = new PersistentCookieJar(cookieStore);
        client = client.newBuilder().cookieJar(cookieJar).build();
    }

    @Override
    public void onProgress(long timeoutMillis) {
        if (timeoutMillis <= 0) {
            // A zero or negative timeout falls back to 10 seconds, applied alike to connect, read
            // and write.
            timeoutMillis = 10 * 1000;
        }
        client = client.newBuilder().connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS).writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
    }

    @Override
    public Object execute(HttpRequest request, HttpListener listener) {
        if (listener != null) {
            // The listener hears onRequest before the request is built and enqueued.
            listener.onRequest(request);
        }
        Request rawRequest = requestFactory.buildRequest(request, listener);
        Call call = client.newCall(rawRequest);
        call.enqueue(new OkHttpCallback(this, listener, request));
        // The returned Call is the handle that onResult accepts for cancellation.
        return call;
    }
}
