/*
 * Opens the detail screen for one dynamic. start takes any Context and stores the user id, the
 * dynamic id and three boolean flags as extras. onCreate reads them back with -1 and false
 * defaults. It then creates a full-size LinearLayout container and adds a DynamicDetailFragment
 * built from them on first creation.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.netease.date.R;
import com.netease.engagement.fragment.DynamicDetailFragment;

public class ActivityDynamicDetail extends BaseActivity {
	private final int containerId = R.id.activity_dynamic_detail_container_id;

	public ActivityDynamicDetail() {}

	/**
	 * The three flags travel under the keys is_from_chat, IS_SHOW_EDIT and
	 * is_from_activity_mashup, which must match the names onCreate reads.
	 */
	public static void start(Context context, long userId, long dynamicId, boolean isFromChat, boolean isShowEdit,
			boolean isRequestDataFromMashup) {
		Intent intent = new Intent(context, ActivityDynamicDetail.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("user_id", userId);
		intent.putExtra("extra_id", dynamicId);
		intent.putExtra("is_from_chat", isFromChat);
		intent.putExtra("IS_SHOW_EDIT", isShowEdit);
		intent.putExtra("is_from_activity_mashup", isRequestDataFromMashup);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupActionBar();
		Intent intent = getIntent();
		long userId = intent.getLongExtra("user_id", -1);
		long dynamicId = intent.getLongExtra("extra_id", -1);
		boolean isFromChat = intent.getBooleanExtra("is_from_chat", false);
		boolean isShowEdit = intent.getBooleanExtra("IS_SHOW_EDIT", false);
		boolean mIsFromActivityDynamicMashup = intent.getBooleanExtra("is_from_activity_mashup", false);
		LinearLayout container = new LinearLayout(this);
		container.setId(containerId);
		LayoutParams containerLayoutParams =
			new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setLayoutParams(containerLayoutParams);
		setContentView(container);
		// Adding only without saved state keeps recreation from stacking a second fragment on the
		// one the manager restores.
		if (findViewById(containerId) != null && savedInstanceState == null) {
			// The fragment takes the dynamic id before the user id, the reverse of start's order;
			// the next two arguments are fixed values here.
			DynamicDetailFragment dynamicDetailFragment =
				DynamicDetailFragment.newInstance(dynamicId, userId, 0L, "", isFromChat, isShowEdit,
					mIsFromActivityDynamicMashup);
			getSupportFragmentManager().beginTransaction().add(containerId, dynamicDetailFragment).commit();
		}
		setupSystemBar();
	}
	
}
