package com.netease.idate.api.request;

import com.netease.idate.net.request.LifecycleCallback;

/**
 * An API callback bound to no screen. Success goes to onSuccess unless a subclass takes onData
 * itself.
 */
public abstract class RequestCallback<T> extends LifecycleCallback<T> {

    @Override
    protected void onData(int code, String message, T data) {
        onSuccess(code, message, data);
    }

    protected void onSuccess(int code, String message, T data) {
    }
}
