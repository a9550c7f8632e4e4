/*
 * Adds a validity check between decoding and delivery: onData is final and passes valid data to
 * onValidData, or reports an error through onError.
 */
package com.netease.idate.net.request;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.netease.error.ErrorMessages;

/**
 * 带数据有效性校验逻辑
 *
 */
public abstract class CheckedCallback<T> extends LifecycleCallback<T> {

    public CheckedCallback() {
        super();
    }

    public CheckedCallback(Fragment fragment) {
        super(fragment);
    }

    public CheckedCallback(Activity activity) {
        super(activity);
    }

    /**
     * By default any non-null value is accepted, so a response whose data field is missing or JSON
     * null becomes an error with code -58880.
     */
    protected boolean isValid(T data) {
        return data != null;
    }

    protected int getErrorCode() {
        return -58880;
    }

    protected String getErrorMessage() {
        return ErrorMessages.getMessage(4097);
    }

    @Override
    public final void onData(int code, String message, T data) {
        if (isValid(data)) {
            onValidData(code, message, data);
        } else {
            onError(getErrorCode(), getErrorMessage());
        }
    }

    protected abstract void onError(int code, String message);

    protected abstract void onValidData(int code, String message, T data);
}
