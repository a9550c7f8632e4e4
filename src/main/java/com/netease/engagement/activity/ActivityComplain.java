/*
 * Hosts a complaint screen. start packs a user id, a target type and a gender into the intent, and
 * onCreate reads them back into fields. It then builds a bare FrameLayout container in code and,
 * on first creation, places a ComplainFragment built from those values into it. Touches that reach
 * the activity itself hide the soft keyboard from whichever view holds focus.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import android.support.v4.app.Fragment;
import com.netease.date.R;
import com.netease.engagement.fragment.ComplainFragment;

public class ActivityComplain extends BaseActivity {

	private long userId;
	private int targetType;
	private int gender;
	private InputMethodManager inputMethodManager;

	public static void start(Fragment host, long userId, int targetType, int userGender) {
		Intent intent = new Intent(host.getActivity(), ActivityComplain.class);
		intent.putExtra("user_id", userId);
		intent.putExtra("bundle_key_complain_target_type", targetType);
		intent.putExtra("user_gender", userGender);
		host.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupActionBar();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		userId = getIntent().getLongExtra("user_id", 0L);
		targetType = getIntent().getIntExtra("bundle_key_complain_target_type", 0);
		// Gender falls back to -1 when the extra is absent, while user id and target type fall
		// back to 0.
		gender = getIntent().getIntExtra("user_gender", -1);
		FrameLayout container = new FrameLayout(this);
		container.setId(R.id.activity_complain_container_id);
		setContentView(container);
		// The fragment is placed only when there is no saved state; after recreation the fragment
		// manager restores the earlier fragment, so no fresh one is built over it.
		if (findViewById(R.id.activity_complain_container_id) != null && savedInstanceState == null) {
			ComplainFragment complainFragment = ComplainFragment.newInstance(userId, targetType, gender);
			getSupportFragmentManager().beginTransaction().replace(R.id.activity_complain_container_id, complainFragment).commit();
		}
		setupSystemBar();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN hides the keyboard, and only when a focused view has a window token;
		// every path still hands the event to super, so the result is always the base class's.
		if (event.getAction() == MotionEvent.ACTION_DOWN && inputMethodManager != null) {
			View v = getCurrentFocus();
			if (v != null && v.getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
				return super.onTouchEvent(event);
			}
		}
		return super.onTouchEvent(event);
	}

}
