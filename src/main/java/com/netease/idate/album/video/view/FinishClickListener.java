/*
 * Closes ActivityVideoPlay when its close button is tapped; onDestroy then releases the player.
 */
package com.netease.idate.album.video.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ActivityVideoPlay player;

    FinishClickListener(ActivityVideoPlay activityVideoPlay) {
        player = activityVideoPlay;
    }

    @Override
    public void onClick(View view) {
        player.finish();
    }
}
