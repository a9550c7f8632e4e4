/*
 * Glide factory that hands out ProgressModelLoaders from String to InputStream. All loaders built
 * by one factory share a single ModelCache sized for 500 entries, and none of them is given a
 * progress target.
 */
package com.netease.imageloader.progress;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class ProgressModelLoaderFactory implements ModelLoaderFactory<String, InputStream> {

    private final ModelCache<String, String> urlCache = new ModelCache<String, String>(500);

    @Override
    public ModelLoader<String, InputStream> build(Context context, GenericLoaderFactory factories) {
        return new ProgressModelLoader(urlCache);
    }

    /**
     * Nothing is released here; the shared cache lives as long as the factory.
     */
    @Override
    public void teardown() {

    }
}
