/*
 * Plays one video full screen from a path or URL passed in the intent, and can offer to delete
 * that video on the server. Playback is delegated to a VideoPlayCallback controller. The resumed
 * and playStarted flags make playback start only when the window has focus after onResume, and
 * pause it in onPause; audio focus is taken and given up in the same two callbacks. Deletion runs
 * from DeleteClickListener to showDeleteDialog to ConfirmDeleteClickListener, which reads videoId,
 * videoType and dialog from this activity; a successful delete finishes with RESULT_OK.
 */
package com.netease.idate.album.video.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.widget.VideoPlayerController;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.service.media.MediaManager;
import com.netease.util.AudioFocusUtil;

public class ActivityVideoPlay extends ActivityEngagementBase {

    String videoPath;
    private ImageView closeButton;
    private VideoPlayerController videoPlayer;
    private boolean resumed;
    private boolean playStarted;
    private int audioState;
    long videoId;
    private boolean canDelete;
    int videoType;
    private ImageView deleteButton;

    /**
     * Each launcher stops whatever MediaManager is playing right after starting the activity, so
     * that audio does not run under the video.
     */
    public static void start(Context context, String videoUrl) {
        Intent it = new Intent();
        it.setClass(context, ActivityVideoPlay.class);
        it.putExtra("chat_video_path", videoUrl);
        context.startActivity(it);
        MediaManager.getInstance().stopPlaying();
    }

    /**
     * Adds the flag that onCreate turns into FLAG_SECURE, which blocks screenshots of this screen
     * and its display on non-secure outputs.
     */
    public static void startForFire(Context context, String videoUrl) {
        Intent it = new Intent();
        it.setClass(context, ActivityVideoPlay.class);
        it.putExtra("chat_video_path", videoUrl);
        it.putExtra("chat_video_for_fire", true);
        context.startActivity(it);
        MediaManager.getInstance().stopPlaying();
    }

    /**
     * Only this launcher passes the delete permission, type and id; the other launchers leave
     * initExtras to use its defaults (false, 0, 0), so the delete button stays hidden.
     */
    public static void startForResult(BaseFragment from, int requestCode, String videoUrl, boolean canDelete, int videoType, long videoId) {
        Intent it = new Intent(from.getContext(), ActivityVideoPlay.class);
        it.putExtra("chat_video_path", videoUrl);
        it.putExtra("chat_video_can_delete", canDelete);
        it.putExtra("chat_video_type", videoType);
        it.putExtra("chat_video_id", videoId);
        from.startActivityForResult(it, requestCode);
        MediaManager.getInstance().stopPlaying();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().hide();
        setContentView(R.layout.activity_video_play);
        // Keeps the display awake for as long as this window is shown, so a long video is not cut
        // off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent it = getIntent();
        videoPath = it.getStringExtra("chat_video_path");
        // An empty or missing path finishes at once. The early return leaves videoPlayer null,
        // which the null checks in onWindowFocusChanged, onPause and onDestroy allow for.
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("chat_video_for_fire", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        closeButton = (ImageView) findViewById(R.id.video_close);
        closeButton.setOnClickListener(closeListener);
        // rootView must be assigned before initPlayer, since the controller is built on it.
        rootView = findViewById(R.id.root);
        initPlayer(this.rootView, videoPath);
        initExtras();
    }

    private void initExtras() {
        videoId = getIntent().getLongExtra("chat_video_id", 0L);
        canDelete = getIntent().getBooleanExtra("chat_video_can_delete", false);
        videoType = getIntent().getIntExtra("chat_video_type", 0);
        deleteButton = (ImageView) findViewById(R.id.mImageViewDelete);
        if (canDelete) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    void showDeleteDialog() {
        dialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_delete_pics_dialog_layout, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.cancel);
        textView.setOnClickListener(new CancelClickListener(this));
        textView = (TextView) dialogView.findViewById(R.id.ok);
        textView.setOnClickListener(new ConfirmDeleteClickListener(this));
        textView = (TextView) dialogView.findViewById(R.id.title);
        // The title text is taken from the application's resources rather than this activity's.
        textView.setText(EngagementApp.getInstance().getResources().getString(R.string.string_70685936));

        dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        dialog.show();
    }

    AlertDialog dialog;
    private LinearLayout dialogView;

    void initPlayer(View rootView, String videoPath) {
        videoPlayer = new VideoPlayCallback(this, rootView, this, videoPath);
    }

    private View.OnClickListener closeListener = new FinishClickListener(this);
    View rootView;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Playback starts only when the window gains focus while resumed. playStarted stops later
        // focus gains, such as the delete dialog closing, from calling resumePlayback again until
        // onPause clears the flag.
        if (hasFocus && resumed && !playStarted) {
            if (null != videoPlayer) {
                videoPlayer.resumePlayback();
            }
            playStarted = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // audioState carries the value returned by the previous call into the next one, pairing
        // the request here with the release in onPause.
        audioState = AudioFocusUtil.requestAudioFocus(this, true, audioState);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (playStarted) {
            if (null != videoPlayer) {
                videoPlayer.pausePlayback();
            }
            playStarted = false;
        }
        audioState = AudioFocusUtil.requestAudioFocus(this, false, audioState);
    }

    @Override
    protected void onDestroy() {
        // videoPlayer is null when onCreate returned early on an empty path.
        if (null != videoPlayer) {
            videoPlayer.release();
        }
        super.onDestroy();
    }

}
