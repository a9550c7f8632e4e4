/*
 * Maps this library's disk cache modes one-to-one onto Glide's DiskCacheStrategy constants, so
 * callers pick a mode through this enum and getEngineStrategy() yields the matching Glide value
 * for a request.
 */
package com.netease.imageloader.options;


/**
 * Each constant wraps the Glide DiskCacheStrategy constant of the same name, returned by getEngineStrategy().
 */
public enum DiskCacheStrategy {
    NONE(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE),
    SOURCE (com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE),
    RESULT(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT),
    ALL(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

    /**
     * Set once per constant by the constructor and never null.
     */
    private com.bumptech.glide.load.engine.DiskCacheStrategy glideStrategy;

    DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy glideStrategy) {
        this.glideStrategy = glideStrategy;
    }

    public com.bumptech.glide.load.engine.DiskCacheStrategy getEngineStrategy() {
        return this.glideStrategy;
    }
}
