/*
 * Adds nothing to LifecycleAware, so it carries only onStart and onStop.
 */
package com.netease.idate.dynamic.pia;

import com.netease.idate.common.lifecycle.LifecycleAware;

public interface PiaPresenter extends LifecycleAware{
}
