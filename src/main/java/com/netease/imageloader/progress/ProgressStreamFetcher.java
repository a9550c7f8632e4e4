package com.netease.imageloader.progress;

import android.util.Log;

import c.au;
import c.aw;
import c.bb;
import c.bd;
import c.bh;

import com.bumptech.glide.k;

import java.io.IOException;
import java.io.InputStream;

public class ProgressStreamFetcher implements com.bumptech.glide.load.a.c_2 {

    private final String url;
    final ProgressListener progressListener;
    private c.h call;
    private InputStream stream;

    @Override
    public String b() {
        return url;
    }

    public ProgressStreamFetcher(String url, ProgressListener progressListener) {
        this.url = url;
        this.progressListener = progressListener;
    }

    private volatile boolean cancelled;

    @Override
    public Object b(k priority) {
        return loadStream(priority);
    }

    public InputStream loadStream(k priority) {
        bb request = new bd().url(url).build();
        au client = new aw().a(new ProgressInterceptor(this)).a();
        try {
            call = client.a(request);
            bh response = call.execute();

            if (this.cancelled)
                return null;

            if (!response.c()) {
                Log.d("glide", "Unexpected code " + response);
            }
            stream = response.f().byteStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stream;
    }

    @Override
    public void a() {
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
    public void c() {

        this.cancelled = true;
    }
}
