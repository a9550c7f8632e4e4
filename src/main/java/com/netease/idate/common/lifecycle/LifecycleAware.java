/*
 * Adds nothing to LifecycleCallback; implementers supply onStart and onStop.
 */
package com.netease.idate.common.lifecycle;

public interface LifecycleAware extends LifecycleCallback {

}
