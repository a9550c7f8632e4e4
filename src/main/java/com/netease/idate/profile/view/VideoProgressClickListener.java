/*
 * Toggles video playback when the video_progress view is tapped. It stops a playing video, or
 * plays the fragment's currentPicture, which showPicture keeps in step with the selected page.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.date.R;

class VideoProgressClickListener implements View.OnClickListener {

    final PrivatePhotoFragment owner;

    VideoProgressClickListener(PrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_progress:
                if (owner.adapter.isVideoPlaying()) {
                    owner.adapter.stopVideo();
                } else {
                    owner.adapter.playVideo(owner.currentPicture);
                }
                break;

            default:
                break;
        }
    }
}
