/*
 * Confirm button of ActivityVideoPlay's delete dialog. It sends the video's id and type in a
 * server delete request, closes the dialog straight away, and leaves the outcome to
 * DeleteCallback.
 */
package com.netease.idate.album.video.view;

import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final ActivityVideoPlay player;

    ConfirmDeleteClickListener(ActivityVideoPlay activityVideoPlay) {
        player = activityVideoPlay;
    }

    @Override
    public void onClick(View view) {
        long longIds[] = {player.videoId};
        IdateApi.getInstance().deletePicture(player.videoType, UrlUtils.joinLongs(longIds), new DeleteCallback(this, player));
        player.dialog.dismiss();
    }
}
