package com.netease.service.session;

/**
 * Keeps the id of the user whose session is running; 0 when nobody is signed in.
 */
public class SessionTracker {

    private static volatile long userId;

    public static void setUserId(long uid) {
        userId = uid;
    }
}
