/*
 * Shows one voice message: it fetches or reuses the media url, downloads it and plays it while
 * drawing a circular progress ring. onCreate reuses a cached attachment path or asks IdateApi for
 * the url, and both paths end in ProtocolManager.download. Its result reaches MediaStateListener,
 * which enables the play button and clicks it. AudioClickListener starts and stops MediaManager,
 * and onStarted launches a Timer whose ProgressTask computes the ring angle every 50 ms and posts
 * it to the UI thread. onCompleted and onStopped bring back the play button and cancel the timer.
 * Fields are package-visible because those helper classes read and write them directly.
 */
package com.netease.idate.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.CacheInfo;
import com.netease.engagement.widget.ProgressImageView;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.service.db.account.MessageDao;
import com.netease.service.helper.MessageHelper;
import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

public class AudioFragment extends BaseFragment {

    /**
     * Hears the playback for this fragment; its own onStart, onPause and onStop stay the
     * fragment's lifecycle.
     */
    private final MediaPlayListener playbackListener = new AudioPlaybackListener(this);
    /**
     * Sweep of the ring in degrees, written by ProgressTask on the timer thread and read by
     * ProgressUpdateRunnable on the UI thread.
     */
    float angle;
    MessageInfo message;
    ImageView playButton;
    ImageView stopButton;
    ProgressImageView progressView;
    private TextView durationView;
    private TextView fireView;
    View.OnClickListener clickListener = new AudioClickListener(this);
    /**
     * Wall-clock millis when the current progress timer began; ProgressTask measures elapsed time
     * from it.
     */
    long startTime;
    private ResultCallback mediaListener = new MediaStateListener(this);
    private Timer timer;

    /**
     * The ring starts at -90 degrees, the top of the circle.
     */
    float startAngle = -90.0F;
    /**
     * Set by the play click and cleared by onStarted, so only a start that follows a play tap
     * starts the timer.
     */
    boolean playing = false;

    public static AudioFragment newInstance(MessageInfo message) {
        AudioFragment fragment = new AudioFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("message_info", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.message = (MessageInfo) this.getArguments().getSerializable("message_info");
        // Registered before either branch below, so the result of download can reach
        // MediaStateListener. It is removed again in onDestroy.
        ProtocolManager.getInstance().addCallback(this.mediaListener);
        // A stored attachment with a path becomes the media url, and no url request is sent.
        CacheInfo cacheInfo = MessageDao.getAttachment(this.message);
        if ((cacheInfo != null) && (!TextUtils.isEmpty(cacheInfo.extra))) {
            MessageHelper.setMessageAttach(this.message, cacheInfo.extra);
            this.message.setMediaUrl(cacheInfo.extra);
            ProtocolManager.getInstance().download(this.message.getMediaUrl());
            this.dismissLoadingDialog();
            MessageHelper.dispatchMessage(this.message);
        } else {
            // MediaUrlCallback later receives the url, starts the download and dismisses the
            // loading message shown below.
            IdateApi.getInstance().getMediaUrl(this.message.getMsgId(),
                    new MediaUrlCallback(this, this));
            this.showLoadingMessage(
                    EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fire_audio_layout, container, false);
        this.initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in initViews, so a destroyed view no longer gets playback
        // events.
        MediaManager.getInstance().removeListener(playbackListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeCallback(this.mediaListener);
        // The timer may still run if the fragment dies during playback; cancelling it stops
        // ProgressTask from touching the views.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    private void initViews(View view) {
        if (view != null) {
            this.durationView = (TextView) view.findViewById(R.id.durationTv);
            this.playButton = (ImageView) view.findViewById(R.id.playIv);
            this.stopButton = (ImageView) view.findViewById(R.id.stopIv);
            this.fireView = (TextView) view.findViewById(R.id.fireTv);
            this.progressView = (ProgressImageView) view.findViewById(R.id.progressIv);
            // The duration is held in seconds and formatted from milliseconds, e.g. 65 becomes
            // 65000.
            this.durationView.setText(formatDuration(this.message.getDuration() * 1000));
            this.playButton.setOnClickListener(this.clickListener);
            this.stopButton.setOnClickListener(this.clickListener);
            this.fireView.setOnClickListener(this.clickListener);
            MediaManager.getInstance().addListener(playbackListener);
            // Without a url the play button stays disabled until MediaStateListener enables it
            // once the download reports back.
            if (TextUtils.isEmpty(this.message.getMediaUrl())) {
                this.playButton.setClickable(false);
            }
        }

    }

    void onPrepared() {
    }

    void onStarted() {
        if (this.playing) {
            this.playing = false;
            this.startTimer();
        }

    }

    void onPaused() {
    }

    /**
     * The null checks cover a stop event that arrives before onCreateView has bound the buttons.
     */
    void onStopped() {
        if ((this.playButton != null) && (this.stopButton != null)) {
            this.playButton.setVisibility(View.VISIBLE);
            this.stopButton.setVisibility(View.GONE);
            this.stopTimer();
        }

    }

    void onCompleted() {
        // Delayed 60 ms through the ring view's handler; ShowPlayRunnable then restores the
        // buttons and stops the timer on the UI thread.
        this.progressView.postDelayed(new ShowPlayRunnable(this), 60L);
    }

    private void startTimer() {
        // A cancelled Timer cannot be scheduled again, so any old one is dropped and a new one
        // built, keeping one ProgressTask running.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.startTime = System.currentTimeMillis();
        this.timer = new Timer();
        this.timer.schedule(new ProgressTask(this), 0L, 50L);
    }

    final void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

    }

    /**
     * Zero or negative input gives 0". If the hour field ends in 00, only minutes and seconds
     * remain, e.g. text 00:01:05 gives 01:05. Otherwise, e.g., 01:02:03 gives 01:02'03".
     */
    public static String formatDuration(long millis) {
        String result;
        if (millis <= 0L) {
            result = "0\"";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            format.setTimeZone(TimeZone.getTimeZone("UTC +08:00"));
            String formatted = format.format(millis);
            String[] parts = formatted.split(":");
            if (parts[0].endsWith("00")) {
                result = parts[1] + ":" + parts[2];
            } else {
                result = parts[0] + ":" + parts[1] + "'" + parts[2] + "\"";
            }
        }

        return result;
    }
}
