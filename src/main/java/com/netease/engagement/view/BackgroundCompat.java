/*
 * Sets a view's background drawable on any API level. API 16 and up go through BackgroundApi16,
 * and older devices use the deprecated setBackgroundDrawable.
 */
package com.netease.engagement.view;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * 背景兼容
 * 
 */
public class BackgroundCompat {
	/**
	 * 设置背景
	 */
	@SuppressWarnings("deprecation")
	public static void setBackgroundCompat(View view, Drawable background) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			BackgroundApi16.setBackground(view, background);
		} else {
			view.setBackgroundDrawable(background);
		}
	}
}
