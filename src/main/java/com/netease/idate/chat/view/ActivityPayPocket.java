/*
 * Hosts a PayPocketFragment for a group and passes it a join limit, a minimum coin balance, a
 * member count and a flag for showing a consume dialog. Two starters fill the intent. onCreate
 * reads the extras back with defaults and adds the fragment to a container built in code, but only
 * on a fresh create.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityPayPocket extends ActivityEngagementBase {

    private final int containerId = R.id.activity_pay_pocket_id;

	/**
	 * isShowDialog, JoinLimit and Coins are left out here, so onCreate reads them as false, 0 and
	 * 0.
	 */
	public static void startPocketSimple(Activity activity, long groupId, long personCount) {
		Intent intent = new Intent(activity, ActivityPayPocket.class);
		intent.putExtra("group_id", groupId);
		intent.putExtra("JoinPeople", personCount);
		activity.startActivity(intent);
	}

	/**
	 * isConsume is stored under isShowDialog and groupLevel under JoinLimit, and onCreate reads
	 * the same keys back; the caller must be an Activity, so no NEW_TASK flag is added.
	 */
	public static void startPocketWithOptions(Activity activity, long groupId, boolean isConsume, int groupLevel, int minRestCoins, long personCount) {
		Intent intent = new Intent(activity, ActivityPayPocket.class);
		intent.putExtra("group_id", groupId);
		intent.putExtra("isShowDialog", isConsume);
		intent.putExtra("JoinLimit", groupLevel);
		intent.putExtra("Coins", minRestCoins);
		intent.putExtra("JoinPeople", personCount);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActionBar();
		
		final Intent intent = getIntent();
		// A missing group id reads as -1 and is still passed to the fragment.
		long groupId = intent.getLongExtra("group_id", -1);
		int groupLevel = intent.getIntExtra("JoinLimit", 0);
		int minRestCoins = intent.getIntExtra("Coins", 0);
		long personCount = intent.getLongExtra("JoinPeople", 0);
        boolean isConsume = intent.getBooleanExtra("isShowDialog", false);
        
        LinearLayout layout = new LinearLayout(this);
		layout.setId(containerId);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);

		if (findViewById(containerId) != null) {
			// If we're being restored from a previous state, the fragment is already there;
			// adding it again would give overlapping fragments.
			if (savedInstanceState == null) {
				// Add the fragment to the container layout
				getSupportFragmentManager().beginTransaction().add(containerId,
						PayPocketFragment.newInstance(groupId, isConsume, groupLevel, minRestCoins,
								personCount)).commit();
			}
		}
		// This is called on every create, restores included.
		initSwipeGesture();
	}
}
