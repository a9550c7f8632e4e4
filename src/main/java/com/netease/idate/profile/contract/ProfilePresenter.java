/*
 * Marks profile presenters as lifecycle observers without adding methods.
 */
package com.netease.idate.profile.contract;

import com.netease.idate.common.lifecycle.LifecycleObserver;

public interface ProfilePresenter extends LifecycleObserver {

}
