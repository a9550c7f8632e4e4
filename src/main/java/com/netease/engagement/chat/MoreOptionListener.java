/*
 * Host hook called when the more-option icon of a dynamic item is tapped.
 */
package com.netease.engagement.chat;

import com.netease.service.protocol.meta.DynamicInfo;

public interface MoreOptionListener {
    void onMoreOptionClick(DynamicItemRenderer itemRenderer, DynamicInfo info);
}
