/*
 * Turns the video/voice radio group on the my-show screen into a mode switch: checking mRadioVideo
 * calls switchIntroduceMode with true, and any other checked id calls it with false.
 */
package com.netease.idate.setting.view;

import android.widget.RadioGroup;

import com.netease.date.R;

class MyShowVideoRadioListener implements RadioGroup.OnCheckedChangeListener {
	final ActivityMyShow activity;

	MyShowVideoRadioListener(ActivityMyShow myshowactivity) {
		activity = myshowactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		boolean isChecked = false;
		if (i == R.id.mRadioVideo) {
			isChecked = true;
		}
		ActivityMyShow.switchIntroduceMode(activity, isChecked);
	}
}
