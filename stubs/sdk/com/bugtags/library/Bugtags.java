/*
 * Stand-in for the Bugtags crash/feedback SDK (not served by a registry); called members only.
 * Nothing is sent anywhere: exceptions and user data are kept in memory, and the invocation
 * event is remembered.
 */
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bugtags {
    private static final List<Throwable> EXCEPTIONS = new ArrayList<Throwable>();
    private static final Map<String, String> USER_DATA = new HashMap<String, String>();
    private static int invocationEvent;

    public static synchronized void sendException(Throwable e) {
        EXCEPTIONS.add(e);
    }

    public static synchronized List<Throwable> getSentExceptions() {
        return new ArrayList<Throwable>(EXCEPTIONS);
    }

    public static synchronized void setUserData(String key, String value) {
        USER_DATA.put(key, value);
    }

    public static void setInvocationEvent(int event) {
        invocationEvent = event;
    }

    public static int getInvocationEvent() {
        return invocationEvent;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
