/*
 * Handles the cached-thumbnail stage: once the thumbnail has loaded, or has failed, it moves on to
 * the full image, so a bad thumbnail does not stop the real photo from loading.
 */
package com.netease.idate.chat.image.viewer;

import android.graphics.Bitmap;

import com.netease.imageloader.callback.ProgressTarget;
import com.netease.imageloader.callback.ProgressView;

import uk.co.senab.photoview.PhotoView;

class PrivateImageLoadCallback extends ProgressTarget {

    final ChatImageFragment fragment;
    final PhotoView photoView;
    final String url;

    PrivateImageLoadCallback(final ChatImageFragment fragment, final ProgressView progressView, final PhotoView photoView, final String photoUrl) {
        super(progressView);
        this.fragment = fragment;
        this.photoView = photoView;
        this.url = photoUrl;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Skips the full load if the fragment has detached in the meantime.
        if(fragment.attached) {
            fragment.loadFullImage(photoView, url);
        }
    }

    @Override
    public void onError() {
        fragment.loadFullImage(photoView, url);
    }
}
