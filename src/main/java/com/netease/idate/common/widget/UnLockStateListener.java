package com.netease.idate.common.widget;

/**
 * Notified with the view and its previous state when the unlock state changes.
 */
public interface UnLockStateListener {
    void onStateChanged(UnLockView view,int lastState);
}
