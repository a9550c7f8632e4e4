/*
 * Routes the action-bar left button to the fragment's interceptBackPress, which sets the activity
 * result and finishes the activity.
 */
package com.netease.idate.common;

import android.view.View;

class ImageBrowserBackListener implements View.OnClickListener {
    final ImageBrowserFragment fragment;

    public ImageBrowserBackListener(ImageBrowserFragment imagebrowserfragment) {
        fragment = imagebrowserfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.interceptBackPress();
    }
}
