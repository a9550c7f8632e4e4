/*
 * Plays back a recorded imitation video before it is sent, full screen with the screen kept on.
 * onCreate reads the file path, camera side and the imitation and receiver ids, then shows a cover
 * frame and prepares the VideoView with prepared, error and completion listeners. Taps on the
 * video toggle play and pause through playVideo and pauseVideo, which keep the paused flag and the
 * cover, icon and overlay views in step. The send button leads to uploadVideo, and back asks for
 * confirmation before leaving. The video is released on stop and destroy, and the progress updater
 * is stopped on pause.
 */
package com.netease.idate.chat.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.netease.android.video.util.MediaUtils;
import com.netease.android.video.util.VideoSupport;
import com.netease.android.widget.ui.VideoView;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.EngagementApp;
import com.netease.service.helper.DensityUtils;

import java.io.File;
import java.net.URI;

public class ActivityImitationVideoPreview extends ActivityEngagementBase {

    VideoView videoView;
    ProgressBar progressBar;

    Handler handler;

    /**
     * Created with this activity in onCreate; stopped in onPause and paused when back is pressed
     * during playback.
     */
    VideoProgressUpdater playbackController;

    private ImageView coverView;
    ImageView coverAlphaView;
    View playIconView;

    View videoLayout;

    private boolean isFront;
    private long imitationId;
    private long receiverId;

    String videoUrl = null;
    String videoPath = null;

    /**
     * True after pauseVideo; playVideo uses it to choose between resuming and restarting.
     */
    private boolean paused = false;
    /**
     * Makes the delayed PerformClickRunnable run only on the first resume.
     */
    private boolean firstResume = true;

    /**
     * Set when an upload starts so repeated send taps do not start a second upload.
     */
    boolean uploading = false;
    boolean pendingDismiss = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imitationshow_video_preview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();

        if (intent != null) {
            videoPath = intent.getStringExtra("video_path");
            isFront = intent.getBooleanExtra("isFront", true);
            // Missing ids give -1; a missing isFront gives true.
            imitationId = intent.getLongExtra("extra_imitationId", -1);
            receiverId = intent.getLongExtra("extra_receiver_id", -1);
        }
        // An empty path finishes before the handler, updater or views are set up. Android then
        // skips onPause and onStop, which is why onDestroy checks videoView for null.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.showToast(this, EngagementApp.getInstance().getResources().getString(R.string.string_418072237));
            finish();
            return;
        }
        
        handler = new Handler();
        playbackController = new VideoProgressUpdater(this);

        initVideoViews();
        setupClickListeners();
    }

    @Override
    protected void setupLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void setupClickListeners() {
        findViewById(R.id.btn_send).setOnClickListener(new PreviewClickListener(this));
        videoLayout.setOnClickListener(new PlayPauseClickListener(this));
        findViewById(R.id.cancel_btn).setOnClickListener(new ImitationVideoBackClickListener(this));
        findViewById(R.id.more_btn).setOnClickListener(new ImitationVideoOptionsClickListener(this));
    }

    private void initVideoViews() {
        progressBar = (ProgressBar) findViewById(R.id.video_progress);
        videoView = (VideoView) findViewById(R.id.video_preview_view);
        coverView = (ImageView) findViewById(R.id.video_cover);
        playIconView = findViewById(R.id.video_icon);

        videoLayout = findViewById(R.id.video_lay);
        coverAlphaView = (ImageView) findViewById(R.id.video_cover_alpha);

        // When ThumbnailUtils gives no bitmap, the frame at position 1 is tried instead. The cover
        // is shown only if one of them returns a bitmap.
        if (VideoSupport.isSupported()) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
                    videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            if (bitmap == null) {
                bitmap = MediaUtils.getFrameAt(1L, videoPath);
            }
            if (bitmap != null) {
                // 说明是旋转的视频需要将图片旋转
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    Matrix m = new Matrix();
                    if (isFront) {
                        m.postRotate(270);
                    } else {
                        m.postRotate(90);
                    }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                }
                coverView.setImageBitmap(bitmap);
                coverView.setVisibility(View.VISIBLE);
            }
        }

        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setVideoURI(Uri.parse(videoPath));
    }

    /**
     * 上传视频
     */
    final void uploadVideo() {
        if (uploading)
            return;
        uploading = true;
        showLoadingWithMessage(getString(R.string.on_uploading));
        File uploadFile = null;
        if (URLUtil.isFileUrl(videoPath)) {
            uploadFile = new File(URI.create(videoPath));
        } else {
            uploadFile = new File(videoPath);
        }
        // The result comes back through ImitationVideoSendCallback; this method does not clear
        // uploading or close the loading dialog.
        IdateApi.getInstance().uploadImitation(imitationId, receiverId, uploadFile, new ImitationVideoSendCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
        // Stops the progress updater along with the video.
        playbackController.stop(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The video is released on every stop, and again in onDestroy.
        videoView.release();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            // Uses a new Handler, not the field, and runs 500 ms after the first resume only.
            new Handler().postDelayed(new PerformClickRunnable(this), 500);
            firstResume = false;
        }
        // Every resume puts the cover back over the video.
        coverView.setVisibility(View.VISIBLE);
    }

    final void pauseVideo() {
        paused = true;
        videoView.pause();
        playIconView.setVisibility(View.VISIBLE);
        coverAlphaView.setVisibility(View.VISIBLE);
    }

    final void playVideo() {
        // When not resuming from a pause, playback seeks to 1 ms so it starts again from the
        // beginning; after a pause it continues where it stopped.
        if (!paused) {
            videoView.seekTo(1);
        }
        videoView.start();
        paused = false;
        coverView.setVisibility(View.GONE);
        if (playIconView != null) {
            playIconView.setVisibility(View.GONE);
        }
        coverAlphaView.setVisibility(View.GONE);
    }

    final void stopPlayback() {
        // Does nothing unless the video is playing.
        if (videoView.isPlaying()) {
            videoView.release();
            coverView.setVisibility(View.GONE);
            playIconView.setVisibility(View.VISIBLE);
            coverAlphaView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Playback is paused before the dialog, and the back press never finishes the activity
        // directly; leaving depends on ExitConfirmListener.
        if (videoView.isPlaying()) {
            pauseVideo();
            playbackController.pause();
        }
        String msg = getString(R.string.video_abandon);
        ExitConfirmListener listener = new ExitConfirmListener(this);
        DensityUtils.showConfirmDialog(this, null, msg, getString(R.string.cancel), getString(R.string.confirm), listener, true, false).show();
    }
}
