/*
 * Hosts the chat-session settings screen for one user. start packs the user's id, sex, dnd value,
 * block flag, alias permission, star flag and alias into intent extras, and onCreate reads them
 * back. onCreate then builds a full-screen container in code and places a ChatSettingFragment in
 * it. A ChatUserPresenter built from the same values gets that fragment as its listener. Back
 * presses and activity results are offered to the fragment first.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.chat.presenter.ChatUserPresenter;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivitySessionSetting extends ActivityEngagementBase {
	private ChatSettingFragment sessionFragment;
	/**
	 * Id given to the container built in onCreate, so the fragment transaction can target it with
	 * replace without a layout file.
	 */
	private final int containerId=R.id.activity_session_setting_container_id;
	
	public static void start(Activity activity, long userId, int userSex, int userDnd, boolean isBlack, boolean canSetAlias, boolean hasStared, String userAlias){
		Intent intent = new Intent(activity, ActivitySessionSetting.class);
		//如果不是从Activity调用的Startactivity，必须添加此标志位
		if(!(activity instanceof Activity)){	
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// These key strings must match the ones read in onCreate; a missing extra there falls back
		// to -1, false or null.
		intent.putExtra("USER_ID_KEY", userId);
		intent.putExtra("USER_SEX_KEY", userSex);
		intent.putExtra("USER_DND_KEY", userDnd);
		intent.putExtra("USER_ISBLACK_KEY", isBlack);
		intent.putExtra("USER_CANSETALIAS_KEY", canSetAlias);
		intent.putExtra("USER_HASSTARED_KEY", hasStared);
		intent.putExtra("USER_ALIAS_KEY", userAlias);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActionBar();

		Intent intent = getIntent();
		// Missing extras become -1 for numbers, false for flags and null for the alias, and
		// nothing here rejects those values before they reach the presenter and fragment.
		long userId = intent.getLongExtra("USER_ID_KEY", -1L);
		int userSex = intent.getIntExtra("USER_SEX_KEY", -1);
		int userDnd = intent.getIntExtra("USER_DND_KEY", -1);
		boolean userIsBlack = intent.getBooleanExtra("USER_ISBLACK_KEY", false);
		boolean userCanSetAlias = intent.getBooleanExtra("USER_CANSETALIAS_KEY", false);
		boolean userHasStared = intent.getBooleanExtra("USER_HASSTARED_KEY", false);
		String alias = intent.getStringExtra("USER_ALIAS_KEY");

		LinearLayout containerLayout = new LinearLayout(this);
		// The id must be set before the transaction below, or replace would find no view with
		// containerId.
		containerLayout.setId(containerId);
		LinearLayout.LayoutParams paramActAdd = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		containerLayout.setLayoutParams(paramActAdd);
		setContentView(containerLayout);

		ChatUserPresenter presenter = new ChatUserPresenter(userId, userSex, userDnd,userIsBlack, userCanSetAlias, userHasStared, alias);
		sessionFragment = ChatSettingFragment.newInstance(userId, userSex, userDnd, userIsBlack, userCanSetAlias, userHasStared, alias);
		presenter.setListener(sessionFragment);
		
		// replace rather than add keeps a single settings fragment in the container.
		getSupportFragmentManager().beginTransaction().replace(containerId, sessionFragment).commit();
		
    	initSwipeGesture();
	}

	@Override
	protected void onDestroy() {
		sessionFragment = null;
		super.onDestroy();
	}
	
	@Override
	public void goBack() {
		// The fragment gets first chance at back; base navigation runs only when
		// interceptBackPress returns false.
		if(!sessionFragment.interceptBackPress()) {
			super.goBack();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Unlike goBack, the hardware back key calls finish directly instead of the superclass,
		// once the fragment declines it.
		if(!sessionFragment.interceptBackPress()) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reaching the activity are passed to the fragment; the null check skips them once
		// onDestroy has cleared the field.
		if(sessionFragment != null)
			sessionFragment.onActivityResult(requestCode, resultCode, data);
	}
}
