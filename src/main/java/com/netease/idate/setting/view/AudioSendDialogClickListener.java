/*
 * Handles the retry item of the upload error dialog: it uploads the stored recording again, shows
 * an uploading notice through playAudio, and closes the error dialog.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.date.R;

class AudioSendDialogClickListener implements View.OnClickListener {
	final AudioRecordFragment owner;

	AudioSendDialogClickListener(AudioRecordFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View view) {
		this.owner.uploadAudio(this.owner.recordedPath);
		this.owner.playAudio(this.owner.getActivity(),
				this.owner.getString(R.string.on_uploading));
		this.owner.sendErrorDialog.dismiss();
	}
}
