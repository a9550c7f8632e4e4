/*
 * Handles a tap on a photo by calling goBack on the ChoicePiaFragment it holds. Where on the photo
 * the tap landed is not used.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    final ChoicePiaFragment fragment;

    PhotoTapListener(ChoicePiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        fragment.goBack();
    }
}
