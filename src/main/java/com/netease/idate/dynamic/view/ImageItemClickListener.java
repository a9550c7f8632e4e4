/*
 * Routes taps in the send screen's image grid. The add-button cell opens the album explorer with
 * the adapter's remaining count. Any other cell opens the local image browser over the chosen
 * images, starting at the tapped position.
 */
package com.netease.idate.dynamic.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.idate.album.explorer.AlbumExplorer;
import com.netease.idate.common.ActivityLocalImageBrowser;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySendDynamic activity;

    ImageItemClickListener(ActivitySendDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.imageAdapter.isAddButtonPosition(position)) {
            AlbumExplorer.start(activity, 4096, activity.imageAdapter.getRemainingCount(),
                    null);
        } else {
            ActivityLocalImageBrowser.start(activity, activity.imageAdapter.getItems(),
                    4, position,
                    4109);
        }
    }
}
