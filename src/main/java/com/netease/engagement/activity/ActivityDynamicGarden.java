/*
 * Opens a garden of dynamics, either filtered by sort and sex or scoped to one subject. Both
 * helpers funnel into start, which packs subject id, sort type and sex type into the intent.
 * onCreate reads them back with -1 defaults and adds a DynamicGardenFragment on first creation. It
 * then marks the result RESULT_OK and initializes the shared MediaManager with the application
 * instance.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.engagement.fragment.DynamicGardenFragment;
import com.netease.service.media.MediaManager;

public class ActivityDynamicGarden extends BaseActivity {
	private final int containerId = R.id.activity_dynamic_garden_container_id;

	public ActivityDynamicGarden() {

	}

	/**
	 * Passes -1L as the subject id, the same value onCreate uses when the extra is missing; for
	 * example, startBySortAndSex(ctx, 2, 0) sends subject -1, sort 2 and sex 0.
	 */
	public static void startBySortAndSex(Context context, int sortType, int sexType) {
		ActivityDynamicGarden.start(context, -1L, sortType, sexType);
	}

	/**
	 * A subject view fixes the sort type at 1 and the sex type at -1.
	 */
	public static void startForSubject(Context context, long subjectId) {
		ActivityDynamicGarden.start(context, subjectId, 1, -1);
	}

	public static void start(Context context, long subjectId, int sortType, int sexType) {
		Intent intent = new Intent(context, ActivityDynamicGarden.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("Subject_Id", subjectId);
		intent.putExtra("SortType_Id", sortType);
		intent.putExtra("SexType_Id", sexType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupActionBar();
		Intent intent = getIntent();
		long subjectId = intent.getLongExtra("Subject_Id", -1);
		int sortType = intent.getIntExtra("SortType_Id", -1);
		int sexType = intent.getIntExtra("SexType_Id", -1);
		LinearLayout container = new LinearLayout(this);
		container.setId(containerId);
		LayoutParams containerLayoutParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setLayoutParams(containerLayoutParams);
		setContentView(container);
		if (findViewById(containerId) != null && savedInstanceState == null) {
			DynamicGardenFragment dynamicGardenFragment = DynamicGardenFragment.newInstance(subjectId, sortType, sexType);
			getSupportFragmentManager().beginTransaction().add(containerId, dynamicGardenFragment).commit();
		}
		setupSystemBar();
		// This runs on every creation, so a caller that started the screen for a result receives
		// OK unless a later setResult changes it.
		setResult(Activity.RESULT_OK);
		// This runs on each onCreate, including after recreation, and it uses the application
		// object rather than this activity.
		MediaManager.getInstance().init(EngagementApp.getInstance());
	}
}
