/*
 * Receives the award gift chosen in the pager, after the pages are redrawn.
 */
package com.netease.idate.chat.adapter;

import com.netease.service.protocol.meta.AwardGiftInfo;

public interface GiftSelectCallback {

    void onGiftSelected(AwardGiftInfo info);
}
