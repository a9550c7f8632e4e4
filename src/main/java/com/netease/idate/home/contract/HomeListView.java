/*
 * Lifecycle callback type with no extra members; AdvancedUserPresenter implements it.
 */
package com.netease.idate.home.contract;

import com.netease.idate.common.lifecycle.LifecycleCallback;

public interface HomeListView extends LifecycleCallback {
}
