/*
 * Reads the screen width and height from the display metrics once each and keeps them in static
 * fields for later calls.
 */
package com.netease.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕显示相关
 */
public class ScreenSizeCache
{

	/**
	 * -1 marks a size that has not been read yet. After the first read, every later call returns
	 * that same value.
	 */
	private static int screenWidth = -1;
	private static int screenHeight = -1;

	public static int getScreenWidth(Context ctx)
	{
		if (screenWidth == -1)
		{
			Resources resources = ctx.getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			screenWidth = dm.widthPixels;
		}
		return screenWidth;
	}

	public static int getScreenHeight(Context ctx)
	{
		if (screenHeight == -1)
		{
			Resources resources = ctx.getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			screenHeight = dm.heightPixels;
		}
		return screenHeight;
	}

}
