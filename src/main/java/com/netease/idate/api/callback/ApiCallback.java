package com.netease.idate.api.callback;

import com.netease.idate.net.request.LifecycleCallback;

/**
 * An API callback bound to no screen: results always reach onData or onError.
 */
public abstract class ApiCallback<T> extends LifecycleCallback<T> {
}
