/*
 * Callback that receives the system portrait the user picked; SysPortraitPanel forwards its
 * selections to it.
 */
package com.netease.engagement.widget;

import com.netease.service.protocol.meta.SysPortraitInfo;

public interface PortraitChooseListener {
	public void onPortraitChosen(SysPortraitInfo portrait);
}
