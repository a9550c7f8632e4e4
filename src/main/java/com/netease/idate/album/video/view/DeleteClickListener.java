/*
 * Opens ActivityVideoPlay's delete-confirmation dialog; initExtras attaches it only when the
 * intent allowed deletion.
 */
package com.netease.idate.album.video.view;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ActivityVideoPlay player;

    DeleteClickListener(ActivityVideoPlay activityVideoPlay) {
        player = activityVideoPlay;
    }

    @Override
    public void onClick(View view) {
        player.showDeleteDialog();
    }
}
