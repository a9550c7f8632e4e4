/*
 * A read-only snapshot of per-request image loading settings. RequestOptionsBuilder collects
 * values through chained setters, and build() passes the builder to the package-private
 * constructor, which copies each builder field into this object. After that the options expose
 * only getters, so later changes to the builder do not alter an options object already built,
 * though referenced objects such as the Target or decoder are shared. A static default builder and
 * a default options instance give callers a preset starting point.
 */
package com.netease.imageloader.options;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.Target;

public class RequestOptions {
    /**
     * Shared preset: no retries, center crop on, SOURCE disk caching and HIGH priority, with every
     * other field at the builder's own defaults (for example quality 90). It is a public static
     * builder, so setters called on it change what later build() calls on it produce.
     */
    public static RequestOptionsBuilder defaultBuilder = new RequestOptionsBuilder().setRetries(0).
            setCenterCrop(true).
            setDiskCacheStrategy(DiskCacheStrategy.SOURCE).
            setPriority(Priority.HIGH);
    /**
     * Built once when the class initializes, so it keeps the preset values even if defaultBuilder
     * is modified afterwards.
     */
    public static RequestOptions defaultOptions = defaultBuilder.build();

    /**
     * Boxed so that null can mean no override width or height was set; the builder leaves both
     * null by default.
     */
    private Integer overrideWidth;
    private Integer overrideHeight;

    private Size size;

    private int retries = 0;
    private boolean skipMemoryCache;
    private boolean memoryCacheable;
    private DiskCacheStrategy diskCacheStrategy;
    private Priority priority;

    private float sizeMultiplier;
    private String signature;

    private Target target;
    private Drawable fallback;
    private int fallbackId;



    private Downsampler downsampleStrategy;
    private ResourceDecoder resourceDecoder;
    private ResourceDecoder decoder;

    private ViewPropertyAnimation.Animator transitionFactory;

    private DecodeFormat bitmapConfig;

    private String cacheKey;

    private boolean useAnimation;
    private boolean onlyRetrieveFromCache;
    private Integer errorId;
    private Integer placeholderId;
    private boolean asGif;
    private boolean asBitmap;
    private boolean dontAnimate;
    private boolean lazyLoad;

    private boolean dontTransformOnLoad;
    private int quality;
    private boolean centerCrop;
    private boolean hardwareEnabled;

    /**
     * Package-private, so instances come from RequestOptionsBuilder.build(); it copies field by
     * field, so a new builder field reaches this object only once its assignment is added to this
     * list.
     */
    RequestOptions(RequestOptionsBuilder builder) {
        this.overrideWidth = builder.overrideWidth;
        this.overrideHeight = builder.overrideHeight;
        this.centerCrop = builder.centerCrop;
        this.fallbackId = builder.fallbackId;
        this.size = builder.size;
        this.retries = builder.retries;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.useAnimation = builder.useAnimation;
        this.memoryCacheable = builder.memoryCacheable;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.sizeMultiplier = builder.sizeMultiplier;
        this.signature = builder.signature;
        this.target = builder.target;
        this.fallback = builder.fallback;
        this.bitmapConfig = builder.bitmapConfig;
        this.downsampleStrategy = builder.downsampleStrategy;
        this.errorId = builder.errorId;
        this.placeholderId = builder.placeholderId;
        this.asGif = builder.asGif;
        this.asBitmap = builder.asBitmap;
        this.transitionFactory = builder.transitionFactory;
        this.priority = builder.priority;
        this.onlyRetrieveFromCache = builder.onlyRetrieveFromCache;
        this.dontAnimate = builder.dontAnimate;
        this.lazyLoad = builder.lazyLoad;
        this.dontTransformOnLoad = builder.dontTransformOnLoad;
        this.quality = builder.quality;
        this.hardwareEnabled = builder.hardwareEnabled;
        this.resourceDecoder = builder.resourceDecoder;
        this.cacheKey = builder.cacheKey;
        this.decoder = builder.decoder;
    }

    // getter
    public ResourceDecoder getDecoder() {
        return decoder;
    }
    public Integer getOverrideWidth() {
        return overrideWidth;
    }
    public Integer getOverrideHeight() {
        return overrideHeight;
    }
    /**
     * Null from outside this package, because the builder has no setter for size.
     */
    public Size getSize() {
        return size;
    }
    public int getRetries() {
        return retries;
    }
    public boolean getSkipMemoryCache() {
        return skipMemoryCache;
    }
    public boolean getMemoryCacheable() {
        return memoryCacheable;
    }
    /**
     * ALL when the builder's setter was never called and SOURCE for defaultOptions; it is null
     * only if null was passed to the setter.
     */
    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }
    public Priority getPriority() {
        return priority;
    }
    /**
     * Taken from builder.sizeMultiplier, which has no public setter, so from outside this package
     * it stays 0.
     */
    public float getSizeMultiplier() {
        return sizeMultiplier;
    }
    public String getSignature() {
        return signature;
    }
    public Target getTarget() {
        return target;
    }
    public Drawable getFallback() {
        return fallback;
    }
    public DecodeFormat getBitmapConfig() {
        return bitmapConfig;
    }
    public Downsampler getDownsampleStrategy() {
        return downsampleStrategy;
    }
    /**
     * Null when no placeholder was set, unlike getFallbackId, which returns a primitive and gives
     * 0 when unset.
     */
    public Integer getPlaceholderId() {
        return placeholderId;
    }
    public int getFallbackId() {
        return fallbackId;
    }
    public boolean isAsGif() {
        return asGif;
    }
    public boolean isAsBitmap() {
        return asBitmap;
    }
    public boolean isCenterCrop() {
        return centerCrop;
    }
    /**
     * Null when no error resource id was set.
     */
    public Integer getErrorId() {
        return errorId;
    }
    public ViewPropertyAnimation.Animator getTransitionFactory() {
        return transitionFactory;
    }
    public boolean getOnlyRetrieveFromCache() {
        return onlyRetrieveFromCache;
    }
    public boolean getLazyLoad() {
        return lazyLoad;
    }
    public boolean getDontAnimate() {
        return dontAnimate;
    }
    public String getCacheKey() {
        return cacheKey;
    }
}
