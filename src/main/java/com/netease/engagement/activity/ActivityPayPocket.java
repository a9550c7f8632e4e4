/*
 * Hosts the pay-pocket screen. Two static start helpers pack a group id and optional dialog
 * settings into Intent extras, and onCreate reads them back with defaults. It then builds a
 * full-size LinearLayout with a fixed id as the content view and adds a PayPocketFragment into it,
 * but only on the first creation.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.PayPocketFragment;

public class ActivityPayPocket extends BaseActivity {
	private final int layoutId = R.id.activity_pay_pocket_id;

	/**
	 * This short form sends only the group id and JoinPeople, so onCreate falls back to
	 * isShowDialog false and to 0 for JoinLimit and Coins.
	 */
	public static void start(Activity activity, long groupId, long JoinPeople) {
		Intent intent = new Intent(activity, ActivityPayPocket.class);
		intent.putExtra("group_id", groupId);
		intent.putExtra("JoinPeople", JoinPeople);
		activity.startActivity(intent);
	}

	public static void start(Activity activity, long groupId, boolean isShowDialog, int JoinLimit, int Coins,
			long JoinPeople) {
		Intent intent = new Intent(activity, ActivityPayPocket.class);
		intent.putExtra("group_id", groupId);
		intent.putExtra("isShowDialog", isShowDialog);
		intent.putExtra("JoinLimit", JoinLimit);
		intent.putExtra("Coins", Coins);
		intent.putExtra("JoinPeople", JoinPeople);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActionBar();
		Intent intent = getIntent();
		// A missing group id arrives as -1 and is passed on to the fragment unchanged.
		long groupId = intent.getLongExtra("group_id", -1L);
		int JoinLimit = intent.getIntExtra("JoinLimit", 0);
		int Coins = intent.getIntExtra("Coins", 0);
		long JoinPeople = intent.getLongExtra("JoinPeople", 0L);
		boolean isShowDialog = intent.getBooleanExtra("isShowDialog", false);
		LinearLayout mainFrameLayout = new LinearLayout(this);
		mainFrameLayout.setId(layoutId);
		// The two -1 values are MATCH_PARENT for width and height.
		mainFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		setContentView(mainFrameLayout);
		// When savedInstanceState is non-null, the fragment manager restores the earlier fragment
		// into this container id, so adding another here would stack a duplicate.
		if (findViewById(layoutId) != null && savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(layoutId, PayPocketFragment.newInstance(groupId, isShowDialog, JoinLimit, Coins, JoinPeople)).commit();
		}
		afterContentCreated();
	}
}
