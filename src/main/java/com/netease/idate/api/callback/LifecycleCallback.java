package com.netease.idate.api.callback;

import android.app.Activity;

/**
 * The lifecycle-bound API callback under the name these callers import; the behaviour is that of
 * {@link com.netease.idate.net.request.LifecycleCallback}.
 */
public abstract class LifecycleCallback<T> extends com.netease.idate.net.request.LifecycleCallback<T> {

    public LifecycleCallback() {
    }

    public LifecycleCallback(Activity activity) {
        super(activity);
    }
}
