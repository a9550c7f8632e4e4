/*
 * Adds no methods to LifecycleAware; ChatPresenter implements it.
 */
package com.netease.idate.chat.view2;

import com.netease.idate.common.lifecycle.LifecycleAware;

public interface ChatMessageView extends LifecycleAware {

}
