package com.netease.service.app;

import android.app.Application;

/**
 * The base of the app's Application: keeps the running instance for code that has no Context
 * at hand.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /** Set on construction: content providers are created before the Application's onCreate. */
    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
