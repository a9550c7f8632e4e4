package com.netease.imageloader.progress;

import com.bumptech.glide.load.b.b.g;
import com.bumptech.glide.load.b.p;

import java.io.InputStream;

public class ProgressModelLoader implements g<String> {

    private final String tag = "ProgressModelLoader";

    private final p<String, String> urlCache;

    com.netease.imageloader.callback.ProgressTarget listener;

    public ProgressModelLoader(p<String, String> urlCache,
                               com.netease.imageloader.callback.ProgressTarget listener) {
        this.urlCache = urlCache;
        this.listener = listener;
    }

    public ProgressModelLoader(com.netease.imageloader.callback.ProgressTarget listener) {
        this(null, listener);
    }

    public ProgressModelLoader(p<String,String> urlCache) {
        this(urlCache, null);
    }

    @Override
    public com.bumptech.glide.load.a.c_2<InputStream> a(String model, int width, int height) {
        String result = null;
        if (urlCache != null) {
            result = urlCache.a(model, width, height);
        }

        if (result == null) {
            if (urlCache != null) {
                urlCache.a(model, width, height, model);
            }
            result = model;
        }

        ModelProgressListener internal = new ModelProgressListener(this);
        return new ProgressStreamFetcher(result, internal);
    }
}
