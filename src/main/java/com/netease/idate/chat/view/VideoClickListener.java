/*
 * One click listener serves both views of the fire video page and tells them apart by view id.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.album.video.view.ActivityVideoPlay;

class VideoClickListener implements View.OnClickListener {

    final VideoFireFragment fragment;
    VideoClickListener(VideoFireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // The video image opens the player with the fragment's current URL, and the fire button
        // finishes the activity; other ids do nothing.
        if (view.getId() == R.id.videoIv) {
            ActivityVideoPlay.startForFire(view.getContext(), fragment.videoUrl);
        } else if (view.getId() == R.id.fireTv) {
            fragment.getActivity().finish();
        }
    }
}
