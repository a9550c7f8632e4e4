/*
 * Callback for a portrait tapped in a grid page; SysPortraitPanel implements it, and the grid
 * click listener calls it.
 */
package com.netease.engagement.widget;

import com.netease.service.protocol.meta.SysPortraitInfo;

public interface SysPortraitSelectListener {
	 public void onPortraitSelected(SysPortraitInfo portrait);
}
