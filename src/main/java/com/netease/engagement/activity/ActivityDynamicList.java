/*
 * Shows the list of dynamics for one user. The two-argument start defaults the request type to 0.
 * start stores the user id and request type, the latter under dynamic_list_position, adding
 * FLAG_ACTIVITY_NEW_TASK for contexts that are not an Activity. onCreate reads them back and adds
 * a DynamicListFragment on first creation.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.netease.date.R;
import com.netease.engagement.fragment.DynamicListFragment;

public class ActivityDynamicList extends BaseActivity {

	private final int containerId = R.id.activity_dynamic_list_container_id;

	public ActivityDynamicList() {

	}

	public static void start(Context context, long userId) {
		start(context, userId, 0);
	}

	public static void start(Context context, long userId, int requestType) {
		Intent intent = new Intent(context, ActivityDynamicList.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("user_id", userId);
		intent.putExtra("dynamic_list_position", requestType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupActionBar();
		Intent intent = getIntent();
		long userId = intent.getLongExtra("user_id", -1);
		// A launch through start always carries this extra, so -1 applies only when the activity
		// is started some other way; for example, start(ctx, 42) gives requestType 0, not -1.
		int requestType = intent.getIntExtra("dynamic_list_position", -1);
		LinearLayout container = new LinearLayout(this);
		container.setId(containerId);
		LayoutParams containerLayoutParams =
			new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setLayoutParams(containerLayoutParams);
		setContentView(container);
		// The savedInstanceState check keeps recreation from adding a second list fragment on top
		// of the restored one.
		if (findViewById(containerId) != null && savedInstanceState == null) {
			DynamicListFragment dynamicListFragment = DynamicListFragment.newInstance(userId, requestType);
			getSupportFragmentManager().beginTransaction().add(containerId, dynamicListFragment).commit();
		}
		setupSystemBar();
	}
}
