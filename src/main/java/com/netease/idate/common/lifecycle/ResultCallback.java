/*
 * Extends the lifecycle hooks with onResult, which receives a typed result.
 */
package com.netease.idate.common.lifecycle;

public interface ResultCallback<T> extends LifecycleCallback {

    void onResult(T data);
}
