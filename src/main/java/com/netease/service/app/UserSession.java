package com.netease.service.app;

/**
 * The signed-in user of this process: the uid set at login.
 */
public class UserSession {
    private static long uid;

    public static void setUid(long id) {
        uid = id;
    }

    public static long getUid() {
        return uid;
    }
}
