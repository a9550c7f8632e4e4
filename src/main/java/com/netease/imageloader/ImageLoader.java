/*
 * Builds one Glide request from a model and a RequestOptions, choosing in order: the loader, the
 * decoding (gif, bitmap or default drawable), crop, caching, priority, size, placeholders,
 * signature and animation, and last the destination. A ProgressTarget does two jobs: it switches
 * http(s) strings to ProgressModelLoader, and wrapped in TargetListener it receives the completion
 * or error. Both public load methods end in the private one and differ only in whether an
 * ImageView is given. clearCache empties Glide's memory cache and leaves the disk cache alone.
 */
package com.netease.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.netease.imageloader.callback.ProgressTarget;
import com.netease.imageloader.options.RequestOptions;
import com.netease.imageloader.progress.ProgressModelLoader;

/**
 * Loads a picture with Glide under the given options. With a ProgressTarget, an http(s) address is
 * fetched through ProgressModelLoader so the target sees the download progress, and the target
 * gets the loaded picture as a Bitmap, or onError.
 */
public class ImageLoader {

    /**
     * Into the options' target when one is set, else into view.
     */
    public static void load(ImageView view, Object model, RequestOptions options, ProgressTarget listener) {
        // Glide.with ties the request to the lifecycle of the view's context when that context is
        // an activity.
        load(view.getContext(), view, model, options, listener);
    }

    /**
     * Into the options' target when one is set; else the picture only reaches the listener.
     */
    public static void load(Context context, Object model, RequestOptions options, ProgressTarget listener) {
        // With no view and no options target, the request still runs at original size, so the
        // listener is the only receiver of the picture.
        load(context, null, model, options, listener);
    }

    public static void clearCache(Context context) {
        // Only the in-memory cache is cleared; files already in Glide's disk cache stay.
        Glide.get(context).clearMemory();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void load(Context context, ImageView view, Object model, RequestOptions options,
            ProgressTarget listener) {
        RequestManager manager = Glide.with(context);
        DrawableTypeRequest typeRequest;
        // Progress reporting needs both a listener and a String that starts with "http", which
        // also matches https. A resource id, Uri or local path takes Glide's default loaders even
        // when a listener is given.
        if (listener != null && model instanceof String && ((String) model).startsWith("http")) {
            typeRequest = manager.using(new ProgressModelLoader(listener)).load((String) model);
        } else {
            typeRequest = manager.load(model);
        }
        // Raw type because the gif, bitmap and drawable branches produce builders of different
        // generic types; all the calls below are shared by the three.
        GenericRequestBuilder builder;
        // When both asGif and asBitmap are set, asGif wins.
        if (options.isAsGif()) {
            GifTypeRequest gifRequest = typeRequest.asGif();
            builder = options.isCenterCrop() ? gifRequest.centerCrop() : gifRequest;
        } else if (options.isAsBitmap()) {
            BitmapTypeRequest bitmapRequest = typeRequest.asBitmap();
            builder = options.isCenterCrop() ? bitmapRequest.centerCrop() : bitmapRequest;
        } else {
            builder = options.isCenterCrop() ? typeRequest.centerCrop() : typeRequest;
        }
        // The disk strategy and priority wrappers are turned into Glide's own values.
        // skipMemoryCache true forces a fresh load each time.
        builder.diskCacheStrategy(options.getDiskCacheStrategy().getEngineStrategy())
                .priority(options.getPriority().getGlidePriority())
                .skipMemoryCache(options.getSkipMemoryCache());
        // override applies only when both sizes are set; one size alone is ignored and the
        // target's size decides.
        if (options.getOverrideWidth() != null && options.getOverrideHeight() != null) {
            builder.override(options.getOverrideWidth(), options.getOverrideHeight());
        }
        if (options.getPlaceholderId() != null) {
            builder.placeholder(options.getPlaceholderId());
        }
        if (options.getErrorId() != null) {
            builder.error(options.getErrorId());
        }
        // Unlike placeholder and error, the fallback id is a plain int where 0 means none. Glide
        // shows the fallback drawable for a null model.
        if (options.getFallbackId() != 0) {
            builder.fallback(options.getFallbackId());
        }
        // cacheKey takes precedence over signature. Either one makes Glide treat the same model
        // under a new key as a new cache entry, e.g. the same url with a changed key is fetched
        // again.
        if (options.getCacheKey() != null) {
            builder.signature(new StringSignature(options.getCacheKey()));
        } else if (options.getSignature() != null) {
            builder.signature(new StringSignature(options.getSignature()));
        }
        // Without a transition factory, animation is switched off explicitly, so Glide's default
        // cross-fade never plays.
        if (options.getTransitionFactory() != null) {
            builder.animate(options.getTransitionFactory());
        } else {
            builder.dontAnimate();
        }
        if (listener != null) {
            // The listener and the ProgressModelLoader hold the same ProgressTarget.
            builder.listener(new TargetListener(listener));
        }
        // The options' target comes first, then the view. Otherwise the load goes into a
        // FutureTarget at original size whose result is not read here, leaving the listener as the
        // only receiver.
        if (options.getTarget() != null) {
            builder.into(options.getTarget());
        } else if (view != null) {
            builder.into(view);
        } else {
            builder.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
    }

    /**
     * Hands the loaded picture to the ProgressTarget as a Bitmap and closes its progress.
     */
    static final class TargetListener implements RequestListener<Object, Object> {
        private final ProgressTarget target;

        TargetListener(ProgressTarget target) {
            this.target = target;
        }

        /**
         * Progress is hidden before onError. Returning false lets Glide go on and show the error
         * drawable on its target.
         */
        @Override
        public boolean onException(Exception e, Object model, Target<Object> glideTarget, boolean isFirstResource) {
            target.getLoadHandler().hideProgress();
            target.onError();
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target<Object> glideTarget,
                boolean isFromMemoryCache, boolean isFirstResource) {
            // notifyComplete runs before the bitmap is extracted, so the progress ends even when
            // the resource has no bitmap form.
            target.getLoadHandler().notifyComplete();
            Bitmap bitmap = null;
            if (resource instanceof Bitmap) {
                bitmap = (Bitmap) resource;
            } else if (resource instanceof GlideBitmapDrawable) {
                bitmap = ((GlideBitmapDrawable) resource).getBitmap();
            } else if (resource instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) resource).getBitmap();
            } else if (resource instanceof GifDrawable) {
                bitmap = ((GifDrawable) resource).getFirstFrame();
            }
            target.onSuccess(bitmap);
            // false lets Glide still hand the resource to its own target, so a view shows the
            // picture as well.
            return false;
        }
    }
}
