/*
 * Opens a screen that shows an AdmirerListFragment for a given user id and caller tag. Callers
 * either start it plainly or start it for a result. The id and tag travel as intent extras into
 * onCreate, which builds a full-size container in code and adds the fragment to it.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.setting.view.AdmirerListFragment;

public class ActivityEnkeList extends ActivityEngagementBase {
	private final int containerId = R.id.activity_enkelist_container_id;

	public static void start(Context from, long userId, String fromWhere) {
		Intent intent = new Intent(from, ActivityEnkeList.class);
		if (!(from instanceof Activity)) {
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("user_id", userId);
		// The caller tag is stored under the "user_info" key, and onCreate reads it back from that
		// key.
		intent.putExtra("user_info", fromWhere);
		from.startActivity(intent);
	}

	public static void startForResult(Activity from, long userId, String fromWhere, int REQUEST_CODE_LIST) {
		Intent intent = new Intent(from, ActivityEnkeList.class);
		intent.putExtra("user_id", userId);
		intent.putExtra("user_info", fromWhere);
		from.startActivityForResult(intent, REQUEST_CODE_LIST);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActionBar();
		
		// A missing id reads as -1.
		long userId = getIntent().getLongExtra("user_id", -1L);
		String fromWhere = getIntent().getStringExtra("user_info");

		LinearLayout root = new LinearLayout(this);
		root.setId(containerId);
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.setContentView(root);

		if (findViewById(containerId) != null) {
			// On recreation the fragment manager restores the fragment, so adding it again would
			// put a second copy in the container.
			if (savedInstanceState == null) {
				getSupportFragmentManager().beginTransaction().add(containerId, AdmirerListFragment.newInstance(userId, fromWhere)).commit();
			}
		}

		this.initSwipeGesture();
	}
}
