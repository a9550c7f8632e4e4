/*
 * Reads the system display metrics once, when the class loads, and keeps width, height and density
 * in statics.
 */
package com.netease.share.sticker.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Size of the screen, and dp to pixels on it.
 */
public class DisplayInfo {
    public static int screenWidth;
    public static int screenHeight;
    private static float density;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 7dp at density 1.5 is 10.5, plus
        // 0.5 gives 11.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getWidth() {
        return screenWidth;
    }
}
