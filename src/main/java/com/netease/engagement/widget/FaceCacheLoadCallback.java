/*
 * Image-load callback that asks the face view to refresh once its bitmap has loaded. Load errors
 * are ignored and leave the view unchanged.
 */
package com.netease.engagement.widget;

import android.graphics.Bitmap;

import com.netease.imageloader.callback.ProgressTarget;

class FaceCacheLoadCallback extends ProgressTarget {
    final FaceImageView faceView;

    FaceCacheLoadCallback(FaceImageView view) {
        faceView = view;
    }

    @Override
    public void onSuccess(Bitmap t) {
        faceView.refreshFace();
    }

    @Override
    public void onError() {}
}
