/*
 * Image-load callback for ActivityVideoReview's cover. The ProgressTarget base receives the
 * progress view, and a failed load turns the cover into a placeholder icon.
 */
package com.netease.idate.album.video.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.netease.date.R;
import com.netease.imageloader.callback.ProgressTarget;
import com.netease.imageloader.callback.ProgressView;

import uk.co.senab.photoview.PhotoView;

class CoverLoadCallback extends ProgressTarget {
    final ActivityVideoReview review;
    final PhotoView imageView;

    CoverLoadCallback(ActivityVideoReview activityperview, ProgressView progressview, PhotoView photoview) {
        super(progressview);
        review = activityperview;
        imageView = photoview;
    }

    @Override
    public void onSuccess(Bitmap bmp) {
        // Only the scale type is set in this override; it does not itself put bmp into the view.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onError() {
        // CENTER keeps the placeholder at its own size instead of stretching it to fit the view.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.icon_photo_loaded_fail);
    }
}
