/*
 * Glide stream model loader that turns a URL string into a ProgressStreamFetcher, optionally
 * resolving the string through a ModelCache keyed by model, width and height. Each fetcher gets a
 * ModelProgressListener that reads this loader's listener field on every progress event, so the
 * target seen is whatever the field holds at that moment.
 */
package com.netease.imageloader.progress;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class ProgressModelLoader implements StreamModelLoader<String> {

    private final String tag = "ProgressModelLoader";

    private final ModelCache<String, String> urlCache;

    /**
     * Package-private so ModelProgressListener can read it; when it is null, progress is dropped.
     */
    com.netease.imageloader.callback.ProgressTarget listener;

    public ProgressModelLoader(ModelCache<String, String> urlCache,
                               com.netease.imageloader.callback.ProgressTarget listener) {
        this.urlCache = urlCache;
        this.listener = listener;
    }

    public ProgressModelLoader(com.netease.imageloader.callback.ProgressTarget listener) {
        this(null, listener);
    }

    public ProgressModelLoader(ModelCache<String,String> urlCache) {
        this(urlCache, null);
    }

    /**
     * On a cache hit, the stored string for this model and size is used as the URL.
     */
    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        String result = null;
        if (urlCache != null) {
            result = urlCache.get(model, width, height);
        }

        // On a miss, the model is stored as its own value and used unchanged. With a null
        // urlCache, both the lookup and the insert are skipped.
        if (result == null) {
            if (urlCache != null) {
                urlCache.put(model, width, height, model);
            }
            result = model;
        }

        ModelProgressListener internal = new ModelProgressListener(this);
        return new ProgressStreamFetcher(result, internal);
    }
}
