/*
 * Hosts the mashup list. start launches it with no extras, and onCreate builds a full-size
 * LinearLayout container. It adds a DynamicMashupListFragment to that container when there is no
 * saved state.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.netease.date.R;
import com.netease.engagement.fragment.DynamicMashupListFragment;

public class ActivityDynamicMashupList extends BaseActivity {
	private final int containerId = R.id.activity_dynamic_mashuplist_container_id;
	private DynamicMashupListFragment mashupListFragment;

	public ActivityDynamicMashupList() {

	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, ActivityDynamicMashupList.class);
		if (!(activity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupActionBar();
		LinearLayout container = new LinearLayout(this);
		container.setId(containerId);
		LayoutParams containerLayoutParams =
			new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setLayoutParams(containerLayoutParams);
		setContentView(container);
		// The fragment is created on every onCreate but attached only on first creation, so after
		// recreation mashupListFragment does not refer to the fragment shown.
		mashupListFragment = DynamicMashupListFragment.newInstance();
		if (findViewById(containerId) != null && savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(containerId, mashupListFragment).commit();
		}
		setupSystemBar();
	}
}
