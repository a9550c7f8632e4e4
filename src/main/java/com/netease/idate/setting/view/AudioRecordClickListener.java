/*
 * Handles taps on the recording screen's re-record and close buttons by working directly on the
 * owning AudioRecordFragment's views: re-record discards the current take and shows the state tip
 * again, and close ends the hosting activity.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

class AudioRecordClickListener implements View.OnClickListener {
	final AudioRecordFragment owner;

	AudioRecordClickListener(AudioRecordFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View view) {
		// Ids other than re_record and close are ignored, because there is no default branch.
		switch (view.getId()) {
		case R.id.re_record:
			this.owner.recordingView.discardRecording();
			this.owner.recordStateTip.setVisibility(View.VISIBLE);
			this.owner.recordStateTip.setText(EngagementApp.getInstance().getResources()
					.getString(R.string.string_abs_752878948));
			break;
		case R.id.close:
			// Closing reports success to the caller even if nothing
			// was saved.
			this.owner.getActivity().setResult(Activity.RESULT_OK);
			this.owner.getActivity().finish();
		}

	}
}
