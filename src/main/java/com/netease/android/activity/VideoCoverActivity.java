package com.netease.android.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.android.util.ThreadUtils;
import com.netease.android.video.player.TextureVideoPlayer;
import com.netease.android.video.util.MediaUtils;
import com.netease.date.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Last step of a video: shows 8 frames of the kept range, lets the user pick one as the cover,
 * then saves the cover, trims the video and sends both on to where the video came from.
 * Times are in milliseconds; the crop rectangle is in video pixels.
 */
public class VideoCoverActivity extends VideoPreviewBaseActivity {
    /** Same key the edit and camera screens pass. */
    private static final String EXTRA_FROM_TYPE = "VideoFromType";

    TextureVideoPlayer videoView;
    View focusTarget;
    View overlayView;
    View scrollView;
    int savedScrollX;
    int savedScrollY;
    ViewGroup frameContainer;
    List<Bitmap> frameCache = new ArrayList<Bitmap>();
    float stripWidth;
    float frameSize;
    long startTime;
    long endTime;
    long duration;
    long clipLength;
    long coverOffset;
    int fromType;
    /** Whether the video was recorded with the camera. */
    boolean videoInfo;
    /** The circle the video is posted to, 0 for none. */
    long dynamicExtra;
    String coverFileName;
    int cropLeft;
    int cropTop;
    int cropWidth;
    int cropHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_cover_activity);
        loadVideoSize();
        startTime = getIntent().getLongExtra("startTime", 0L);
        duration = getIntent().getLongExtra("duration", 0L);
        endTime = getIntent().getLongExtra("endTime", duration);
        clipLength = endTime - startTime;
        fromType = getIntent().getIntExtra(EXTRA_FROM_TYPE, 0);
        videoInfo = getIntent().getBooleanExtra("fromCamera", false);
        dynamicExtra = getIntent().getLongExtra("circleId", 0L);
        cropLeft = getIntent().getIntExtra("cropLeft", 0);
        cropTop = getIntent().getIntExtra("cropTop", 0);
        cropWidth = getIntent().getIntExtra("cropWidth", (int) videoWidth);
        cropHeight = getIntent().getIntExtra("cropHeight", (int) videoHeight);
        coverFileName = "cover_" + System.currentTimeMillis() + ".jpg";

        focusTarget = findViewById(R.id.video_container);
        overlayView = findViewById(R.id.video_cover_overlay);
        scrollView = findViewById(R.id.video_frame_scroll);
        frameContainer = (ViewGroup) findViewById(R.id.video_frame_container);
        confirmView = (TextView) findViewById(R.id.video_cover_confirm);
        confirmView.setOnClickListener(this);
        findViewById(R.id.video_cover_back).setOnClickListener(new VideoCoverBackClickListener(this));
        findViewById(R.id.video_play).setOnClickListener(new VideoCoverClickListener(this));
        frameSize = getResources().getDisplayMetrics().widthPixels / 8f;
        stripWidth = frameSize * 8;
        for (int i = 0; i < frameContainer.getChildCount(); i++) {
            View frame = frameContainer.getChildAt(i);
            frame.setTag(i);
            frame.setOnClickListener(this);
        }

        videoView = new TextureVideoPlayer((TextureView) findViewById(R.id.video_texture));
        videoView.setPreparedListener(new VideoCoverSeekListener(this));
        videoView.setCompletionCallback(new VideoCoverCompletionListener(this));
        videoView.setInfoListener(new VideoCoverPlayerListener(this));
        videoView.setErrorFilter(new VideoCoverInfoListener(this));
        videoView.setUrl(videoPath);
        new VideoCoverThumbnailTask(this).execute();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_cover_confirm) {
            showLoadingAndDisableConfirm();
            ThreadUtils.execute(new VideoCoverTrimTask(this));
        } else if (view.getTag() instanceof Integer) {
            chooseCover((Integer) view.getTag());
        } else {
            super.onClick(view);
        }
    }

    /**
     * The frame at index becomes the cover: its image shows over the video, and the video rests
     * on that moment.
     */
    private void chooseCover(int index) {
        coverOffset = index == 7 ? clipLength : clipLength * index / 8;
        for (int i = 0; i < frameContainer.getChildCount(); i++) {
            frameContainer.getChildAt(i).setSelected(i == index);
        }
        ImageView frame = (ImageView) frameContainer.getChildAt(index).findViewById(R.id.video_frame);
        ((ImageView) overlayView).setImageDrawable(frame.getDrawable());
        overlayView.setVisibility(View.VISIBLE);
        seekVideoTo(startTime + coverOffset);
    }

    void startPlay() {
        videoView.start();
    }

    void seekVideoTo(long timeMs) {
        videoView.seekTo((int) timeMs);
    }

    /** The first frame is on screen, so the still cover over it can go. */
    void onRenderingStart() {
        overlayView.setVisibility(View.GONE);
    }

    /**
     * The frame at timeUs microseconds, cut to the crop rectangle when it lies inside the frame.
     */
    Bitmap captureFrame(long timeUs) {
        Bitmap frame = MediaUtils.getFrameAt(timeUs, videoPath);
        if (frame != null && cropWidth > 0 && cropHeight > 0 && cropLeft + cropWidth <= frame.getWidth()
                && cropTop + cropHeight <= frame.getHeight()) {
            frame = Bitmap.createBitmap(frame, cropLeft, cropTop, cropWidth, cropHeight);
        }
        return frame;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scrollView instanceof HorizontalScrollView) {
            savedScrollX = scrollView.getScrollX();
            savedScrollY = scrollView.getScrollY();
        }
        videoView.pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scrollView.post(new VideoCoverScrollRestorer(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
    }
}
