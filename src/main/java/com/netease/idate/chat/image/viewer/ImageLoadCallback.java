/*
 * Receives the result of loading the full image into a PhotoView. On success it hides the progress
 * ring and grows the view to fullscreen; on failure it hides the ring and shows a stretched
 * failure drawable. Neither path does anything once the fragment has detached.
 */
package com.netease.idate.chat.image.viewer;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.date.R;
import com.netease.imageloader.callback.ProgressTarget;
import com.netease.imageloader.callback.ProgressView;

import uk.co.senab.photoview.PhotoView;

class ImageLoadCallback extends ProgressTarget {

    final ChatImageFragment fragment;
    final PhotoView photoView;

    ImageLoadCallback(final ChatImageFragment fragment, final ProgressView progressView, final PhotoView photoView) {
        super(progressView);
        this.fragment = fragment;
        this.photoView = photoView;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if(fragment.attached) {
            fragment.progressBar.setVisibility(View.GONE);
            // animate to fullscreen
            fragment.animateToFullscreen(photoView);
        }
    }

    @Override
    public void onError() {
        if(fragment.attached) {
            fragment.progressBar.setVisibility(View.GONE);
            // show the failure placeholder
            ViewGroup.LayoutParams lp = photoView.getLayoutParams();
            // The placeholder fills the container, and FIT_XY stretches it to that size, replacing
            // the wrap-content centred layout set up by showPhoto.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            photoView.setLayoutParams(lp);
            photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            photoView.setImageResource(R.drawable.icon_photo_loaded_fail_with_bg);
        }
    }
}
