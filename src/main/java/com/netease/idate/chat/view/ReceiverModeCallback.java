/*
 * Applies the current receiver or speaker setting to the chat activity when a type 11 loop-back
 * arrives.
 */
package com.netease.idate.chat.view;

import android.media.AudioManager;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.config.AppSettings;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

class ReceiverModeCallback extends ResultCallback {

	final ChatActivityBase activity;

	ReceiverModeCallback(ChatActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void onLoopBackResult(int retcode, LoopBack loopBack) {
		// A null loop-back and any type other than 11 are ignored.
		if (loopBack == null) {
			return;
		}

		switch (loopBack.getType()) {
		case 11:
			// Receiver mode turns the sensor off and routes the volume keys to the voice call
			// stream. Speaker mode turns the sensor back on.
			if (AppSettings.isReceiverMode(activity)) {
				activity.unregisterSensor();
				ToastUtil.showToastRes(activity, R.string.changed_to_receiver_mode);
				activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
			} else {
				activity.registerSensor();
				ToastUtil.showToastRes(activity, R.string.changed_to_speaker_mode);
			}
			// In both modes the player's stream type is recomputed from the settings.
			MediaManager.getInstance().setStreamType(MediaManager.getStreamType(activity));
			break;
		}
	}
}
