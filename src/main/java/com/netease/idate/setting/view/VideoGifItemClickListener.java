/*
 * Holds one auto-play row and its ActivityVideoGifSetting and, on click, hands that row to
 * selectFromClick so the activity checks it and saves its mode; bindClickListeners makes one
 * instance per row.
 */
package com.netease.idate.setting.view;

import android.view.View;
import android.widget.RelativeLayout;

class VideoGifItemClickListener implements View.OnClickListener {
	final ActivityVideoGifSetting setting;
	final RelativeLayout layout;

	VideoGifItemClickListener(ActivityVideoGifSetting activityvideogifsetting, RelativeLayout layout) {
		setting = activityvideogifsetting;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		ActivityVideoGifSetting.selectFromClick(setting, layout);
	}
}
