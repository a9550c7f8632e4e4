/*
 * OkHttp network interceptor that wraps each response body in a ProgressResponseBody, so reads of
 * the body are reported to the owning fetcher's ProgressListener.
 */
package com.netease.imageloader.progress;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

class ProgressInterceptor implements Interceptor {

    final ProgressStreamFetcher fetcher;

    ProgressInterceptor(ProgressStreamFetcher fetcher) {

        this.fetcher = fetcher;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        // Only the body is replaced; newBuilder carries over the status and headers of the
        // original response.
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), fetcher.progressListener))
                .build();
    }
}
