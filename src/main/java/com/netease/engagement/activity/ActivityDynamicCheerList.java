/*
 * Opens a cheer list for one dynamic. start puts the dynamic id into the intent, and onCreate
 * reads it back with a default of -1. It then builds a full-size LinearLayout container with a
 * fixed id and adds a DynamicCheerListFragment for that id on first creation only.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.netease.date.R;
import com.netease.engagement.fragment.DynamicCheerListFragment;

public class ActivityDynamicCheerList extends BaseActivity {
	private final int containerId = R.id.activity_dynamic_cheerlist;
	private DynamicCheerListFragment cheerListFragment;

	public ActivityDynamicCheerList() {

	}

	public static void start(Activity activity, long dynamicId) {
		Intent intent = new Intent(activity, ActivityDynamicCheerList.class);
		if (!(activity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("dynamic_id_key", dynamicId);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupActionBar();
		Intent intent = getIntent();
		long dynamicId = intent.getLongExtra("dynamic_id_key", -1);
		LinearLayout container = new LinearLayout(this);
		container.setId(containerId);
		LayoutParams containerLayoutParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setLayoutParams(containerLayoutParams);
		setContentView(container);
		// Without saved state, a new fragment is added and kept in the field. After recreation the
		// field stays null while the manager restores the old fragment.
		if (findViewById(containerId) != null && savedInstanceState == null) {
			cheerListFragment = DynamicCheerListFragment.newInstance(dynamicId);
			getSupportFragmentManager().beginTransaction().add(containerId, cheerListFragment).commit();
		}
		setupSystemBar();
	}
}
