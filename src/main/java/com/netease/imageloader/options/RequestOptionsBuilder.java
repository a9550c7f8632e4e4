package com.netease.imageloader.options;

import com.bumptech.glide.g.b.h;
import com.bumptech.glide.g.b.i;
import com.bumptech.glide.g.b.m;
import com.bumptech.glide.g.b.n;

/**
 * Unset fields keep the defaults below: ALL disk cache, HIGH priority, quality 90, hardware
 * enabled, and zero, false or null for the rest. Setters return this for chaining, and each
 * build() call copies the current values.
 */
public class RequestOptionsBuilder {

    Integer overrideWidth;
    Integer overrideHeight;

    Size size;

    int retries = 0;
    boolean skipMemoryCache;
    boolean memoryCacheable;
    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
    Priority priority = Priority.HIGH;

    /**
     * No setter assigns this, so every built options has a size multiplier of 0.
     */
    float sizeMultiplier;
    String signature;

    i placeholder;
    n fallback;
    int fallbackId;



    com.bumptech.glide.g.b.a_2 downsampleStrategy;
    m resourceDecoder;
    com.bumptech.glide.g.b.e decoder;

    com.bumptech.glide.g.a.n transitionFactory;

    h bitmapConfig;
    String cacheKey;

    boolean useAnimation;
    boolean onlyRetrieveFromCache;
    Integer errorId;
    boolean dontAnimate;
    boolean lazyLoad;

    boolean dontTransformOnLoad;
    int quality = 90;
    boolean centerCrop;
    boolean hardwareEnabled = true;


    public RequestOptionsBuilder setOverrideWidth(Integer overrideWidth) {
        this.overrideWidth = overrideWidth;
        return this;
    }

    public RequestOptionsBuilder setOverrideHeight(Integer overrideHeight) {
        this.overrideHeight = overrideHeight;
        return this;
    }

    public RequestOptionsBuilder setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
        return this;
    }

    public RequestOptionsBuilder setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public RequestOptionsBuilder setSkipMemoryCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
        return this;
    }

    public RequestOptionsBuilder setMemoryCacheable(boolean memoryCacheable) {
        this.memoryCacheable = memoryCacheable;
        return this;
    }

    public RequestOptionsBuilder setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        this.diskCacheStrategy = diskCacheStrategy;
        return this;
    }

    public RequestOptionsBuilder setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public RequestOptionsBuilder setPlaceholder(i placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public RequestOptionsBuilder setTransitionFactory(com.bumptech.glide.g.a.n transitionFactory) {
        this.transitionFactory = transitionFactory;
        return this;
    }


    public RequestOptionsBuilder setCacheKey(String key) {
        this.cacheKey = key;
        return this;
    }

    public RequestOptionsBuilder setDecoder(com.bumptech.glide.g.b.e decoder) {
        this.decoder = decoder;
        return this;
    }

    public RequestOptions build() {
        return new RequestOptions(this);
    }

}
