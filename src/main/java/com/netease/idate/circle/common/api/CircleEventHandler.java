/*
 * Adds nothing to LifecycleCallback; implementers take only its lifecycle methods.
 */
package com.netease.idate.circle.common.api;

import com.netease.idate.common.lifecycle.LifecycleCallback;

public interface CircleEventHandler extends LifecycleCallback {
}
