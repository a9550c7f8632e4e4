package com.netease.imageloader.options;

import com.bumptech.glide.load.engine.e;

/**
 * Each constant wraps the e constant of the same name, returned by getEngineStrategy().
 */
public enum DiskCacheStrategy {
    NONE(e.NONE),
    SOURCE (e.SOURCE),
    RESULT(e.RESULT),
    ALL(e.ALL);

    private e glideStrategy;

    DiskCacheStrategy(e glideStrategy) {
        this.glideStrategy = glideStrategy;
    }

    public e getEngineStrategy() {
        return this.glideStrategy;
    }
}
