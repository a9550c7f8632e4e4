/*
 * Options handler for the imitation video preview. It halts playback, then shows a cancelable list
 * dialog whose single save entry is handled by VideoSaveClickListener.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;

class ImitationVideoOptionsClickListener implements View.OnClickListener {

    final ActivityImitationVideoPreview activity;

    ImitationVideoOptionsClickListener(ActivityImitationVideoPreview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // With a dismiss pending, both the video and the controller are only paused. Otherwise the
        // video is paused if it is playing, and the controller is stopped with false.
        if (activity.pendingDismiss) {
            activity.pauseVideo();
            activity.playbackController.pause();
        } else {
            if (activity.videoView.isPlaying()) {
                activity.pauseVideo();
            }
            activity.playbackController.stop(false);
        }

        DialogHelper.showCancelableListDialog(activity,
                activity.getString(R.string.choose_operation),
                new CharSequence[] {
                    activity.getResources().getString(R.string.imitation_video_save)
                }, new VideoSaveClickListener(this), true);
    }
}
