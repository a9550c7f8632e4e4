/*
 * Declares the shared callback hooks for request start, error and finish.
 */
package com.netease.idate.common.callback;

/**
 * [基础回调]
 *
 */
public interface BaseCallback {
    public void onError(String errorMsg);
    public void onRequestStart();
    public void onFinish();
}
