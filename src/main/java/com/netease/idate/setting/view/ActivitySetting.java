/*
 * Shows a settings screen by building a full-size LinearLayout container in code and adding one
 * SettingFragment to it on first creation. Touches that reach the activity hide the soft keyboard.
 * Two static starters launch it with FLAG_ACTIVITY_CLEAR_TOP, and one of them also puts a
 * "goto_setting_checkversion" flag in the intent, which this class itself does not read.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivitySetting extends ActivityEngagementBase {
	public static void start(Context context) {
		Intent intent = new Intent(context, ActivitySetting.class);
		// With CLEAR_TOP, an instance already in the task is brought forward and the activities
		// above it are finished, so a second settings screen is not stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void startWithCheckVersion(
			Context context, boolean checkVersion) {
		Intent intent = new Intent(context, ActivitySetting.class);
		intent.putExtra("goto_setting_checkversion",
				checkVersion);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActionBar();

		LinearLayout container = new LinearLayout(this);
		// The id is set before setContentView so the fragment transaction below can target the
		// container by that id.
		container.setId(R.id.activity_setting_container_id);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(container);

		// The fragment is added only when savedInstanceState is null, because after a restore the
		// fragment manager re-creates the previous SettingFragment and adding one here would give
		// two.
		if (findViewById(R.id.activity_setting_container_id) != null && savedInstanceState == null) {
			android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			SettingFragment fragment = new SettingFragment();
			ft.add(R.id.activity_setting_container_id, fragment);
			ft.commit();
		}

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					// HIDE_NOT_ALWAYS leaves the keyboard up if the user forced it open.
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				break;
			}
			default:
				break;
		}
		return super.onTouchEvent(event);
	}
}
