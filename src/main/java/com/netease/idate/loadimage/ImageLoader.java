/*
 * Static entry points for image loading that wrap the netease imageloader library. newOptions
 * builds the shared base settings: no retries, center crop, transparent placeholder and error
 * images, the fade-in transition, source disk caching and normal priority. Each variant adds its
 * own sizes, listener or target. String values pass through ImageUtil.optimizeImageUrl before
 * loading in loadInternal and loadInContext, but not in loadWithPlaceholder. getCachedFile looks
 * up the disk cache that SimpleModule fills.
 */
package com.netease.idate.loadimage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.OriginalKeyM;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.imageloader.callback.ProgressTarget;
import com.netease.imageloader.options.DiskCacheStrategy;
import com.netease.imageloader.options.Priority;
import com.netease.imageloader.options.RequestOptions;
import com.netease.imageloader.options.RequestOptionsBuilder;

import java.io.File;

public class ImageLoader {

    /**
     * Declared before defaultOptions on purpose: static fields initialize in order, and newOptions
     * reads this field, so reversing them would build defaultOptions with a null transition.
     */
    static ViewPropertyAnimation.Animator animationFactory = new FadeInListener();

    /**
     * Built once when the class loads and reused by load and the listener overload that takes a
     * ProgressTarget.
     */
    public static RequestOptions defaultOptions = newOptions().build();

    /**
     * Each call returns a new builder, so callers can change their copy without affecting
     * defaultOptions.
     */
    public static RequestOptionsBuilder newOptions() {
        return new RequestOptionsBuilder()
                .setRetries(0)
                .setCenterCrop(true)
                .setPlaceholder(R.drawable.transparent_drawable)
                .setErrorId(R.drawable.transparent_drawable)
                .setTransitionFactory(animationFactory)
                .setDiskCacheStrategy(DiskCacheStrategy.SOURCE)
                .setPriority(Priority.NORMAL);
    }

    /**
     * Builds fresh options with fixed override dimensions; for example 200 by 100 makes the
     * request decode at that size instead of the view's size.
     */
    public static void loadSized(ImageView view, Object url, int width, int height) {
        RequestOptions options = newOptions()
                .setOverrideWidth(width)
                .setOverrideHeight(height)
                .build();
        loadInternal(view, url, options, null);
    }

    /**
     * 不带监听
     */
    public static void load(ImageView view, Object url) {

        loadInternal(view, url, defaultOptions, null);
    }

    /**
     * 带监听
     */
    public static void loadWithListener(ImageView view, Object url, ProgressTarget listener) {

        loadInternal(view, url, defaultOptions, listener);
    }

    /**
     * 开放给外部编写详细的配置
     */
    public static void loadWithListener(ImageView view, Object url, RequestOptions requestOptions) {

        // Uses the caller's options as given and passes no listener, despite the method name.
        loadInternal(view, url, requestOptions, null);
    }

    /**
     * Delegates with -1 as the placeholder id, so it gets the skip-memory-cache settings of
     * loadWithPlaceholder.
     */
    public static void loadWithListenerOnly(final ImageView view, final Object url,
                                            final ProgressTarget progressTarget) {
        loadWithPlaceholder(view, url, -1, progressTarget);
    }

    /**
     * Skips the memory cache and sets a GlideDrawableImageViewTarget built with placeholderId,
     * then calls the library directly, so a String url is not passed through optimizeImageUrl
     * here.
     */
    public static void loadWithPlaceholder(final ImageView imageView, final Object url,
                                           final int placeholderId, final ProgressTarget listener) {
        RequestOptions options = newOptions()
                .setSkipMemoryCache(true)
                .setTarget(new GlideDrawableImageViewTarget(imageView, placeholderId))
                .build();
        com.netease.imageloader.ImageLoader.load(imageView, url, options, listener);
    }

    public static void loadDefault(final ImageView imageView, final Object url) {
        loadWithPlaceholder(imageView, url, -1, null);
    }

    /**
     * 允许传入Context，而不必拘束在ImageView内
     */
    public static void loadInContext(final Context context, final Object value, RequestOptions requestOptions, final ProgressTarget listener) {
        // Only String values are rewritten by optimizeImageUrl; other values, such as files or
        // resource ids, go to the library unchanged.
        if (value instanceof String) {
            com.netease.imageloader.ImageLoader.load(context, ImageUtil.optimizeImageUrl((String) value), requestOptions, listener);
        } else {
            com.netease.imageloader.ImageLoader.load(context, value, requestOptions, listener);
        }
    }

    public static void clearMemory(Context context) {
        com.netease.imageloader.ImageLoader.clearCache(context);
    }

    /**
     * Shared path for the ImageView overloads: it applies the same String-only URL optimization as
     * loadInContext.
     */
    public static void loadInternal(final ImageView view, final Object value, RequestOptions requestOptions, final ProgressTarget listener) {
        if (value instanceof String) {
            com.netease.imageloader.ImageLoader.load(view, ImageUtil.optimizeImageUrl((String) value), requestOptions, listener);
        } else {
            com.netease.imageloader.ImageLoader.load(view, value, requestOptions, listener);
        }
    }

    /**
     * 返回图片的文件缓存
     */
    public static File getCachedFile(String url) {
        // The URL is optimized first so the key matches the one used when the image was loaded
        // through loadInternal.
        String realUrl = ImageUtil.optimizeImageUrl(url);
        // diskCache stays null until Glide has run SimpleModule.applyOptions, so before that every
        // lookup returns null.
        if (SimpleModule.diskCache == null) {
            return null;
        }
        // The key combines the URL with a StringSignature of the same URL, and the lookup succeeds
        // only if entries were stored under this same pair.
        OriginalKeyM originalKeyM = new OriginalKeyM(realUrl, new StringSignature(realUrl));
        // Returns null both when there is no entry and when the entry's file no longer exists on
        // disk.
        if (SimpleModule.diskCache.get(originalKeyM) == null
                || !SimpleModule.diskCache.get(originalKeyM).exists()) {
            return null;
        }
        return SimpleModule.diskCache.get(originalKeyM);
    }
}
