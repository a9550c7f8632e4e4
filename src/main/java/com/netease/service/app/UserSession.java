package com.netease.service.app;

import android.content.Context;

/**
 * The signed-in user of this process: the uid set at login, and the application context.
 */
public class UserSession {
    private static long uid;

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static void setUid(long id) {
        uid = id;
    }

    public static long getUid() {
        return uid;
    }
}
