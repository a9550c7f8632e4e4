/*
 * Close callback; GiftKeyboardDialog implements it by dismissing its own popup.
 */
package com.netease.idate.gift.view;

public interface GiftKeyboardCloseListener {

    public void onClose();
}
