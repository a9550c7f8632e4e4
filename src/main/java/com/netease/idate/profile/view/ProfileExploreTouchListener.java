/*
 * Any touch on the portrait closes the explore screen through its zoom-out finish. Returning false
 * leaves the event unconsumed.
 */
package com.netease.idate.profile.view;

import android.view.MotionEvent;
import android.view.View;

class ProfileExploreTouchListener implements View.OnTouchListener {
    final ActivityProfileExplore explore;

    ProfileExploreTouchListener(ActivityProfileExplore explore) {
	this.explore = explore;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
	explore.finish();
	return false;
    }
}
