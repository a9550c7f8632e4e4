/*
 * Applies the server's stored self-introduction (voice, video and which one is active) to
 * ActivityMyShow on success, writing directly into the activity's fields. A voice intro is loaded
 * into the player and its duration shown; a video intro uses a cached local copy of the file when
 * one exists, else the remote URL, and is then shown. Afterwards it either performs a pending
 * switch to voice mode or sets the radio button, type and URL key that match the server's
 * introduce type. A null payload is routed to onError, which shows its message in a toast.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.netease.common.storage.file.CacheFile;
import com.netease.common.storage.CacheStorage;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AudioVideoSelfMode;

class MyShowSelfModeCallback extends LifecycleCallback<AudioVideoSelfMode> {
	final ActivityMyShow activity;

	MyShowSelfModeCallback(ActivityMyShow myshowactivity, Activity host) {
		super(host);
		activity = myshowactivity;
	}

	@Override
	protected void onData(int i, String s, AudioVideoSelfMode audiovideoselfmode) {
		if (audiovideoselfmode != null) {
			if (!TextUtils.isEmpty(audiovideoselfmode.getVoiceIntroduce())) {
				activity.voicePlayer.stop();
				// getDuration is in seconds: the player gets it times 1000 while showVoiceDuration
				// gets it unchanged, so 12 becomes 12000 for the player.
				activity.voicePlayer.setVoice(audiovideoselfmode.getDuration() * 1000,
						audiovideoselfmode.getVoiceIntroduce());
				activity.voicePlayLayout.setVisibility(View.VISIBLE);
				ActivityMyShow.showVoiceDuration(activity,
						audiovideoselfmode.getDuration());
			}

			if (!TextUtils.isEmpty(audiovideoselfmode.getVideoIntroduce())) {
				// The cache is looked up by the remote URL; a cached file that exists lets the
				// video play from its local path.
				CacheFile cachefile = CacheStorage.get(audiovideoselfmode
						.getVideoIntroduce());
				if (cachefile != null && cachefile.exists()) {
					activity.videoUrl = cachefile.getLocalPath();
				} else {
					activity.videoUrl = audiovideoselfmode.getVideoIntroduce();
				}
				activity.videoCover = audiovideoselfmode.getVideoCover();
				activity.showVideo();
			}
			// A pending voice switch takes priority and is cleared once used, and in that case the
			// radio group, selectedIntroduceType and introduceUrl are left unchanged.
			if (activity.switchToVoicePending) {
				ActivityMyShow.switchIntroduceMode(activity, false);
				activity.switchToVoicePending = false;
			} else {
				// Only when the screen started with type 0 and the server reports type 2 does the
				// mode switch to voice before the radio button is set.
				if (activity.originalIntroduceType == 0
						&& audiovideoselfmode.getIntroduceType() == 2) {
					ActivityMyShow.switchIntroduceMode(activity, false);
				}
				// Type 2 is voice and any other value is treated as video; type 2 checks
				// mRadioVoice, sets selectedIntroduceType to 2 and stores the voice URL under
				// "recoder_voice_url".
				if (audiovideoselfmode.getIntroduceType() == 2) {
					activity.introduceRadioGroup.check(R.id.mRadioVoice);
					activity.selectedIntroduceType = 2;
					activity.introduceUrl = audiovideoselfmode.getVoiceIntroduce();
					activity.introduceUrlKey = "recoder_voice_url";
				} else {
					activity.introduceRadioGroup.check(R.id.mRadioVideo);
					activity.selectedIntroduceType = 1;
					activity.introduceUrl = audiovideoselfmode.getVideoIntroduce();
					activity.introduceUrlKey = "recoder_video_url";
				}
			}
		} else {
			// A null payload becomes an error with the network-error text.
			onError(-2, activity.getString(R.string.net_error));
		}
	}

	@Override
	protected void onError(int i, String s) {
		ToastUtil.showToast(activity, s);
	}
}
