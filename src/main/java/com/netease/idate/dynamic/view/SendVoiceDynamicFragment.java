/*
 * Records a voice clip for a dynamic post. Arguments from newInstance give the container id,
 * record type, text and circle id; the recording view reports to VoiceRecordListener, which stores
 * durationSeconds and voicePath and drives the duration label, while WaveTicker feeds the wave
 * view during recording. The done and back actions then either hand the result to the host through
 * VoiceRecordCallback when recordType is 1, or move on to a cover screen or finish the activity
 * otherwise. Re-recording clears the stored clip.
 */
package com.netease.idate.dynamic.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.view.RecordWaveView;
import com.netease.engagement.widget.RecordingListener;
import com.netease.engagement.widget.RecordingView;
import com.netease.engagement.widget.RecordingViewWraper;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;

public class SendVoiceDynamicFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity cast in onAttach; stays null when the host does not implement
     * VoiceRecordCallback, so callers check it first.
     */
    VoiceRecordCallback callback;
    int containerId;
    String textString;
    long circleId;
    /**
     * Length of the kept recording in whole seconds; 0 means no recording is kept.
     */
    int durationSeconds;
    private final RecordingListener recordListener = new VoiceRecordListener(this);
    private RecordingViewWraper recordingWrapper;
    RecordingView recordingView;
    int recordType;
    TextView reRecordButton;
    protected RecordWaveView waveView;
    /**
     * Posted on the recording view when recording starts, then reposted by itself on the wave view
     * every 200 ms.
     */
    Runnable waveTicker = new WaveTicker(this);
    String voicePath;
    private ViewGroup durationLayout;
    private TextView timeText;

    // Lets the record listener update the duration label.
    static void updateTime(SendVoiceDynamicFragment fragment, int seconds) {
        fragment.showTime(seconds);
    }

    public static SendVoiceDynamicFragment newInstance(int containerId, int recordType, String textString, long circleId) {
        SendVoiceDynamicFragment fragment = new SendVoiceDynamicFragment();
        Bundle args = new Bundle();
        args.putInt("container_id", containerId);
        args.putInt("record_type", recordType);
        args.putLong("circleId", circleId);
        args.putString("text_string", textString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.callback = (VoiceRecordCallback) activity;
        } catch (ClassCastException e) {
            FileLog.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            containerId = args.getInt("container_id");
            recordType = args.getInt("record_type");
            circleId = args.getLong("circleId", 0);
            textString = args.getString("text_string");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_voice_dynamic, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        CustomActionBarView actionBar = (CustomActionBarView) view.findViewById(R.id.custom_actionbar);
        // Record type 1 labels the right action done, any other type next.
        actionBar.setRightButtonTextAction(recordType == 1 ? getString(R.string.done) : getString(R.string.next), new VoiceDoneClickListener(this));
        actionBar.setLeftButton(new VoiceBackClickListener(this));
        this.recordingWrapper = (RecordingViewWraper) view.findViewById(R.id.audio_record_view);
        this.recordingWrapper.setReRecordTips(getString(R.string.text_send_voice_dynamic_tip));
        this.waveView = (RecordWaveView) view.findViewById(R.id.view_wave);
        this.waveView.setType(3);
        this.recordingView = this.recordingWrapper.getRecordingView();
        this.recordingView.setMinDuration(1000);
        this.recordingView.setOnRecordListener(this.recordListener);
        this.timeText = (TextView) view.findViewById(R.id.time_text);
        this.durationLayout = (ViewGroup) view.findViewById(R.id.audio_duration);
        // When the view is rebuilt, a kept duration stays on screen; with none, -1 hides the
        // label.
        showTime(this.durationSeconds > 0 ? this.durationSeconds : -1);
        this.reRecordButton = (TextView) view.findViewById(R.id.re_record);
        this.reRecordButton.setOnClickListener(this);
        // The re-record button and the recorded state are shown only when both a positive duration
        // and a file path are kept.
        if (this.durationSeconds <= 0 || TextUtils.isEmpty(this.voicePath)) {
            this.reRecordButton.setVisibility(View.GONE);
            return;
        }
        this.reRecordButton.setVisibility(View.VISIBLE);
        this.recordingView.showRecorded(this.durationSeconds * 1000, this.voicePath);
    }

    /**
     * Pads single digits with a leading zero, so 7 shows 07 and 12 shows 12; a negative value
     * hides the label, leaving text such as 0-1 invisible.
     */
    private void showTime(int seconds) {
        if (seconds >= 10) {
            this.timeText.setText(String.valueOf(seconds));
            this.durationLayout.setVisibility(View.VISIBLE);
        } else if (seconds >= 0) {
            this.timeText.setText("0" + seconds);
            this.durationLayout.setVisibility(View.VISIBLE);
        } else {
            this.timeText.setText("0" + seconds);
            this.durationLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_record:
                this.recordingView.resetState();
                this.recordingView.discardRecording();
                this.reRecordButton.setVisibility(View.GONE);
                this.waveView.clearSamples();
                // Clearing durationSeconds and voicePath makes the done action refuse until a new
                // recording completes.
                this.durationSeconds = 0;
                this.voicePath = null;
                showTime(-1);
                return;
            default:
                return;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.recordingView != null) {
            // Playback stops when the fragment stops; the recording view is null if no view was
            // ever created.
            this.recordingView.stopPlaying();
        }
    }
}
