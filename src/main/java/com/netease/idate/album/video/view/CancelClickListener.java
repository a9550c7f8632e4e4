/*
 * Closes ActivityVideoPlay's delete-confirmation dialog without deleting anything; the player
 * stays open.
 */
package com.netease.idate.album.video.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ActivityVideoPlay player;

    CancelClickListener(ActivityVideoPlay activityVideoPlay) {
        player = activityVideoPlay;
    }

    @Override
    public void onClick(View view) {
        player.dialog.dismiss();
    }
}
