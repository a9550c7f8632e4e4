/*
 * Opens the multi-photo picker for the feedback fragment with request code 4096, which the
 * fragment's result handler matches, and a limit of 6 photos.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.idate.album.explorer.view.PhotoSelectorActivity;

class PhotoPickClickListener implements View.OnClickListener {
    final FeedbackFragment owner;

    PhotoPickClickListener(FeedbackFragment feedbackFragment) {
        owner = feedbackFragment;
    }

    public void onClick(View view) {
        PhotoSelectorActivity.startMultiSelectForFragmentWithLimit(owner,
                4096, 6);
    }
}
