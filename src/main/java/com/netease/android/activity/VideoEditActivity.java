package com.netease.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.android.util.DisplayUtils;
import com.netease.android.video.player.TextureVideoPlayer;
import com.netease.android.video.util.MediaUtils;
import com.netease.android.widget.VideoThumbnailAdapter;
import com.netease.android.widget.ui.HorizontalListView;
import com.netease.date.R;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;

/**
 * Cuts a picked video down to at most MAX_CLIP_LENGTH: the strip of frames below the video
 * scrolls, and the part of the video under the screen's width of strip is kept. A tap on the
 * video previews the kept part; "next" goes on to choosing the cover. Times are in milliseconds.
 */
public class VideoEditActivity extends VideoPreviewBaseActivity {
    /** The longest video kept; the strip shows this much across the screen. */
    static final long MAX_CLIP_LENGTH = 20000L;
    /** The length of video each frame of the strip stands for (VideoThumbnailAdapter's chunk). */
    private static final long FRAME_LENGTH = 2500L;

    View animationView;
    View indicatorView;
    TextureVideoPlayer videoView;
    View focusTarget;
    View coverView;
    HorizontalListView frameList;
    Dialog hintDialog;
    Dialog guideDialog;
    int scrollOffset;
    long duration;
    long clipLength;
    long selectedStart;
    long replayStart;
    private int fromType;
    private long circleId;
    private float frameWidth;
    private final ResultCallback loopBackCallback = new VideoEditLoopBackCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_edit_activity);
        loadVideoSize();
        try {
            duration = Long.parseLong(getIntent().getStringExtra("duration"));
        } catch (NumberFormatException e) {
            duration = 0L;
        }
        fromType = getIntent().getIntExtra("VideoFromType", 0);
        circleId = getIntent().getLongExtra("circleId", 0L);
        clipLength = Math.min(duration, MAX_CLIP_LENGTH);

        focusTarget = findViewById(R.id.video_edit_container);
        focusTarget.setOnClickListener(this);
        coverView = findViewById(R.id.video_edit_cover);
        animationView = findViewById(R.id.video_edit_guide);
        indicatorView = findViewById(R.id.video_edit_indicator);
        hintView = (TextView) findViewById(R.id.video_edit_hint);
        hintView.setOnClickListener(new VideoEditToggleClickListener(this));
        confirmView = (TextView) findViewById(R.id.video_edit_next);
        confirmView.setOnClickListener(new VideoEditPlayClickListener(this));
        findViewById(R.id.video_edit_back).setOnClickListener(new VideoEditBackClickListener(this));
        Bitmap first = MediaUtils.getFrameAt(1L, videoPath);
        if (first != null) {
            ((ImageView) coverView).setImageBitmap(first);
        }

        frameWidth = DisplayUtils.getScreenWidth(this) * FRAME_LENGTH / (float) MAX_CLIP_LENGTH;
        int frameHeight = DisplayUtils.dpToPx(56f);
        frameList = (HorizontalListView) findViewById(R.id.video_edit_frames);
        frameList.setAdapter(new VideoThumbnailAdapter(this, frameHeight, (int) frameWidth, videoPath,
                duration * 1000L));
        frameList.setOnScrollListener(new VideoEditScrollListener(this));

        videoView = new TextureVideoPlayer((TextureView) findViewById(R.id.video_edit_texture));
        videoView.setCompletionCallback(new VideoEditCompletionListener(this));
        videoView.setInfoListener(new VideoEditPlayerListener(this));
        videoView.setUrl(videoPath);

        ProtocolManager.getInstance().addCallback(loopBackCallback);
        if (duration > MAX_CLIP_LENGTH) {
            showGuide();
        }
    }

    /**
     * A longer video than can be kept: says so, then shows how to choose the part.
     */
    private void showGuide() {
        hintDialog = new AlertDialog.Builder(this).setMessage(R.string.video_edit_too_long).create();
        hintDialog.show();
        focusTarget.postDelayed(new VideoEditDismissDialogTask(this), 2000L);
        guideDialog = new AlertDialog.Builder(this).setMessage(R.string.video_edit_guide).create();
        focusTarget.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    guideDialog.show();
                    focusTarget.postDelayed(new VideoEditDismissSecondDialogTask(VideoEditActivity.this), 2000L);
                    TranslateAnimation animation = new TranslateAnimation(0, -frameWidth, 0, 0);
                    animation.setDuration(1000L);
                    animation.setAnimationListener(new VideoEditAnimationListener(VideoEditActivity.this));
                    animationView.startAnimation(animation);
                }
            }
        }, 2100L);
        hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_edit_container) {
            if (videoView.isPlaying()) {
                stopPreview();
            } else {
                startPreview();
            }
        } else {
            super.onClick(view);
        }
    }

    /** Plays the kept part from its start. */
    private void startPreview() {
        hideHint();
        coverView.setVisibility(View.GONE);
        replayStart = selectedStart;
        seekVideoTo(replayStart);
        indicatorView.setVisibility(View.VISIBLE);
        videoView.start();
    }

    void stopPreview() {
        videoView.pausePlayback();
        indicatorView.setVisibility(View.INVISIBLE);
    }

    void seekVideoTo(long timeMs) {
        videoView.seekTo((int) timeMs);
    }

    /** The indicator goes back to the start of the kept part. */
    void resetProgress() {
        indicatorView.clearAnimation();
        indicatorView.setTranslationX(0f);
    }

    /**
     * Works out the kept part from how far the strip is scrolled, and puts the indicator at
     * progress percent of it.
     */
    void updateSelection(int progress) {
        selectedStart = Math.min((long) (scrollOffset / frameWidth * FRAME_LENGTH), Math.max(0L, duration - clipLength));
        indicatorView.setTranslationX(DisplayUtils.getScreenWidth(this) * progress / 100f);
    }

    void hideHint() {
        hintView.setVisibility(View.GONE);
    }

    /**
     * Runs off the UI thread: hands the kept part and the largest centred square of the picture
     * to the cover screen.
     */
    void convertVideo() {
        int side = (int) Math.min(videoWidth, videoHeight);
        Intent intent = new Intent(this, VideoCoverActivity.class);
        intent.putExtra("path", videoPath);
        intent.putExtra("duration", duration);
        intent.putExtra("startTime", selectedStart);
        intent.putExtra("endTime", selectedStart + clipLength);
        intent.putExtra("VideoFromType", fromType);
        intent.putExtra("circleId", circleId);
        intent.putExtra("fromCamera", false);
        intent.putExtra("cropLeft", (int) (videoWidth - side) / 2);
        intent.putExtra("cropTop", (int) (videoHeight - side) / 2);
        intent.putExtra("cropWidth", side);
        intent.putExtra("cropHeight", side);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeCallback(loopBackCallback);
        videoView.release();
    }
}
