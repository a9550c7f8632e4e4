/*
 * Declares a lifecycle-aware presenter that loads either the whole portrait list or one random
 * portrait.
 */
package com.netease.idate.circle.create.fill.portrait;

import com.netease.idate.common.lifecycle.LifecycleCallback;

public interface PortraitPresenter extends LifecycleCallback {

    void loadPortraits(int count);

    void loadRandomPortrait(int count);

}
