package com.netease.engagement.dialog;

/**
 * Lays the emoticon picker out again once it is visible.
 */
class RefreshRunnable implements Runnable {
    final SessionBottomViewHelper helper;

    RefreshRunnable(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.emoticonPicker.requestLayout();
    }
}
