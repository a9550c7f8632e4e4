package com.netease.idate.dynamic.view;

import android.view.View;

/**
 * While a reply is being written, a tap on the photo closes the input.
 */
class ReplyTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    final ChoicePiaFragment fragment;

    ReplyTapListener(ChoicePiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        fragment.dismissInput();
    }
}
