/*
 * Accumulates request settings in package-visible fields through chained setters. Each setter
 * stores its argument without checks and returns this. build() then hands the builder to
 * RequestOptions, which copies the current values. Each build() call yields a separate snapshot,
 * so one builder can produce several option sets if it is changed between calls. Fields without a
 * setter keep their declared defaults or a Java default such as 0, false or null.
 */
package com.netease.imageloader.options;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.Target;

public class RequestOptionsBuilder {

    Integer overrideWidth;
    Integer overrideHeight;

    Size size;

    int retries = 0;
    boolean skipMemoryCache;
    boolean memoryCacheable;
    /**
     * RequestOptions.defaultBuilder replaces this ALL with SOURCE and keeps HIGH priority.
     */
    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
    Priority priority = Priority.HIGH;

    float sizeMultiplier;
    String signature;

    Target target;
    Drawable fallback;
    int fallbackId;



    Downsampler downsampleStrategy;
    ResourceDecoder resourceDecoder;
    ResourceDecoder decoder;

    ViewPropertyAnimation.Animator transitionFactory;

    DecodeFormat bitmapConfig;
    String cacheKey;

    boolean useAnimation;
    boolean onlyRetrieveFromCache;
    Integer errorId;
    Integer placeholderId;
    boolean asGif;
    boolean asBitmap;
    boolean dontAnimate;
    boolean lazyLoad;

    boolean dontTransformOnLoad;
    /**
     * No setter changes quality or hardwareEnabled, so outside this package they stay 90 and true.
     */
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

    public RequestOptionsBuilder setTarget(Target target) {
        this.target = target;
        return this;
    }

    /**
     * Stores into placeholderId; passing null clears a placeholder set earlier.
     */
    public RequestOptionsBuilder setPlaceholder(Integer placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public RequestOptionsBuilder setErrorId(Integer errorId) {
        this.errorId = errorId;
        return this;
    }

    /**
     * Sets only the resource id; the fallback Drawable field has no setter and stays null from
     * outside the package.
     */
    public RequestOptionsBuilder setFallback(int fallbackId) {
        this.fallbackId = fallbackId;
        return this;
    }

    public RequestOptionsBuilder setAsGif(boolean asGif) {
        this.asGif = asGif;
        return this;
    }

    /** The target takes a Bitmap rather than a drawable. */
    public RequestOptionsBuilder setAsBitmap(boolean asBitmap) {
        this.asBitmap = asBitmap;
        return this;
    }

    public RequestOptionsBuilder setTransitionFactory(ViewPropertyAnimation.Animator transitionFactory) {
        this.transitionFactory = transitionFactory;
        return this;
    }


    public RequestOptionsBuilder setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    /**
     * Stored as cacheKey, separate from the signature string that setSignature stores.
     */
    public RequestOptionsBuilder setCacheKey(String key) {
        this.cacheKey = key;
        return this;
    }

    public RequestOptionsBuilder setDecoder(ResourceDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

    /**
     * Can be called repeatedly; each call creates a new RequestOptions from the builder's values
     * at that moment.
     */
    public RequestOptions build() {
        return new RequestOptions(this);
    }

}
