/*
 * Reacts to the cover image load of a VideoIntroView, and both outcomes hide the loading
 * indicator. On success the loaded image is fitted to the view; on failure a fixed failure
 * drawable replaces it.
 */
package com.netease.engagement.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.netease.date.R;
import com.netease.imageloader.callback.ProgressTarget;

class CoverLoadCallback extends ProgressTarget {
    final VideoIntroView controller;

    CoverLoadCallback(VideoIntroView instance) {
        controller = instance;
    }

    @Override
    public void onSuccess(Bitmap t) {
        controller.loadingView.setVisibility(View.INVISIBLE);
        controller.coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onError() {
        controller.loadingView.setVisibility(View.INVISIBLE);
        // CENTER draws the failure icon at its own size instead of scaling it to fill the cover
        // area.
        controller.coverView.setScaleType(ImageView.ScaleType.CENTER);
        controller.coverView.setImageResource(R.drawable.icon_photo_loaded_fail);
    }
}
