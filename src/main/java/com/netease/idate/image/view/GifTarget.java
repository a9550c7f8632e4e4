package com.netease.idate.image.view;

import android.view.View;
import android.widget.ImageView;

/**
 * Load target that shows the gif in gifImageView and, once it is ready, schedules the finish
 * callback after one playback.
 */
class GifTarget extends com.bumptech.glide.g.b.e {
    final GifView gifView;

    GifTarget(GifView gifView, ImageView gifImageView, int loopCount) {
        super(gifImageView, loopCount);
        this.gifView = gifView;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.g.a.d_2 glideAnimation) {
        // Routes the untyped callback to the typed overload below.
        a((com.bumptech.glide.load.resource.a.b_2) resource, glideAnimation);
    }

    @Override
    public void a(com.bumptech.glide.load.resource.a.b_2 resource,
            com.bumptech.glide.g.a.d_2<? super com.bumptech.glide.load.resource.a.b_2> glideAnimation) {
        super.a(resource, glideAnimation);
        // Hides the spinner that GifView.loadGif showed.
        gifView.loadingLayout.setVisibility(View.GONE);
        if (resource instanceof com.bumptech.glide.load.resource.c.b_2) {
            int size = 0;
            final com.bumptech.glide.load.resource.c.b_2 gifDrawable = (com.bumptech.glide.load.resource.c.b_2) resource;
            final com.bumptech.glide.b.a_2 decoder = gifDrawable.c();
            int time = 0;
            // sum of all frame delays: the time one playback of the gif takes
            while (size < gifDrawable.f()) {
                time += decoder.a(size);
                size++;
            }
            // For example, frame delays of 100, 100 and 200 ms give a 400 ms wait. The runnable
            // goes into pendingTasks so GifView can cancel it.
            GifPlayRunnable runnable = new GifPlayRunnable(gifView, gifView.index, gifView.finishListener);
            gifView.postDelayed(runnable, time);
            gifView.pendingTasks.add(runnable);
        } else {
            // Resources of any other type report finished at once, so the sequence doesn't stall.
            if (gifView.finishListener != null) {
                gifView.finishListener.onGifFinished(gifView.index);
            }
        }

    }
}
