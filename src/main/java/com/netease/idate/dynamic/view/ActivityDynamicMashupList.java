package com.netease.idate.dynamic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.CommonBaseActivity;

/**
 * 混搭列表
 * 
 */
public class ActivityDynamicMashupList extends CommonBaseActivity {
	/**
	 * The parameter reaches onCreate through this static field, not the intent. Each launch
	 * overwrites it, and the value only lasts as long as the process.
	 */
	private static String mashupParam = "";

	private FragmentDynamicMashupList mashupListFragment;
	private final int containerId = R.id.activity_dynamic_mashuplist_container_id;

	public static void launch(Activity from) {
		// An empty string is the default parameter.
		launch(from, "");
	}

	public static void launch(Activity from, String param) {
		mashupParam = param;
		Intent intent = new Intent(from, ActivityDynamicMashupList.class);
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupWindow();
		
		LinearLayout ll = new LinearLayout(this);
		ll.setId(containerId);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(ll);
		mashupListFragment = FragmentDynamicMashupList.newInstance(mashupParam);
		if (findViewById(containerId) != null && savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(containerId, mashupListFragment).commit();
		}
		
		onContentCreated();
	}
}
