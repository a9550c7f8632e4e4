/*
 * Startup-data callback tied to the splash activity through LifecycleCallback. Any successful
 * response calls setNeedStartupFetch(false), and an error leaves that setting unchanged.
 */
package com.netease.idate.launcher;

import android.app.Activity;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.config.AppSettings;

class SplashConfigCallback extends LifecycleCallback<Object>{
	ActivitySplash splash;
	
	SplashConfigCallback(ActivitySplash s, Activity a) {
		super(a);
		splash = s;
	}
	
	@Override
	protected void onData(int code, String type, Object obj) {
		AppSettings.setNeedStartupFetch(false);
	}

	@Override
	protected void onError(int code, String type) {}

}
