/*
 * A single tap on the photo closes the whole hosting activity, not just this page; getActivity
 * must be non-null, so the fragment must still be attached.
 */
package com.netease.idate.chat.image.viewer;

import android.view.View;

class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {

    final ChatImageFragment fragment;

    PhotoTapListener(final ChatImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }
}
