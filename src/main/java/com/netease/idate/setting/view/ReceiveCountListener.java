/*
 * Receives the total reported by ReceiveGiftFragment; GiftRecordsFragment shows it in its tab.
 */
package com.netease.idate.setting.view;

public interface ReceiveCountListener {
    public void onReceiveCountChanged(int receiveNums);
}
