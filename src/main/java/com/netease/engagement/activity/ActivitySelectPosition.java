/*
 * Screen for picking a position. It builds a LinearLayout root in code, sets up the title bar and
 * places a SelectPositionFragment in that root. The fragment receives the current user info from
 * UserInfoProvider and clickListener, a PositionItemClickListener holding this activity, so item
 * choices are handled outside the fragment.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.SelectPositionFragment;
import com.netease.engagement.widget.TitleBar;
import com.netease.service.user.UserInfoProvider;

public class ActivitySelectPosition extends BaseActivity{

	/**
	 * Used both as the root view's id and as the container the fragment is added to or looked up
	 * in.
	 */
	private final int containerId = R.id.activity_select_position_container_id;	
	String positionName;
	int selectedIndex;
	Context context;
	FragmentManager fragmentManager;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		// Set before any fragment is built, because UserInfoProvider.getUserInfo below takes it.
		context = this;
        fragmentManager = getSupportFragmentManager();
		
		super.initCustomTitleBar();
		
		TitleBar titleBar = getTitleBar();
		titleBar.setOnBackClickListener(new SelectPositionBackClickListener(this));
		titleBar.setTitle(R.string.rec_select_position_title);
		// 4 is View.INVISIBLE, which hides the right button.
		titleBar.setRightButtonVisibility(4);
		
		getWindow().setBackgroundDrawableResource(R.color.app_background);
		
		LinearLayout rootView = new LinearLayout(this);
		rootView.setId(containerId);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(lp);
		setContentView(rootView);
		
		if (findViewById(containerId) != null) {
			// On recreation the fragment manager restores the earlier fragment, so adding a new
			// one would duplicate it. The restored one gets the user info and listener again.
			if (savedInstanceState != null) {
				SelectPositionFragment restored = (SelectPositionFragment) fragmentManager.findFragmentById(containerId);
				if (restored != null) {
					restored.setUserInfo(UserInfoProvider.getUserInfo(context));
					restored.setOnItemClickListener(clickListener);
				}
				return;
			}
			
			SelectPositionFragment selectPosition = new SelectPositionFragment();
			selectPosition.setUserInfo(UserInfoProvider.getUserInfo(context));
			selectPosition.setOnItemClickListener(clickListener);
			fragmentManager.beginTransaction().add(containerId, selectPosition).commit();
		}
	}
	
	/**
	 * Created with the instance, before onCreate runs, so it is non-null when onCreate passes it
	 * to the fragment.
	 */
	private AdapterView.OnItemClickListener clickListener = new PositionItemClickListener(this);
	
	AdapterView.OnItemClickListener altClickListener = new AltPositionItemClickListener(this);
}
