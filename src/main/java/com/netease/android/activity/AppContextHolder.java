/*
 * Keeps one static Context for the process; getContext returns null until setContext stores one.
 */
package com.netease.android.activity;

import android.content.Context;

public class AppContextHolder {

	private static Context context;
	
	public static Context getContext() {
		return context;
	}
	
	public static void setContext(Context context) {
		AppContextHolder.context = context;
	}
}
