/*
 * Stand-in for the Bugtags crash/feedback SDK (not served by a registry); called members only.
 * Nothing is sent anywhere and nothing is kept.
 */
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {

    public static void sendException(Throwable e) {
    }

    public static void setUserData(String key, String value) {
    }

    public static void setInvocationEvent(int event) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
