/*
 * Shows an award list, either the signed-in user's own awards or another user's. The user id and
 * sex come from extras, with the id defaulting to the signed-in account. The id picks the title
 * and fragment type. onActivityResult forwards a fixed set of request codes to the hosted
 * fragment.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.date.R;
import com.netease.idate.award.view.UserAwardListFragment;
import com.netease.idate.award.view.MyAwardsFragment;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.service.db.account.AccountManager;

public class ActivityUserAwards extends ActivityEngagementBase {
	private BaseFragment awardsFragment;
	
	public static void start(Activity from) {
		Intent intent = new Intent(from, ActivityUserAwards.class);
		// The parameter is typed as Activity, so this check is always false and the flag is never
		// added.
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		from.startActivity(intent);
	}

	public static void startWithUser(Activity from, long userId, int sex) {
		Intent intent = new Intent(from, ActivityUserAwards.class);
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("uid", userId);
		intent.putExtra("sex", sex);
		from.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActionBar();
		
		this.setContentView(R.layout.activity_common_container);
		
		Intent intent = getIntent();
		// With no "uid" extra, as from start, the id equals the signed-in user's, so the
		// own-awards page is chosen.
		long uid = intent.getLongExtra("uid", AccountManager.getInstance().getUserIdLong());
		int sex = intent.getIntExtra("sex", 0);
		// After recreation the restored fragment is kept, and results go to it.
		awardsFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container_root);
		
		if (uid == AccountManager.getInstance().getUserIdLong()) {
			setActionBarTitleRes(R.string.my_awards);
			if (awardsFragment == null) {
				awardsFragment = MyAwardsFragment.newInstance();
				getSupportFragmentManager().beginTransaction().add(R.id.container_root, awardsFragment).commit();
			}
		} else {
			// Sex 1 gives the male title and any other value the female one.
			setActionBarTitleRes(sex == 1 ? R.string.awardlist_title_male : R.string.awardlist_title_female );
			if (awardsFragment == null) {
				awardsFragment = UserAwardListFragment.newInstance(uid, sex);
				getSupportFragmentManager().beginTransaction().add(R.id.container_root, awardsFragment).commit();
			}
			
			// Only pages for other users get the swipe gesture.
			initSwipeGesture();
		}
		
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these four request codes reach the fragment; other results are dropped, and
        // super.onActivityResult is not called.
        switch (requestCode) {
        case 4099:
        case 4101:
        case 4105:
        case 4106:
        	awardsFragment.onActivityResult(requestCode, resultCode, data);
        	break;
        }
    }
}
