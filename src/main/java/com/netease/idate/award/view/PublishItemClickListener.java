/*
 * Handles taps on the picture grid of the publish screen. An add-button cell opens the send
 * options when it is at position 0 and the album anywhere else. A picture cell opens the local
 * image browser on the current pictures, starting at the tapped one.
 */
package com.netease.idate.award.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.idate.common.ActivityLocalImageBrowser;

class PublishItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityAwardPublish owner;

    PublishItemClickListener(ActivityAwardPublish activityAwardPublish) {
        owner = activityAwardPublish;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (owner.picAdapter.isAddButtonPosition(position)) {
            if (position == 0) {
                owner.showSendOptions();
            } else {
                owner.openAlbum();
            }
        } else {
            // The browser is started for a result with request code 4109.
            ActivityLocalImageBrowser.start(owner, owner.picAdapter.getItems(), 4, position, 4109);
        }
    }
}
