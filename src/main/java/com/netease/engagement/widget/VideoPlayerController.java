/*
 * Drives a VideoView found in the given root view. Given a non-empty URL, the constructor shows a
 * progress indicator, registers itself for prepare, completion and error events, attaches a
 * MediaController and starts playback. The indicator hides once the player is prepared or fails.
 * Completion or error calls release, which stops playback, unhooks the listeners and clears the
 * fields, so any later pause or resume does nothing. pausePlayback and resumePlayback carry the
 * position and playing state across a pause.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.netease.date.R;

public class VideoPlayerController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private MediaController mediaController;
    private View progressIndicator;
    private VideoView videoView;
    private Uri videoUri;

    /**
     * -1 means no saved position; resumePlayback acts only after pausePlayback has stored one.
     */
    private int playbackPosition = -1;
    private boolean wasPlaying = false;

    public VideoPlayerController(View root, Context context, String url) {
        // With a null or empty URL no field is set, so every other method finds videoView null and
        // returns early.
        if (!TextUtils.isEmpty(url)) {
            videoView = (VideoView)root.findViewById(R.id.video_view);
            progressIndicator = root.findViewById(R.id.progress_indicator);
            progressIndicator.setVisibility(View.VISIBLE);
            videoUri = Uri.parse(url);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnPreparedListener(this);
            mediaController = new MediaController(context);
            videoView.setMediaController(mediaController);
            videoView.requestFocus();
            videoView.setVideoURI(videoUri);
            videoView.start();
        }
    }

    public void pausePlayback() {
        if (videoView != null) {
            playbackPosition = videoView.getCurrentPosition();
            wasPlaying = videoView.isPlaying();
            videoView.pause();
        }
    }

    public void resumePlayback() {
        // A video that was not playing when paused stays paused, but the saved position is still
        // cleared, so a second resume does nothing.
        if (videoView != null && playbackPosition >= 0) {
            if (wasPlaying) {
                videoView.start();
                // Seeking right after start restores the position saved in pausePlayback, for
                // example 12000 ms; show(0) keeps the controller visible until it is hidden.
                videoView.seekTo(playbackPosition);
                mediaController.show(0);
            }
            playbackPosition = -1;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        progressIndicator.setVisibility(View.GONE);
        release();
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        progressIndicator.setVisibility(View.GONE);
    }

    public void release() {
        if (videoView != null) {
            // Listeners and the controller are detached after stopping, so no further callback
            // reaches this object once its fields are cleared.
            videoView.stopPlayback();
            videoView.setOnErrorListener(null);
            videoView.setOnCompletionListener(null);
            videoView.setOnPreparedListener(null);
            videoView.setMediaController(null);
        }
        // The fields are cleared even when videoView was already null, so release can be called
        // more than once.
        mediaController = null;
        videoView = null;
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }
        progressIndicator = null;
        videoUri = null;
    }

}
