/*
 * Manages one's own introduction, either a recorded voice or a recorded video, and which of the
 * two the profile shows. onCreate builds the page from the layout, shows the voice or video part
 * chosen by the start extra, asks the server for the saved mode, and uploads a video if the
 * starting intent carries one. onNewIntent does the same upload for a video handed back later
 * through startWithVideo. uploadVoice and uploadVideo each show a loading dialog and pass the
 * answer to a callback holding this activity, and onUploadFinished dismisses the dialog. On
 * finish, an introduction url stored under its key is returned as the result.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mixin.helper.media.VideoConverter;
import com.netease.android.activity.CamcorderActivity;
import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.view.RecordWaveView;
import com.netease.engagement.widget.RecordingView;
import com.netease.engagement.widget.RecordingViewWraper;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.media.MediaManager;

import java.io.File;

/**
 * One's own voice or video introduction: records and uploads a voice, uploads a recorded video,
 * and picks which of the two the profile shows. The uploaded url goes back to the caller under
 * "recoder_voice_url" or "recoder_video_url".
 */
public class ActivityMyShow extends ActivityEngagementBase {
    /**
     * These keys are shared by the start methods, onCreate and uploadVideo.
     */
    private static final String EXTRA_VIDEO_MODE = "extra_video_mode";
    private static final String EXTRA_VIDEO = "extra_video";
    private static final String EXTRA_COVER = "extra_cover";
    private static final String EXTRA_DURATION = "extra_duration";

    /** Plays the saved or recorded voice through MediaManager. */
    static class VoicePlayer {
        /**
         * Kept in milliseconds. uploadVoice sets it from voiceDuration seconds times 1000, so 7
         * seconds gives 7000.
         */
        int durationMillis;
        String url;

        void setVoice(int durationMillis, String url) {
            this.durationMillis = durationMillis;
            this.url = url;
        }

        void play() {
            // An empty or null url does nothing, so MediaManager is never asked to play nothing.
            if (!TextUtils.isEmpty(url)) {
                MediaManager.getInstance().play(url);
            }
        }

        void stop() {
            // stop takes no url; it stops the shared MediaManager as a whole.
            MediaManager.getInstance().stop();
        }

        void clear() {
            // Stops playback first, so clearing never leaves the old voice playing.
            stop();
            durationMillis = 0;
            url = null;
        }
    }

    final VoicePlayer voicePlayer = new VoicePlayer();
    RecordingViewWraper voiceRecordView;
    RecordingView recordButton;
    RecordWaveView waveView;
    View voicePlayLayout;
    TextView voiceDurationText;
    View voicePart;
    View videoPart;
    TextView videoStateText;
    RadioGroup introduceRadioGroup;
    Dialog uploadConfirmDialog;
    Dialog deleteVoiceDialog;

    /**
     * Both fields hold the same ShowProgressUpdater, and onDestroy removes it from waveView's
     * queue.
     */
    final Runnable waveRunnable = new ShowProgressUpdater(this);
    final Runnable recordTickRunnable = waveRunnable;

    String videoUrl;
    String videoCover;
    int videoDuration;
    String voicePath;
    int voiceDuration;
    String introduceUrl;
    String introduceUrlKey;
    /** 1 video, 2 voice; 0 until the saved introduction is known. */
    int originalIntroduceType;
    /**
     * Uses the same codes as originalIntroduceType; onCreate sets 1 for video mode and 2 for
     * voice.
     */
    int selectedIntroduceType;
    boolean switchToVoicePending;
    boolean videoUploadFailed;
    boolean voiceUploadFailed;

    public static void start(Context from) {
        start(from, true);
    }

