package com.netease.idate.dynamic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.CommonBaseActivity;

/**
 * 给对方加油的用户列表
 */
public class ActivityDynamicCheerList extends CommonBaseActivity {
	private FragmentDynamicCheerList cheerFragment;
	private final int containerId = R.id.activity_dynamic_cheerlist;

	/**
	 * Opens the cheer list for one dynamic. The id travels as the "dynamic_id_key" extra.
	 */
	public static void launch(Activity from, long dynamicId) {
		Intent intent = new Intent(from, ActivityDynamicCheerList.class);
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("dynamic_id_key", dynamicId);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupWindow();
		
		// A missing extra yields -1, which is passed to the fragment unchanged.
		long dynamicId = getIntent().getLongExtra("dynamic_id_key", -1L);

		LinearLayout ll = new LinearLayout(this);
		// The container id comes from resources, so the fragment manager can find the same
		// container again after recreation.
		ll.setId(containerId);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(ll);
		// the fragment is only added on a fresh start, not when restoring state
		if (findViewById(containerId) != null && savedInstanceState == null) {
			cheerFragment = FragmentDynamicCheerList.newInstance(dynamicId);
			getSupportFragmentManager().beginTransaction().add(containerId, cheerFragment).commit();
		}
		onContentCreated();
	}
	
}
