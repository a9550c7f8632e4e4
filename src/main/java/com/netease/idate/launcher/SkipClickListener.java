/*
 * Click handler for the splash skip text; calls skipCover on the activity held by its
 * AdLoadCallback.
 */
package com.netease.idate.launcher;

import android.view.View;

class SkipClickListener implements View.OnClickListener{
	AdLoadCallback adCallback;
	
	SkipClickListener(AdLoadCallback a) {
		adCallback = a;
	}
	
	@Override
    public void onClick(View v) {
    	adCallback.splash.skipCover();
    }
}