    /** videoMode true opens on the video introduction, false on the voice one. */
    public static void start(Context from, boolean videoMode) {
        Intent intent = new Intent(from, ActivityMyShow.class);
        intent.putExtra(EXTRA_VIDEO_MODE, videoMode);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void startForResult(Fragment from, boolean videoMode, int requestCode) {
        Intent intent = new Intent(from.getActivity(), ActivityMyShow.class);
        intent.putExtra(EXTRA_VIDEO_MODE, videoMode);
        // The result comes back to that fragment's onActivityResult under requestCode.
        from.startActivityForResult(intent, requestCode);
    }

    /** Comes back from the video recorder with the converted video and its cover. */
    public static void startWithVideo(Context from, String videoPath, String coverPath, long duration,
            boolean fromCamera, VideoConverter.Params params) {
        Intent intent = new Intent(from, ActivityMyShow.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing instance of this activity in the task
        // and clears what is above it. The intent then arrives in onNewIntent instead of creating
        // a new page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_VIDEO_MODE, true);
        intent.putExtra(EXTRA_VIDEO, videoPath);
        intent.putExtra(EXTRA_COVER, coverPath);
        // Stored as a long; uploadVideo reads it with getLongExtra, and 0 if it is absent.
        intent.putExtra(EXTRA_DURATION, duration);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setActionBarTitleRes(R.string.my_show_title);
        setContentView(R.layout.activity_my_show);
        introduceRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        voicePart = findViewById(R.id.my_show_voice_part);
        videoPart = findViewById(R.id.my_show_video_part);
        videoStateText = (TextView) findViewById(R.id.my_show_video_state);
        voiceRecordView = (RecordingViewWraper) findViewById(R.id.my_show_record);
        recordButton = voiceRecordView.getRecordingView();
        recordButton.setOnRecordListener(new MyShowVoiceRecordListener(this));
        waveView = (RecordWaveView) findViewById(R.id.view_wave);
        voicePlayLayout = findViewById(R.id.my_show_voice_play_layout);
        voiceDurationText = (TextView) findViewById(R.id.my_show_voice_duration);
        findViewById(R.id.my_show_voice_play).setOnClickListener(this);
        findViewById(R.id.my_show_voice_delete).setOnClickListener(this);
        findViewById(R.id.my_show_video_record).setOnClickListener(this);
        videoStateText.setOnClickListener(this);

        // A missing extra opens on video, the same as start(Context).
        boolean videoMode = getIntent().getBooleanExtra(EXTRA_VIDEO_MODE, true);
        selectedIntroduceType = videoMode ? 1 : 2;
        switchToVoicePending = !videoMode;
        // The group is checked before its listener is attached, so this first check does not reach
        // MyShowVideoRadioListener. switchIntroduceMode shows the matching part directly instead.
        introduceRadioGroup.check(videoMode ? R.id.mRadioVideo : R.id.mRadioVoice);
        switchIntroduceMode(this, videoMode);
        introduceRadioGroup.setOnCheckedChangeListener(new MyShowVideoRadioListener(this));
        // The saved mode is fetched asynchronously; MyShowSelfModeCallback receives this activity.
        IdateApi.getInstance().getAudioVideoMode(new MyShowSelfModeCallback(this, this));
        // Also runs for the starting intent, so a video passed with the first start is uploaded at
        // once.
        uploadVideo(getIntent());
        initSwipeGesture();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        uploadVideo(intent);
    }

    private void uploadVideo(Intent intent) {
        String video = intent.getStringExtra(EXTRA_VIDEO);
        String cover = intent.getStringExtra(EXTRA_COVER);
        // Both the video and its cover are needed; an intent without them, such as a plain start,
        // uploads nothing.
        if (TextUtils.isEmpty(video) || TextUtils.isEmpty(cover)) {
            return;
        }
        // The listener is already attached by now, so this check reaches MyShowVideoRadioListener
        // whenever video was not already checked.
        introduceRadioGroup.check(R.id.mRadioVideo);
        showLoading();
        IdateApi.getInstance().uploadVideoIntro(new File(video), new File(cover),
                intent.getLongExtra(EXTRA_DURATION, 0), new MyShowVideoUploadCallback(this, this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_show_voice_play:
                voicePlayer.play();
                break;
            case R.id.my_show_voice_delete:
                deleteVoiceDialog = DialogHelper.showTwoButtonDialog(this, null,
                        getString(R.string.my_show_voice_delete_tip), getString(R.string.cancel),
                        getString(R.string.confirm), new MyShowRecordDialogListener(this),
                        new MyShowRecordDialogListener(this));
                break;
            case R.id.my_show_video_record:
                CamcorderActivity.start(this, 1, 0);
                break;
            case R.id.my_show_video_state:
                // A failed voice upload is offered again.
                if (voiceUploadFailed && !TextUtils.isEmpty(voicePath)) {
                    uploadConfirmDialog = DialogHelper.showMessageDialog(this,
                            getString(R.string.my_show_upload_again), R.string.confirm,
                            new MyShowDismissListener(this), -1, null, true);
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /** Seconds of the voice; -1 shows none. */
    static void showVoiceDuration(ActivityMyShow activity, int seconds) {
        // A negative value clears the text; 0 or more is formatted through my_show_voice_seconds,
        // so 5 shows the five-second text.
        activity.voiceDurationText.setText(seconds < 0 ? ""
                : activity.getString(R.string.my_show_voice_seconds, seconds));
    }

    static void switchIntroduceMode(ActivityMyShow activity, boolean videoMode) {
        // Exactly one part is visible: true shows video and hides voice, false does the reverse.
        activity.voicePart.setVisibility(videoMode ? View.GONE : View.VISIBLE);
        activity.videoPart.setVisibility(videoMode ? View.VISIBLE : View.GONE);
    }

    void uploadVoice() {
        // There is nothing to upload without a recorded path.
        if (TextUtils.isEmpty(voicePath)) {
            return;
        }
        // The player gets the local path before the upload starts, so play() uses the local file.
        voicePlayer.setVoice(voiceDuration * 1000, voicePath);
        showLoading();
        IdateApi.getInstance().uploadAudioIntro(new File(voicePath), voiceDuration,
                new MyShowVoiceUploadCallback(this, this));
    }

    void onVoiceDeleted() {
        voicePath = null;
        voiceDuration = 0;
        // The returned url is cleared only when it is the voice url, so a video url that finish
        // would return stays.
        if ("recoder_voice_url".equals(introduceUrlKey)) {
            introduceUrl = null;
        }
    }

    void showVideo() {
        // An empty or null videoUrl clears the state text.
        videoStateText.setText(TextUtils.isEmpty(videoUrl) ? "" : getString(R.string.my_show_video_saved));
    }

    void refreshViews() {
        // Either failure overwrites the state text. With no failure, the text is left as it was.
        if (videoUploadFailed || voiceUploadFailed) {
            videoStateText.setText(R.string.my_show_upload_failed);
        }
    }

    void onUploadFinished() {
        dismissLoadingDialog();
    }

    @Override
    public void finish() {
        // A result is set only when both the key and the url are non-empty. It must be set before
        // super.finish for the caller to receive it.
        if (!TextUtils.isEmpty(introduceUrlKey) && !TextUtils.isEmpty(introduceUrl)) {
            Intent data = new Intent();
            data.putExtra(introduceUrlKey, introduceUrl);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Pending wave updates are removed so they do not run after the page is gone, and the
        // voice is stopped.
        waveView.removeCallbacks(waveRunnable);
        voicePlayer.stop();
        super.onDestroy();
    }
}
