/*
 * Player controller for ActivityVideoPlay that closes the screen when playback completes or fails,
 * showing a cannot-play toast on failure. The base controller's handler runs first for each event.
 */
package com.netease.idate.album.video.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.widget.VideoPlayerController;
import com.netease.framework.widget.ToastUtil;

class VideoPlayCallback extends VideoPlayerController {
    final ActivityVideoPlay player;

    VideoPlayCallback(ActivityVideoPlay activityVideoPlay, View rootView, Context context, String videoPath) {
        super(rootView, context, videoPath);
        player = activityVideoPlay;
    }

    @Override
    public boolean onError(MediaPlayer mediaplayer, int what, int extra)
    {
        super.onError(mediaplayer, what, extra);
        ToastUtil.showToastRes(player, R.string.video_can_not_play);
        player.finish();
        // Returning true reports the error to MediaPlayer as handled after the toast and finish.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        player.finish();
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        super.onPrepared(mediaplayer);
    }
}
