/*
 * Image-load callback that calls showImage on the wrapped progress image view whether the load
 * succeeds or fails; the loaded bitmap is not used here.
 */
package com.netease.engagement.widget;

import android.graphics.Bitmap;

import com.netease.imageloader.callback.ProgressTarget;

class ProgressImageCallback extends ProgressTarget {
    final ProgerssImageView progressView;

    ProgressImageCallback(ProgerssImageView view) {
        this.progressView = view;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        progressView.showImage();
    }

    @Override
    public void onError() {
        progressView.showImage();
    }
}
