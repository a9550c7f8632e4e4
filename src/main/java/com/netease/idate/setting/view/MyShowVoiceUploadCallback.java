/*
 * Receives the result of uploading a self-introduction voice for ActivityMyShow as a
 * CheckedCallback: onValidData forwards to handleVoiceResult and getErrorMessage supplies the
 * error text. Success stores the returned voice URL and marks the introduction as voice; error
 * sets the failure flag. Both paths refresh the views and call onUploadFinished, and only success
 * shows a toast.
 */
package com.netease.idate.setting.view;

import android.app.Activity;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.AudioIntroduce;
import com.netease.strings.StringPool;

class MyShowVoiceUploadCallback extends CheckedCallback<AudioIntroduce> {
	final ActivityMyShow activity;

	MyShowVoiceUploadCallback(ActivityMyShow myshowactivity, Activity host) {
		super(host);
		activity = myshowactivity;
	}

	@Override
	protected void onValidData(int i, String s, AudioIntroduce obj) {
		handleVoiceResult(i, s, obj);
	}

	@Override
	protected String getErrorMessage() {
		// The message is looked up in StringPool by a fixed key.
		return StringPool.get(-58880);
	}

	protected void handleVoiceResult(int i, String s, AudioIntroduce audiointroduce) {
		if (audiointroduce != null) {
			activity.introduceUrl = audiointroduce.getVoiceIntroduce();
			activity.introduceUrlKey = "recoder_voice_url";
		}
		// The failure flag is cleared even for a null payload, so the response still counts as a
		// successful upload.
		activity.voiceUploadFailed = false;
		activity.refreshViews();
		ToastUtil.showToastRes(activity, R.string.new_yunfen_voice_tips);
		activity.onUploadFinished();
	}

	@Override
	protected void onError(int i, String s) {
		activity.voiceUploadFailed = true;
		activity.refreshViews();
		activity.onUploadFinished();
	}
}
