/*
 * Calls View.setBackground, which exists only from API 16 on. It sits in its own class so only
 * API-checked callers reach it.
 */
package com.netease.engagement.view;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * 背景兼容API16
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class BackgroundApi16 {
	/**
	 * 设置背景
	 */
	public static void setBackground(View view, Drawable background) {
		view.setBackground(background);
	}
}
