package com.netease.idate.push.getui;

import android.content.Context;

/**
 * Starts the Getui push channel once a user has signed in.
 */
public class GetuiManager {
    public static void register(Context context) {
        GeTuiHelper.initPush(context);
        GeTuiHelper.registerIntentService(context);
    }
}
