package com.netease.idate.dynamic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.CommonBaseActivity;

public class ActivityDynamicMashup extends CommonBaseActivity {

	private FragmentDynamicMashup mashupFragment;
	private final int containerId = R.id.activity_dynamic_mashup_container_id;
	/**
	 * Defaults to shown. onCreate overwrites it from the intent.
	 */
	private boolean showHeader =true;
	
	public static void launch(Activity from, long subjectId,String statId) {
		// Shows the header by default, matching the fallback used when reading the extra.
		launch(from, subjectId, statId, true);
	}
	public static void launch(Activity from,long subjectId,String statid,boolean showHeader){
		Intent intent=new Intent(from,ActivityDynamicMashup.class);
		if(!(from instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("subject_id", subjectId);
		intent.putExtra("statid", statid);
		intent.putExtra("show_Header", showHeader);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupWindow();
		
		LinearLayout ll=new LinearLayout(this);
		ll.setId(containerId);
		
		Intent intent = getIntent();
		final long subjectId = intent.getLongExtra("subject_id", -1l);
		statId = intent.getStringExtra("statid");
		// A missing extra falls back to true, the same as the default launch.
		showHeader = intent.getBooleanExtra("show_Header", true);
		
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(ll);
		// A restored fragment is reused; otherwise a new instance is built, but it is only
		// placed in the container on a fresh start.
		if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(containerId) instanceof FragmentDynamicMashup) {
			mashupFragment = (FragmentDynamicMashup) getSupportFragmentManager().findFragmentById(containerId);
		} else {
			mashupFragment = FragmentDynamicMashup.newInstance(subjectId,statId,showHeader);
		}
		if (findViewById(containerId) != null && savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(containerId, mashupFragment).commit();
		}
		
		onContentCreated();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mashupFragment != null) {
			mashupFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
