/*
 * Glide module that registers ProgressModelLoaderFactory for String models read as InputStream, so
 * string URLs load through the progress-reporting OkHttp fetcher. It changes no builder options.
 */
package com.netease.imageloader.progress;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class ProgressGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(String.class, InputStream.class, new ProgressModelLoaderFactory());
    }
}
