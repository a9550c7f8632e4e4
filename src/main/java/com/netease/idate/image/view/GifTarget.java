/*
 * Glide target for a GifView's animated image: once Glide has set the drawable, it hides the
 * loading spinner and schedules the finish report. For a GifDrawable the report waits one full
 * playback, posted on the view and recorded in pendingTasks so that cancelPending or bindData can
 * remove it. Any other drawable reports finished at once.
 */
package com.netease.idate.image.view;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;

class GifTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
    final GifView gifView;

    GifTarget(GifView gifView, ImageView gifImageView, int loopCount) {
        super(gifImageView, loopCount);
        this.gifView = gifView;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
        gifView.loadingLayout.setVisibility(View.GONE);
        if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            int size = 0;
            final com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable = (com.bumptech.glide.load.resource.gif.GifDrawable) resource;
            final com.bumptech.glide.gifdecoder.GifDecoder decoder = gifDrawable.getDecoder();
            int time = 0;
            // sum of all frame delays: the time one playback of the gif takes
            while (size < gifDrawable.getFrameCount()) {
                time += decoder.getDelay(size);
                size++;
            }
            GifPlayRunnable runnable = new GifPlayRunnable(gifView, gifView.index, gifView.finishListener);
            // E.g. three frames of 100 ms each post the task 300 ms later.
            gifView.postDelayed(runnable, time);
            gifView.pendingTasks.add(runnable);
        } else {
            if (gifView.finishListener != null) {
                gifView.finishListener.onGifFinished(gifView.index);
            }
        }

    }
}
