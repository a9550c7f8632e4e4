/*
 * Click handler for the delete button; it opens the activity's confirmation dialog instead of
 * deleting directly.
 */
package com.netease.idate.image;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final GalleryActivity activity;

    DeleteClickListener(GalleryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick( View v) {
        activity.showDeleteDialog();
    }
}
