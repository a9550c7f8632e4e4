/*
 * Callbacks that report that a gift was picked, and that one was sent to a given target.
 */
package com.netease.idate.gift.view;

import com.netease.service.protocol.meta.GiftInfo;

public interface GiftSelectListener {

    public void onGiftSelected(GiftInfo info);

    public void onGiftSent(GiftSendTarget target, GiftInfo info);
}
