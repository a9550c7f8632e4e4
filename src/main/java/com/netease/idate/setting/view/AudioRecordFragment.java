/*
 * Hosts the voice-introduction recorder and holds the state that its helper listeners read and
 * write directly. AudioRecordClickListener serves the close and re-record buttons, and
 * AudioRecordListener serves the recording widget. When a take completes, the listener stores its
 * path and length here and calls uploadAudio. AudioUploadCallback then closes the notice dialog
 * and either toasts success or calls showSendErrorDialog, whose retry item uploads recordedPath
 * again. At most one TipDialog is held in playAudioDialog at a time.
 */
package com.netease.idate.setting.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.widget.RecordingView;
import com.netease.engagement.widget.TipDialog;
import com.netease.framework.widget.ToastUtil;
import com.netease.common.log.FileLog;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;

public class AudioRecordFragment extends BaseFragment {
	TextView recordStateTip;

	RecordingView recordingView;
	private TextView closeButton;
	TextView reRecordButton;

	private TipDialog playAudioDialog;

	/**
	 * AudioRecordListener.onComplete sets both fields. recordedPath is reused by the retry dialog,
	 * and recordedSeconds is sent with every upload.
	 */
	String recordedPath;
	int recordedSeconds;
	AlertDialog sendErrorDialog;

	private View.OnClickListener clickListener = new AudioRecordClickListener(this);

	public static AudioRecordFragment newInstance() {
		AudioRecordFragment fragment = new AudioRecordFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.fragment_dialog_audio, container, false);
		initViews(view);
		return view;
	}

	/**
	 * The listeners installed here use recordStateTip and reRecordButton without null checks, so
	 * these lookups must succeed before any recording event or click arrives.
	 */
	private void initViews(View view) {
		closeButton = (TextView) view.findViewById(R.id.close);
		closeButton.setOnClickListener(clickListener);

		recordStateTip = (TextView) view.findViewById(R.id.record_state_tip);
		registerForContextMenu(recordStateTip);

		reRecordButton = (TextView) view.findViewById(R.id.re_record);
		reRecordButton.setOnClickListener(clickListener);

		recordingView = (RecordingView) view.findViewById(R.id.audio_record_view);
		recordingView.setOnRecordListener(new AudioRecordListener(this));
	}

	void uploadAudio(String aacFile) {
		File destFile = null;

		if (URLUtil.isFileUrl(aacFile))
			destFile = new File(URI.create(aacFile));
		else
			destFile = new File(aacFile);

		// The duration sent is whatever recordedSeconds holds at call time, so it has to be set
		// first, as onComplete does.
		IdateApi.getInstance().uploadAudioIntro(destFile, recordedSeconds,
				new AudioUploadCallback(this, this));
	}

	/**
	 * The list dialog has a single re-upload item, and AudioSendDialogClickListener handles taps
	 * on it.
	 */
	final void showSendErrorDialog() {
		this.sendErrorDialog = DialogHelper.showListDialog(
				this.getActivity(),
				this.getResources().getString(R.string.rec_yuanfen_send_err_title),
				new CharSequence[] { this.getResources().getString(
						R.string.re_upload) }, new AudioSendDialogClickListener(
						this));
		this.sendErrorDialog.show();
	}

	/**
	 * Returns the whole file as bytes. It returns null when the file is missing (after showing a
	 * toast) or when opening, reading or closing throws, and AudioRecordListener uses a null
	 * result to skip the upload.
	 */
	byte[] readFileBytes(String fileName) {
		byte[] bytes = null;
		File file = new File(fileName);

		if (!file.exists()) {
			ToastUtil.showToast(
					this.getActivity(),
					EngagementApp.getInstance().getResources()
							.getString(R.string.string_2137269204));
		} else {
			FileInputStream fis = null;

			try {
				try {
					fis = new FileInputStream(file);
					bytes = new byte[fis.available()];
					fis.read(bytes);
				} finally {
					if (fis != null) {
						fis.close();
					}
				}
			} catch (IOException e) {
				FileLog.logException(e);
			}
		}

		return bytes;
	}

	/**
	 * Dismisses any dialog already held, so only one is ever open. The retry path passes the
	 * on_uploading string as the second argument, not a file path.
	 */
	final void playAudio(Context context, String filepath) {
		if (this.playAudioDialog != null) {
			this.playAudioDialog.dismiss();
			this.playAudioDialog = null;
		}

		this.playAudioDialog = new TipDialog(context, filepath, null);
		this.playAudioDialog.show();
	}

	/**
	 * Does nothing when no dialog is held; both upload outcomes call it before showing their
	 * result.
	 */
	final void dismissPlayer() {
		if (this.playAudioDialog != null) {
			this.playAudioDialog.dismiss();
			this.playAudioDialog = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
