/*
 * Lets the user choose one of three auto-play modes, each shown as a RelativeLayout row holding a
 * CheckBox that cannot be clicked. onCreate finds the views, initSelection tags the rows 0 to 2,
 * fills the parallel checkBoxes and layouts lists and selects the row for the stored mode, and
 * then every row gets a VideoGifItemClickListener. A click goes through selectFromClick to
 * selectLayout, which checks only the clicked row, saves the mode through AppSettings and calls
 * PlayerCenter.checkAllowed.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.meida.PlayerCenter;
import com.netease.service.config.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class ActivityVideoGifSetting extends ActivityEngagementBase {
	private CheckBox firstCheckBox;
	private CheckBox secondCheckBox;
	private CheckBox thirdCheckBox;

	private RelativeLayout firstLayout;
	private RelativeLayout secondLayout;
	private RelativeLayout thirdLayout;

	/**
	 * Both lists are filled in the same order, so the row tagged i and checkBoxes.get(i) belong
	 * together.
	 */
	private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	private List<RelativeLayout> layouts = new ArrayList<RelativeLayout>();

	/** Lets the click listener select a layout from outside this class. */
	static void selectFromClick(ActivityVideoGifSetting setting, RelativeLayout layout) {
		setting.selectLayout(layout);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, ActivityVideoGifSetting.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActionBar();
		getActionBarView().setTitle(R.string.auto_play_setting);
		setContentView(R.layout.activity_vedio_gif_settting);
		firstCheckBox = (CheckBox) findViewById(R.id.checkbox1);
		secondCheckBox = (CheckBox) findViewById(R.id.checkbox2);
		thirdCheckBox = (CheckBox) findViewById(R.id.checkbox3);
		// The checkboxes are not clickable, so only the row's listener changes the selection and
		// exactly one box stays checked.
		firstCheckBox.setClickable(false);
		secondCheckBox.setClickable(false);
		thirdCheckBox.setClickable(false);

		firstLayout = (RelativeLayout) findViewById(R.id.gifSettingLayout1);
		secondLayout = (RelativeLayout) findViewById(R.id.gifSettingLayout2);
		thirdLayout = (RelativeLayout) findViewById(R.id.gifSettingLayout3);
		initSelection();
		bindClickListeners();
	}

	private void initSelection() {
		// The tag is both the row's mode number and its index into checkBoxes; selectLayout reads
		// it back as an Integer.
		firstLayout.setTag(0);
		secondLayout.setTag(1);
		thirdLayout.setTag(2);
		checkBoxes.add(firstCheckBox);
		checkBoxes.add(secondCheckBox);
		checkBoxes.add(thirdCheckBox);
		layouts.add(firstLayout);
		layouts.add(secondLayout);
		layouts.add(thirdLayout);
		// The stored mode is used directly as a list index, so it has to be 0, 1 or 2; a stored 1
		// selects the second row. Because selectLayout is used here, the same mode is written back
		// and checkAllowed runs on every creation.
		int playMode = AppSettings.getAutoPlayMode();
		selectLayout(layouts.get(playMode));
	}

	private void bindClickListeners() {
		for (final RelativeLayout tempLayout : layouts) {
			tempLayout.setOnClickListener(new VideoGifItemClickListener(this, tempLayout));
		}
	}

	private void selectLayout(RelativeLayout layout) {
		// Example: clicking the third row gives layoutIndex 2, so checkboxes 0 and 1 are
		// unchecked, checkbox 2 is checked and mode 2 is saved.
		int layoutIndex = (Integer) layout.getTag();
		for (final RelativeLayout tempLayout : layouts) {
			final int tempIndex = (Integer) tempLayout.getTag();
			if (tempIndex != layoutIndex) {
				checkBoxes.get(tempIndex).setChecked(false);
			} else {
				checkBoxes.get(tempIndex).setChecked(true);
			}
		}
		// A tag outside 0 to 2 saves no mode but still reaches checkAllowed below.
		switch (layoutIndex) {
			case 0:
				applyPlayMode(0);
				break;
			case 1:
				applyPlayMode(1);
				break;
			case 2:
				applyPlayMode(2);
				break;
			default:
				break;
		}
		// Runs after the mode is saved, so checkAllowed is called with the new value already in
		// AppSettings.
		PlayerCenter.getInstance().checkAllowed(getApplicationContext());
	}

	private void applyPlayMode(int mode) {
		AppSettings.setAutoPlayMode(mode);
	}
}
