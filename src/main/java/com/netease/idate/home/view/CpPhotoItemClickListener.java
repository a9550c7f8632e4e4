/*
 * Handles taps in the best-CP application's photo grid. The add-button cell opens the multi-photo
 * picker, limited to the adapter's remaining count, and any other cell opens the local image
 * browser over the adapter's items at the tapped position.
 */
package com.netease.idate.home.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.common.ActivityLocalImageBrowser;

class CpPhotoItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityApplyForTheBestCP activity;

    CpPhotoItemClickListener(ActivityApplyForTheBestCP cp) {
        this.activity = cp;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.picAdapter.isAddButtonPosition(position)) {
            PhotoSelectorActivity.startMultiSelectWithLimit(activity, 4096,
                    activity.picAdapter.getRemainingCount(), 0);
        } else {
            ActivityLocalImageBrowser.start(activity, activity.picAdapter.getItems(), 4, position, 4109);
        }
    }
}
