/*
 * Screen metric helpers: a cached status bar height, the display area below it, and a shared
 * bottom offset value.
 */
package com.netease.idate.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.netease.common.log.FileLog;
import com.netease.idate.common.EngagementApp;

import java.lang.reflect.Field;

public class PhoneUtils {


    /**
     * Integer.MIN_VALUE means not yet read; a failed read leaves it there so the next call
     * retries.
     */
    private static int cachedStatusBarHeight = Integer.MIN_VALUE;
    private static int bottomOffset = 0;

    public static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight != Integer.MIN_VALUE) {
            return cachedStatusBarHeight;
        }

        try {
            // The height is read through reflection on the platform's internal dimen class; any
            // failure is logged and 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(x);
            return cachedStatusBarHeight;
        } catch (Exception e1) {
            FileLog.logException(e1);
            Log.d("PhoneUtils", "getStatusBarHeight Exception", e1);
        }
        return 0;
    }

    public static Rect getDisplayRect() {
        Rect rect = new Rect();
        // Height excludes the status bar: a 1920-pixel-tall screen with a 63-pixel bar yields a
        // rect of full width by 1857.
        rect.set(0, 0, EngagementApp.getInstance().getResources().getDisplayMetrics().widthPixels,
                EngagementApp.getInstance().getResources().getDisplayMetrics().heightPixels - getStatusBarHeight(EngagementApp.getInstance()));
        return rect;
    }

    public static int getBottomOffset() {
        return bottomOffset;
    }

    public static void setBottomOffset(int bottomOffset) {
        PhoneUtils.bottomOffset = bottomOffset;
    }
}
