/*
 * Drives the voice recording UI from recorder events. Start schedules the wave animation and shows
 * zero seconds, progress updates the shown time, and completion or result stops and clears the
 * wave. Only a completion with canceled set and a non-empty, readable path stores and uploads the
 * recording.
 */
package com.netease.idate.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.widget.RecordingListener;
import com.netease.framework.widget.ToastUtil;

import java.io.File;

/**
 * 声音录制返回回调
 */
class VoiceRecordCallback implements RecordingListener {
	final YuanfenFragment voiceView;

	VoiceRecordCallback(YuanfenFragment voiceView) {
		this.voiceView = voiceView;
	}

	@Override
	public void onStart() {
		voiceView.waveView.postDelayed(voiceView.waveRunnable, 200);
		voiceView.showVoiceTime(0);
	}

	@Override
	public void onProgress(long millisecond) {
		// Milliseconds are truncated to whole seconds, so 2999 shows as 2.
		int duration = (int) (millisecond / 1000);
		voiceView.showVoiceTime(duration);
	}

	@Override
	public void onComplete(boolean canceled, long duration, String path) {
		voiceView.waveView.removeCallbacks(voiceView.waveRunnable);
		voiceView.waveView.clearSamples();
		if (canceled) {
			voiceView.showVoiceTime((int) (duration / 1000));
		} else {
			voiceView.showVoiceTime(-1);
		}
		if (!TextUtils.isEmpty(path) && canceled) {
			voiceView.reRecordButton.setVisibility(View.VISIBLE);
			byte[] bytes = voiceView.readFileBytes(path);
			if (bytes != null) {
				voiceView.voicePath = path;
				voiceView.voiceDuration = (int) (duration / 1000);
				// The path and the whole-second duration are kept on the fragment before upload,
				// so 4500 ms is stored and sent as 4.
				voiceView.uploadContent(0,
						path, voiceView.voiceDuration);
			}
		}
	}

	@Override
	public void onResult(String path) {
		// The recorded file is deleted here, and the toast appears only when YuanfenFragment
		// reports itself enabled.
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
		if (YuanfenFragment.getEnabled()) {
			ToastUtil.showToast(
					voiceView.activity,
					voiceView.activity.getResources().getString(
							R.string.new_yunfen_voice_faild_tips));
		}
		voiceView.waveView.removeCallbacks(voiceView.waveRunnable);
		voiceView.waveView.clearSamples();
		voiceView.showVoiceTime(-1);
	}

}
