/*
 * Receives recording events from the RecordingView and writes the results into the owning
 * AudioRecordFragment. Once a take passes three seconds it switches the tip text. On a successful
 * completion it hides the tip, shows re-record, stores the path and whole seconds, and uploads if
 * the file can be read. A failed completion shows a too-short message instead.
 */
package com.netease.idate.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.widget.RecordingListener;

import java.io.File;

class AudioRecordListener implements RecordingListener {
	final AudioRecordFragment owner;

	AudioRecordListener(AudioRecordFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}

	}

	@Override
	public void onProgress(long duration) {
		// Duration is in milliseconds, so 3000 means three seconds.
		if (duration >= 3000L) {
			this.owner.recordStateTip.setText(R.string.release_to_save);
		}

	}

	@Override
	public void onComplete(boolean success, long duration, String path) {
		if (!TextUtils.isEmpty(path)) {
			if (success) {
				this.owner.recordStateTip.setVisibility(View.INVISIBLE);
				this.owner.reRecordButton.setVisibility(View.VISIBLE);
				// Integer division truncates; for example, 4750 ms is stored as 4 seconds.
				this.owner.recordedSeconds = (int) (duration / (long) 1000);
				this.owner.recordedPath = path;

				if (!TextUtils.isEmpty(path)
						&& this.owner.readFileBytes(path) != null) {
					this.owner.uploadAudio(path);
				}
			} else {
				this.owner.recordStateTip.setText(R.string.record_time_short);
			}
		}

	}
}
