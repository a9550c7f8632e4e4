/*
 * Declares the two lifecycle hooks, onStart and onStop, shared by the callback interfaces.
 */
package com.netease.idate.common.lifecycle;

/**
 * 观察者可以观察到什么
 */
public interface LifecycleCallback {

    void onStart();

    void onStop();

}
