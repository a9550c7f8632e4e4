/*
 * Adds nothing to LifecycleObserver; implementers take only its contract.
 */
package com.netease.idate.circle.common.api;

import com.netease.idate.common.lifecycle.LifecycleObserver;

public interface CircleListCallback extends LifecycleObserver {
}
