package com.netease.idate.api.request;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * The lifecycle-bound API callback under the name these callers import; the behaviour is that of
 * {@link com.netease.idate.net.request.LifecycleCallback}.
 */
public abstract class LifecycleCallback<T> extends com.netease.idate.net.request.LifecycleCallback<T> {

    public LifecycleCallback() {
    }

    public LifecycleCallback(Fragment fragment) {
        super(fragment);
    }

    public LifecycleCallback(Activity activity) {
        super(activity);
    }
}
