/*
 * Receives the total reported by SendGiftFragment; GiftRecordsFragment shows it in its send tab.
 */
package com.netease.idate.setting.view;

public interface SendCountListener {
    public void onSendCountChanged(int sendNums);
}
