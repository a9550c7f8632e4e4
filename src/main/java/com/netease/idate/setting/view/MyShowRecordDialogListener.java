package com.netease.idate.setting.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.date.R;

/**
 * Buttons of the delete-voice dialog; the view's Integer tag picks the action.
 */
class MyShowRecordDialogListener implements android.view.View.OnClickListener {

	final ActivityMyShow activity;

	MyShowRecordDialogListener(ActivityMyShow myshowactivity) {
		activity = myshowactivity;
	}

	@Override
	public void onClick(View view) {
		switch (((Integer) view.getTag()).intValue()) {
			// BUTTON_POSITIVE deletes the recorded voice and resets the recorder UI;
			// BUTTON_NEGATIVE only closes the dialog; any other tag does nothing.
			case DialogInterface.BUTTON_POSITIVE:
				activity.voicePlayer.clear();
				activity.voiceRecordView.setReRecordTips(activity
						.getString(R.string.text_my_show_voice_record_tip));
				activity.voicePlayLayout.setVisibility(View.GONE);
				ActivityMyShow.showVoiceDuration(activity, -1);
				activity.onVoiceDeleted();
				activity.deleteVoiceDialog.dismiss();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				activity.deleteVoiceDialog.dismiss();
				break;
		}
	}
}
