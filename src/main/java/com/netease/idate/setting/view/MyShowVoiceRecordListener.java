/*
 * Drives the voice recorder on the my-show screen: onStart schedules the activity's tick runnable
 * after 200 ms and shows a zero duration, onProgress shows whole elapsed seconds, and both end
 * callbacks remove the tick and reset the record button. A completed recording with a path is
 * stored in the activity and uploaded when its file is non-empty, while onResult treats the
 * recording as failed, deletes its file and shows a failure toast.
 */
package com.netease.idate.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.widget.RecordingListener;
import com.netease.framework.widget.ToastUtil;
import com.netease.util.FileUtil;

import java.io.File;

class MyShowVoiceRecordListener implements RecordingListener {
	final ActivityMyShow activity;

	MyShowVoiceRecordListener(ActivityMyShow myshowactivity) {
		activity = myshowactivity;
	}

	@Override
	public void onStart() {
		activity.recordButton.postDelayed(activity.recordTickRunnable, 200);
		ActivityMyShow.showVoiceDuration(activity, 0);
	}

	@Override
	public void onProgress(long milliSeconds) {
		// Integer division truncates to whole seconds, so 2999 ms shows 2.
		int second = (int) (milliSeconds / 1000);
		ActivityMyShow.showVoiceDuration(activity, second);
	}

	@Override
	public void onComplete(boolean isTimeOnly, long milliSeconds, String audioPath) {
		activity.recordButton.removeCallbacks(activity.recordTickRunnable);
		activity.recordButton.resetState();
		if (isTimeOnly) {
			ActivityMyShow.showVoiceDuration(activity, (int) (milliSeconds / 1000));
		} else {
			// -1 is passed wherever no recording is kept, as in the delete and failure paths.
			ActivityMyShow.showVoiceDuration(activity, -1);
		}
		// Only a time-based completion with a path is kept; 15400 ms stores a voiceDuration of 15,
		// and an empty file is stored but not uploaded.
		if (!TextUtils.isEmpty(audioPath) && isTimeOnly) {
			activity.voicePlayLayout.setVisibility(View.VISIBLE);
			activity.voiceDuration = (int) (milliSeconds / 1000);
			activity.voicePath = audioPath;
			if (FileUtil.getFileLength(audioPath) > 0) {
				activity.uploadVoice();
			}
		}
	}

	@Override
	public void onResult(String audioPath) {
		if (!TextUtils.isEmpty(audioPath)) {
			// The failed recording's file is removed before the failure toast.
			File file = new File(audioPath);
			if (file.exists()) {
				file.delete();
			}
		}
		ToastUtil.showToast(activity,
				activity.getResources().getString(R.string.new_yunfen_voice_faild_tips));
		activity.recordButton.removeCallbacks(activity.recordTickRunnable);
		activity.recordButton.resetState();
		ActivityMyShow.showVoiceDuration(activity, -1);
		return;
	}
}
