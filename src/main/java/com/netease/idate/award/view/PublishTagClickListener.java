/*
 * Opens a picker from the tapped attachment tag. Tag 0 opens the album and tag 1 opens music
 * search. Each is started for a result, and other tags do nothing.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.idate.album.explorer.AlbumExplorer;
import com.netease.idate.music.search.MusicSearchActivity;

class PublishTagClickListener implements View.OnClickListener {
    final ActivityAwardPublish owner;

    PublishTagClickListener(ActivityAwardPublish activityAwardPublish) {
        owner = activityAwardPublish;
    }

    @Override
    public void onClick(View view) {
        switch ((int) ((Integer) view.getTag())) {
            case 0:
                // Request code 4096. The album is limited to the number of picture slots still
                // free.
                AlbumExplorer.start(owner, 4096, owner.picAdapter.getRemainingCount());
                break;
            case 1:
                // Request code 4126.
                MusicSearchActivity.start(owner, 4126);
                break;
        }
    }

}
