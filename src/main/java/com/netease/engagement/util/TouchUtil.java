package com.netease.engagement.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Where a view lies on the screen, and whether a touch falls on it.
 */
public class TouchUtil {

    /** The view's bounds in screen coordinates. */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static boolean isTouchInView(MotionEvent event, View view) {
        if (view == null) {
            return false;
        }
        return getViewRect(view).contains((int) event.getRawX(), (int) event.getRawY());
    }
}
