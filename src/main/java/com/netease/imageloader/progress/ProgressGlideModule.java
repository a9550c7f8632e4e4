package com.netease.imageloader.progress;

import android.content.Context;

import com.bumptech.glide.i;
import com.bumptech.glide.j;

import java.io.InputStream;

public class ProgressGlideModule implements com.bumptech.glide.e.a_2 {

    @Override
    public void applyOptions(Context context, j builder) {

    }

    @Override
    public void registerComponents(Context context, i glide) {
        glide.a(String.class, InputStream.class, new ProgressModelLoaderFactory());
    }
}
