/*
 * Receives the result of the voice-intro upload for AudioRecordFragment. Both outcomes first close
 * the fragment's notice dialog. Success then toasts a saved message, and failure opens the retry
 * dialog.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.AudioIntroduce;
import com.netease.strings.StringDecoder;

class AudioUploadCallback extends CheckedCallback<AudioIntroduce> {
	final AudioRecordFragment owner;

	/**
	 * uploadAudio passes the same fragment as both arguments: owner is used for the UI calls here,
	 * and fragment goes to CheckedCallback.
	 */
	AudioUploadCallback(AudioRecordFragment owner,
			Fragment fragment) {
		super(fragment);
		this.owner = owner;
	}

	@Override
	protected void onValidData(int code, String message, AudioIntroduce data) {
		this.onAudioSaved(code, message, data);
	}

	@Override
	protected String getErrorMessage() {
		return StringDecoder.decode(-58880);
	}

	protected void onAudioSaved(int code, String message, AudioIntroduce introduce) {
		owner.dismissPlayer();
		ToastUtil.showToastRes(owner.getActivity(), R.string.audio_saved);
	}

	@Override
	protected void onError(int code, String message) {
		owner.dismissPlayer();
		owner.showSendErrorDialog();
	}
}
