/*
 * Adds no methods to LifecycleCallback, only a distinct type.
 */
package com.netease.idate.chat.view2;

import com.netease.idate.common.lifecycle.LifecycleCallback;

public interface ChatContentView extends LifecycleCallback {

}
