/*
 * Closes the browser on any photo tap by calling interceptBackPress, which sets the result in mode
 * 4 and finishes the activity.
 */
package com.netease.idate.common;

import android.view.View;

class ImageBrowserTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    final ImageBrowserFragment fragment;

    public ImageBrowserTapListener(ImageBrowserFragment imagebrowserfragment) {
        this.fragment = imagebrowserfragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        fragment.interceptBackPress();
    }
}
