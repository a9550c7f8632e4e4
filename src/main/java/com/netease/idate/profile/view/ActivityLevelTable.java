/*
 * Shows the level table by adding a LevelTableFragment to the shared container layout under a
 * fixed title.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityLevelTable extends ActivityEngagementBase {

	public static void start(Context from) {
		Intent intent = new Intent(from, ActivityLevelTable.class);
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initActionBar();
		this.setActionBarTitleRes(R.string.my_level);
		this.setContentView(R.layout.activity_common_container);
		// The fragment is added only on first creation, because after recreation the fragment
		// manager restores it.
		if (findViewById(R.id.container_root) != null && savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container_root, LevelTableFragment.newInstance()).commit();
		}
		this.initSwipeGesture();
	}
}
