package com.netease.service.helper;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {

    /** Height of the app's top bar in dp. */
    static final int TOP_BAR_DP = 48;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The shorter side of the screen. */
    public static int getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Status bar and the app's top bar together. */
    public static int getTopBarHeight(Context context) {
        return getStatusBarHeight(context) + DensityUtils.dip2px(context, TOP_BAR_DP);
    }

    /** A layout shrunk by more than this many pixels has the soft keyboard over it (a quarter screen). */
    public static int getKeyboardThreshold(Context context) {
        return getScreenHeight(context) / 4;
    }
}
