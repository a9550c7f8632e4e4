package com.netease.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while a video plays.
 */
public class WindowUtil {

    /** Sets or clears keep-screen-on; returns 1 when it is now on, else 0. */
    public static int updateScreenState(Activity activity, boolean keepOn, int state) {
        if (activity == null || activity.getWindow() == null) {
            return state;
        }
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return 1;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return 0;
    }

    public static int setKeepScreenOn(Activity activity, boolean keepOn, int state) {
        return updateScreenState(activity, keepOn, state);
    }
}
