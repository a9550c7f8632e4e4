package com.netease.idate.net.request;

/**
 * An API callback bound to no screen: results always reach onData or onError.
 */
public abstract class RequestCallback<T> extends LifecycleCallback<T> {
}
