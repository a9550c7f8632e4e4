/*
 * Shows the notification list. A NotifyListFragment sits inside a LinearLayout built in code,
 * under a custom title bar and on a white window background.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.NotifyListFragment;
import com.netease.engagement.widget.TitleBar;

public class ActivityNotify extends BaseActivity{
	public static void launch(Context context){
		Intent it = new Intent(context, ActivityNotify.class);
		context.startActivity(it);
	}
	
	private final int containerId = R.id.activity_notify_container_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.useCustomTitleBar();
		
		TitleBar titleBar = getTitleBar();
		titleBar.setTitleText(getString(R.string.title_notify_list));
		titleBar.setLeftClickListener(new NotifyBackListener(this));
		// Passes the value of View.INVISIBLE for the right button.
		titleBar.setRightVisibility(4);
		
		getWindow().setBackgroundDrawableResource(R.color.white);
		titleBar.getView().setBackgroundColor(getResources().getColor(R.color.pri_info_choice_title_color));
		
		LinearLayout ll = new LinearLayout(this);
		ll.setId(containerId);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(ll);
		
		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores it from savedInstanceState, so adding it again would stack two copies.
		if (findViewById(containerId) != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, NotifyListFragment.newInstance())
                    .commit();
        }
		// Runs after the content view and fragment transaction are set up.
		completeSetup();
	}
}
