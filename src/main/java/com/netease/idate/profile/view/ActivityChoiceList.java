/*
 * Hosts a choice-list fragment for one profile field and returns the user's pick to the calling
 * fragment as an activity result. start passes the choice code and user info as extras and uses
 * the choice code as the request code. onCreate builds a bare container and adds a
 * SelfPageChoiceFragment on first creation. A back-key release is routed to that fragment's
 * submitSelection instead of closing the screen.
 */
package com.netease.idate.profile.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.protocol.meta.UserInfo;

public class ActivityChoiceList extends ActivityEngagementBase {
	private int choice;
	private UserInfo userInfo;
	SelfPageChoiceFragment listFragment;

	public static void start(Fragment from, int choice, UserInfo userInfo) {
		Intent intent = new Intent(from.getActivity(), ActivityChoiceList.class);
		intent.putExtra("self_page_choice", choice);
		intent.putExtra("self_page_userinfo", (Parcelable) userInfo);
		// The request code equals the choice value, so the caller can tell results apart by
		// choice; a choice of 0 is rejected in onCreate.
		from.startActivityForResult(intent, choice);
		from.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.keep_still);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActionBar();
		choice = getIntent().getIntExtra("self_page_choice", 0);
		userInfo = (UserInfo) getIntent().getParcelableExtra("self_page_userinfo");
		if ((choice == 0) || (userInfo == null)) {
			finish();
		}

		// The layout is built in code, so the container id must be set here for the fragment
		// transaction to find it.
		FrameLayout root = new FrameLayout(this);
		root.setId(R.id.activity_choice_list_container_id);
		this.setContentView(root);

		if (findViewById(R.id.activity_choice_list_container_id) != null) {
			if (savedInstanceState == null) {
				// Only set on first creation; after recreation listFragment stays null until
				// setListFragment supplies one, so back presses do nothing until then.
				listFragment = SelfPageChoiceFragment.newInstance(choice, userInfo);
				getSupportFragmentManager().beginTransaction().replace(R.id.activity_choice_list_container_id, listFragment).commit();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the push_right_out exit animation replaces the default one.
		this.overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key release is always consumed. The fragment's
		// submitSelection replaces the default back handling, and nothing happens when no fragment
		// is set.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (listFragment != null) {
				listFragment.submitSelection();
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	public void setListFragment(SelfPageChoiceFragment f) {
		// A null argument is ignored, so a fragment already held cannot be cleared this way.
		if (f != null) {
			listFragment = f;
		}
	}
}
