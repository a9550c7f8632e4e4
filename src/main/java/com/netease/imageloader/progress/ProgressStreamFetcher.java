/*
 * Glide data fetcher that downloads its URL with a new OkHttpClient carrying a ProgressInterceptor
 * and returns the response body's byte stream. Reading that stream is what produces the progress
 * events. Glide later calls cleanup to close the stream and cancel the call; cancel only raises a
 * flag, which is checked after the request returns.
 */
package com.netease.imageloader.progress;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;

public class ProgressStreamFetcher implements DataFetcher<InputStream> {

    private final String url;
    final ProgressListener progressListener;
    private Call call;
    private InputStream stream;

    /**
     * The URL also serves as the id Glide uses to identify this data.
     */
    @Override
    public String getId() {
        return url;
    }

    public ProgressStreamFetcher(String url, ProgressListener progressListener) {
        this.url = url;
        this.progressListener = progressListener;
    }

    /**
     * Volatile because cancel may set it on a different thread from the one running loadStream.
     */
    private volatile boolean cancelled;

    @Override
    public InputStream loadData(Priority priority) {
        return loadStream(priority);
    }

    public InputStream loadStream(Priority priority) {
        Request request = new Request.Builder().url(url).build();
        // Registered as a network interceptor, so it wraps the body that actually comes from the
        // network.
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new ProgressInterceptor(this)).build();
        try {
            call = client.newCall(request);
            Response response = call.execute();

            // A cancel that arrives during execute makes this return null without opening the body
            // stream.
            if (this.cancelled)
                return null;

            // A non-success status is only logged; the body stream is still returned.
            if (!response.isSuccessful()) {
                Log.d("glide", "Unexpected code " + response);
            }
            stream = response.body().byteStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stream;
    }

    @Override
    public void cleanup() {
        // Close errors are ignored; the call is cancelled afterwards either way.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }

        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void cancel() {

        this.cancelled = true;
    }
}
