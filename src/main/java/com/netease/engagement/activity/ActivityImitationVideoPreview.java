/*
 * Previews a recorded video full screen before sending it. onCreate reads the path, camera side,
 * imitation id and receiver id from the intent, then builds a rotated cover thumbnail and hands
 * the path to the VideoView. Playback moves between pausePlayback, resumePlayback and
 * stopPlayback, which swap the cover, alpha cover and play icon; the lifecycle methods and
 * listener objects drive these calls. startUpload sends the video once through ProtocolManager,
 * whose callback is registered in onCreate and removed in onDestroy.
 */
package com.netease.engagement.activity;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.netease.android.video.util.VideoCompat;
import com.netease.android.video.util.VideoFrameUtil;
import com.netease.android.widget.ui.VideoView;
import com.netease.date.R;
import com.netease.framework.widget.ToastHelper;
import com.netease.service.util.DialogHelper;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;

public class ActivityImitationVideoPreview extends BaseActivity {

    /**
     * Extra key shared by startPreview and onCreate; the other three keys are literals that must
     * match on both sides.
     */
    public static String EXTRA_RECEIVER_ID = "extra_receiver_id";
    String statusText = null;
    String videoPath = null;
    ProgressBar progressBar = null;
    VideoView videoView = null;
    /** cover of video view */
    private ImageView coverView;
    View videoLayout;
    /** cover shown over the video while playback is paused */
    ImageView coverAlphaView;
    /** icon of video layout */
    View iconView;
    PlaybackController controller = null;
    private boolean paused = false;
    /**
     * Starts true and is cleared on the first onResume, so the delayed runnable is posted only
     * once per instance.
     */
    private boolean firstResume = true;
    Handler handler;
    private long imitationId;
    private long receiverId;
    private boolean isFront;
    /**
     * Holds the id returned by uploadImitationVideo for the single upload started by startUpload.
     */
    int uploadTaskId;
    boolean uploading = false;
    boolean completed = false;

    /**
     * Packs the four values under the keys onCreate reads back; both ids are longs, so passing -1
     * looks the same as a missing extra.
     */
    public static void startPreview(Activity context, String videoPath, boolean isFront, long imitationId, long receiverId) {
        Intent playIntent = new Intent(context, ActivityImitationVideoPreview.class);
        playIntent.putExtra("video_path", videoPath);
        playIntent.putExtra("isFront", isFront);
        playIntent.putExtra("extra_imitationId", imitationId);
        playIntent.putExtra(EXTRA_RECEIVER_ID, receiverId);
        context.startActivity(playIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imitationshow_video_preview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("video_path");
            isFront = intent.getBooleanExtra("isFront", true);
            // Missing extras fall back to -1 for both ids, and isFront defaults to true (front
            // camera).
            imitationId = intent.getLongExtra("extra_imitationId", -1l);
            receiverId = intent.getLongExtra(EXTRA_RECEIVER_ID, -1l);
        }
        // With no path the activity finishes before handler, controller, views and the protocol
        // callback are set up.
        if (TextUtils.isEmpty(videoPath)) {
            ToastHelper.show(this, "\u64ad\u653e\u8def\u5f84\u4e0d\u5b58\u5728");
            finish();
        } else {
            handler = new Handler();
            controller = new PlaybackController(this);
            initViews();
            bindClickListeners();
            // Paired with removeCallback in onDestroy so the singleton manager does not keep a
            // reference to a destroyed activity.
            ProtocolManager.getInstance().addCallback(protocolListener);
        }
    }

    @Override
    protected void configureWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void bindClickListeners() {
        View confirm = findViewById(R.id.btn_send);
        confirm.setOnClickListener(new SendClickListener(
                this));
        videoLayout.setOnClickListener(new VideoLayClickListener(this));
        View back = findViewById(R.id.cancel_btn);
        back.setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.more_btn).setOnClickListener(new MoreClickListener(this));
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.video_progress);
        videoView = (VideoView) findViewById(R.id.video_preview_view);
        coverView = (ImageView) findViewById(R.id.video_cover);
        iconView = findViewById(R.id.video_icon);
        videoLayout = findViewById(R.id.video_lay);
        coverAlphaView = (ImageView) findViewById(R.id.video_cover_alpha);
        // Tries the system thumbnail first and falls back to the frame at time 1. A landscape
        // frame, e.g. 1280x720, is rotated 270 degrees for the front camera or 90 for the back,
        // giving a 720x1280 portrait cover.
        if (VideoCompat.isThumbnailSupported()) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            if (bitmap == null) {
                bitmap = VideoFrameUtil.getFrame(1L, videoPath);
            }
            if (bitmap != null) {
                if(bitmap.getWidth() > bitmap.getHeight()) {
                    //横向视频，需旋转
                    Matrix matrix = new Matrix();
                    matrix.postRotate(isFront ? 270f : 90f);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                coverView.setImageBitmap(bitmap);
                coverView.setVisibility(View.VISIBLE);
            }
        }
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setVideoURI(Uri.parse(videoPath));
    }

    /** callback of protocol. */
    private final ProtocolCallback protocolListener =new ProtocolListener(this);

    /** starts the upload once. */
    final void startUpload() {
        // The flag is set before the request is issued, so repeated send taps start only one
        // upload.
        if (!uploading) {
            uploading = true;
            showProgressDialog(getString(R.string.on_uploading));
            uploadTaskId = ProtocolManager.getInstance().uploadImitationVideo(imitationId, receiverId, videoPath);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing shows the icon and alpha cover, so the screen comes back in a paused state.
        pausePlayback();
        controller.setRunning(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is released on every stop, not only on destroy.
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
            // runs once, delayed, on the first resume
            new Handler().postDelayed(new FirstResumeRunnable(this), 500);
            firstResume = false;
        }
        // The cover is shown on every resume so the released player's empty surface stays hidden
        // until playback restarts.
        coverView.setVisibility(View.VISIBLE);
    }

    /**
     * pause playback
     */
    final void pausePlayback() {
        paused = true;
        videoView.pause();
        iconView.setVisibility(View.VISIBLE);
        coverAlphaView.setVisibility(View.VISIBLE);
    }

    /**
     * resume or start playback
     */
    final void resumePlayback() {
        // paused is false only when nothing has played yet or after stopPlayback, so a fresh start
        // seeks to 1 ms, while a resume after pausePlayback continues from the current position.
        if (!paused) {
            videoView.seekTo(1);
        }
        videoView.start();
        paused = false;
        coverView.setVisibility(View.GONE);
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
        coverAlphaView.setVisibility(View.GONE);
    }

    /** stop playback immediately */
    final void stopPlayback() {
        // Only acts while playing; it releases the player rather than pausing it, so a later
        // resumePlayback takes the seek-to-start path.
        if (videoView.isPlaying()) {
            videoView.release();
            coverView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            coverAlphaView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish in onCreate, where initViews never ran.
        if (videoView != null) {
            videoView.release();
        }
        ProtocolManager.getInstance().removeCallback(protocolListener);
    }

    /** dialog to alert user */
    @Override
    public void onBackPressed() {
        // Playback is paused only if it was running, but the abandon dialog is always shown; the
        // activity is not finished here.
        if (videoView.isPlaying()) {
            pausePlayback();
            controller.stop();
        }
        String content = getString(R.string.video_abandon);
        AbandonDialogListener listener = new AbandonDialogListener(this);
        DialogHelper.createDialog(this, null, content,
                getString(R.string.cancel), getString(R.string.confirm), listener, true).show();
    }

}
