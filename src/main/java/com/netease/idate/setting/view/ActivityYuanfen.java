/*
 * Hosts a YuanfenFragment in a container built in code and gives it the launch intent's extras as
 * its arguments. Two static starters put an "extra_is_from_come_in_tip" flag in the intent; the
 * Context version adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, and the Activity
 * version also plays a slide-up enter animation. Touches that reach the activity hide the soft
 * keyboard, and the back key makes the fragment save its content before the normal back handling.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityYuanfen extends ActivityEngagementBase {
	private YuanfenFragment yuanfenFragment;
	/**
	 * One fixed id is used both to add the fragment and to find it again after a restore.
	 */
	private final int containerId = R.id.activity_yuanfen_container_id;

	public static void startFromActivity(Activity activity, boolean isFromCommingTip) {
		Intent intent = new Intent(activity, ActivityYuanfen.class);
		intent.putExtra("extra_is_from_come_in_tip", isFromCommingTip);
		if (!(activity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		activity.startActivity(intent);
		// overridePendingTransition is called right after startActivity so the animations apply to
		// that transition.
		activity.overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
	}

	public static void startFromContext(Context context, boolean isFromCommingTip) {
		Intent intent = new Intent(context, ActivityYuanfen.class);
		intent.putExtra("extra_is_from_come_in_tip", isFromCommingTip);
		// A non-Activity context such as the application has no task to join, so NEW_TASK is
		// needed for startActivity to work from it.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// getExtras returns null when the intent carries no extras, which is why the arguments are
		// set only when non-null below.
		Bundle arguments = getIntent().getExtras();

		LinearLayout layout = new LinearLayout(this);
		layout.setId(containerId);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);

		if (findViewById(containerId) != null) {
			if (savedInstanceState != null) {
				// After a restore nothing is added here; the restored fragment is looked up instead.
				android.support.v4.app.Fragment restored = getSupportFragmentManager()
						.findFragmentById(containerId);
				if (restored instanceof YuanfenFragment) {
					yuanfenFragment = (YuanfenFragment) restored;
				}
				return;
			}
			android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			// The fragment is kept in the field so onKeyDown can call saveContent on it.
			yuanfenFragment = new YuanfenFragment();
			if (arguments != null) {
				// The whole extras bundle, including the from-tip flag, becomes the fragment's
				// arguments.
				yuanfenFragment.setArguments(arguments);
			}
			ft.add(containerId, yuanfenFragment);
			ft.commit();
		}
	}

	private InputMethodManager inputMethodManager;

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if (inputMethodManager != null && getCurrentFocus() != null
						&& getCurrentFocus().getWindowToken() != null) {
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Saves the fragment's content on back before the default handling; skipped while
		// yuanfenFragment is null.
		if (keyCode == KeyEvent.KEYCODE_BACK && yuanfenFragment != null) {
			yuanfenFragment.saveContent();
		}
		return super.onKeyDown(keyCode, event);
	}
}
