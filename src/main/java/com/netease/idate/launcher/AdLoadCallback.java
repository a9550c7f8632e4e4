/*
 * Callback for the splash ad image. On success it shows the skip text and makes a click on it call
 * skipCover; on error it leaves the skip text untouched.
 */
package com.netease.idate.launcher;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.imageloader.callback.ProgressTarget;

class AdLoadCallback extends ProgressTarget {
	ActivitySplash splash;
	
	AdLoadCallback(ActivitySplash s) {
		splash = s;
	}
	
	@Override
    public void onSuccess(Bitmap result) {
		splash.skipText.setVisibility(View.VISIBLE);
		splash.skipText.setOnClickListener(new SkipClickListener(this));
    }
	
	@Override
    public void onError() {
    }
}
