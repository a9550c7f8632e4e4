/*
 * Turns recording state callbacks into tip text on a RecordingViewWraper and records whether the
 * take is long enough. The started flag mirrors the last onReadyChanged value and is reset by
 * onStart. It decides whether progress updates show a tip and which message follows a completion
 * that did not stop recording. Passing null to showTips clears the tip.
 */
package com.netease.engagement.widget;

import android.text.TextUtils;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

class RecordingTipsListener implements RecordingStateListener {
	
	private boolean started;
	final RecordingViewWraper wrapper;
	
	RecordingTipsListener(RecordingViewWraper wrapper) {
		super();
		this.wrapper = wrapper;
		started = false;
	}

	@Override
	public void onProgress(long recordTime) {
		// Progress only updates the tip while the ready flag is false.
		if (!started) {
			// In the units of getMinDuration, with a minimum of 3000 a recordTime of 3200 counts
			// as recorded, while 2500 resets hasRecorded to false.
			if (recordTime >= wrapper.recordingView.getMinDuration()) {
				wrapper.showTips(EngagementApp.getInstance().getResources()
						.getString(R.string.string_abs_798962138)
						+ EngagementApp.getInstance().getResources()
								.getString(R.string.string_abs_1918532034));
				wrapper.hasRecorded = true;
			} else {
            	wrapper.hasRecorded = false;
				wrapper.showTips(EngagementApp.getInstance().getResources()
						.getString(R.string.string_abs_1173389461)
						+ EngagementApp.getInstance().getResources()
								.getString(R.string.string_abs_1918532034));
			}

		}
	}

	@Override
	public void onStart() {
		wrapper.showTips(EngagementApp.getInstance().getResources().getString(R.string.string_625035177));
		started = false;
	}

	@Override
	public void onComplete(boolean stopRecording, long recordTime, String filePath) {
		if (stopRecording) {
			wrapper.showTips(null);
		} else {
			if (started) {
				// A custom re-record tip on the wrapper takes precedence when it is non-empty;
				// otherwise the default resource string is used.
				wrapper.showTips(TextUtils.isEmpty(wrapper.reRecordTips) 
						? EngagementApp.getInstance().getResources()
								.getString(R.string.string_abs_752878948) : wrapper.reRecordTips);
			} else {
				wrapper.showTips(EngagementApp.getInstance().getResources().getString(R.string.string_715438405));
			}
		}
	}

	@Override
	public void onReadyChanged(boolean ready) {
		started = ready;
		if (ready) {
			wrapper.showTips(EngagementApp.getInstance().getResources().getString(R.string.string_878549539));
		} 
	}

	@Override
	public void onPlayingChanged(boolean playing) {
		if (playing) {
			wrapper.showTips(TextUtils.isEmpty(wrapper.reRecordTips) ? EngagementApp
					.getInstance()
					.getResources()
					.getString(R.string.string_abs_752878948) : wrapper.reRecordTips);
		} else
			wrapper.showTips(null);
	}

}
