/*
 * Sets itself as the VideoView's prepared and completion listener, so playback starts only once
 * the video is ready. Then play() starts the video and posts the progress updater on handler, and
 * completion stops the updater and shows the hint again. A tap on the container and onPause pause
 * the video and the updater together, so the bar and the picture stay in step. handler and
 * progressUpdater are shared by these paths. onDestroy removes everything still posted on handler
 * before the player is released.
 */
package com.netease.android.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.android.widget.ui.VideoView;
import com.netease.date.R;

/**
 * Plays back a just-recorded video with its progress; a tap pauses or resumes. Confirming goes on
 * to choosing the cover, with the largest centred square of the picture kept.
 */
public class VideoPreviewActivity extends VideoPreviewBaseActivity
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    VideoView videoView;
    ProgressBar progressBar;
    final Handler handler = new Handler();
    /**
     * Created in onCreate before the listeners are set, because onPrepared calls play(), which
     * uses it.
     */
    private VideoPreviewProgressUpdater progressUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview_activity);
        loadVideoSize();
        container = (RelativeLayout) findViewById(R.id.video_preview_container);
        container.setOnClickListener(this);
        videoView = (VideoView) findViewById(R.id.video_preview_view);
        progressBar = (ProgressBar) findViewById(R.id.video_preview_progress);
        hintView = (TextView) findViewById(R.id.video_preview_hint);
        confirmView = (TextView) findViewById(R.id.video_preview_confirm);
        confirmView.setOnClickListener(this);
        findViewById(R.id.video_preview_back).setOnClickListener(this);
        progressUpdater = new VideoPreviewProgressUpdater(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        // Without a path nothing is loaded, so onPrepared never runs and playback never starts.
        if (videoPath != null) {
            videoView.setVideoPath(videoPath);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        progressUpdater.stop(true);
        hintView.setVisibility(View.VISIBLE);
    }

    private void play() {
        videoView.start();
        hintView.setVisibility(View.GONE);
        progressUpdater.start();
        // The updater runs on handler's thread; onDestroy clears every pending post of it.
        handler.post(progressUpdater);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_preview_container:
                // Toggles on the player's own state: a playing video is paused with its updater
                // and the hint, otherwise play() resumes both.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    progressUpdater.pause();
                    hintView.setVisibility(View.VISIBLE);
                } else {
                    play();
                }
                break;
            case R.id.video_preview_confirm:
                openCover();
                break;
            case R.id.video_preview_back:
                onBackPressed();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private void openCover() {
        // A negative duration is clamped to 0, so endTime is never below startTime; for example -1
        // gives startTime 0 and endTime 0.
        long duration = Math.max(videoView.getDuration(), 0);
        // For a 1280x720 video, side is 720, cropLeft is (1280 - 720) / 2 = 280 and cropTop is 0,
        // a centred 720x720 square.
        int side = (int) Math.min(videoWidth, videoHeight);
        Intent intent = new Intent(this, VideoCoverActivity.class);
        // Copies this screen's extras first, so keys such as VideoFromType and circleId reach the
        // cover screen, while the puts below override any same-named keys.
        intent.putExtras(getIntent());
        intent.putExtra("path", videoPath);
        intent.putExtra("duration", duration);
        intent.putExtra("startTime", 0L);
        intent.putExtra("endTime", duration);
        intent.putExtra("fromCamera", true);
        intent.putExtra("cropLeft", (int) (videoWidth - side) / 2);
        intent.putExtra("cropTop", (int) (videoHeight - side) / 2);
        intent.putExtra("cropWidth", side);
        intent.putExtra("cropHeight", side);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The updater is paused only when the video was really playing, so their states stay
        // matched.
        if (videoView.isPlaying()) {
            videoView.pause();
            progressUpdater.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null removes every callback and message on handler, so the updater cannot run after the
        // player is released.
        handler.removeCallbacksAndMessages(null);
        videoView.release();
    }
}
