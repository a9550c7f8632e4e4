/*
 * Exposes the provider's LifecycleCallback through a single getter.
 */
package com.netease.idate.common.lifecycle;

/**
 * 被观察者
 */
public interface LifecycleProvider {

    LifecycleCallback getLifecycleCallback();
}
