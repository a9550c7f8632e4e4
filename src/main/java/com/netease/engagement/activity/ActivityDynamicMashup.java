/*
 * Hosts a mashup screen for one subject. start stores the subject id, and onCreate reads it back
 * with a default of -1L. onCreate then builds a full-size container and adds a
 * DynamicMashupFragment for that subject to it.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.netease.date.R;
import com.netease.engagement.fragment.DynamicMashupFragment;

public class ActivityDynamicMashup extends BaseActivity {
	private final int containerId = R.id.activity_dynamic_mashup_container_id;
	private DynamicMashupFragment mashupFragment;

	public ActivityDynamicMashup() {

	}

	public static void start(Activity activity, long subjectId) {
		Intent intent = new Intent(activity, ActivityDynamicMashup.class);
		if (!(activity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("subject_id", subjectId);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupActionBar();
		LinearLayout container = new LinearLayout(this);
		container.setId(containerId);
		long subjectId = getIntent().getLongExtra("subject_id", -1L);
		LayoutParams containerLayoutParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setLayoutParams(containerLayoutParams);
		setContentView(container);
		// A new fragment is built on every onCreate but added only without saved state; after
		// recreation the manager restores the earlier fragment, and this new instance stays
		// unattached in the field.
		mashupFragment = DynamicMashupFragment.newInstance(subjectId);
		if (findViewById(containerId) != null && savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(containerId, mashupFragment).commit();
		}
		setupSystemBar();
	}
}
