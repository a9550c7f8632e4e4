/*
 * Records the running Application in a static field as soon as its constructor runs. The same
 * object comes back through five getters typed as AppContext, Application, ContextWrapper or
 * Context, and each returns null before the Application exists.
 */
package com.netease.service.app;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The service layer's view of the running Application (the app's Application class extends it).
 */
public class AppContext extends BaseApplication {
    private static AppContext instance;

    public AppContext() {
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    public static ContextWrapper getContextWrapper() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
