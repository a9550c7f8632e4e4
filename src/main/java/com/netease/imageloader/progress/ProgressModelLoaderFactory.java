package com.netease.imageloader.progress;

import android.content.Context;

import com.bumptech.glide.load.b.p;
import com.bumptech.glide.load.b.s;
import com.bumptech.glide.load.b.t;

import java.io.InputStream;

public class ProgressModelLoaderFactory implements t<String, InputStream> {

    private final p<String, String> urlCache = new p<String, String>(500);

    @Override
    public s<String, InputStream> a(Context context, com.bumptech.glide.load.b.c_2 factories) {
        return new ProgressModelLoader(urlCache);
    }

    @Override
    public void a() {

    }
}
