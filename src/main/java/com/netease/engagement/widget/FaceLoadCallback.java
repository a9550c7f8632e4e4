package com.netease.engagement.widget;

import android.graphics.Bitmap;

import com.netease.imageloader.callback.ProgressTarget;

/**
 * Image-load callback that refreshes the face view after its bitmap loads successfully. A failed
 * load is ignored and leaves the view unchanged.
 */
class FaceLoadCallback extends ProgressTarget {
    final FaceImageView faceView;

    FaceLoadCallback(FaceImageView view) {
        faceView = view;
    }

    @Override
    public void onSuccess(Bitmap t) {
        faceView.refreshFace();
    }

    @Override
    public void onError() {}
}
