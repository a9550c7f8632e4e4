package com.netease.engagement.dialog;

/**
 * Shows the emoticon picker once the keyboard is down.
 */
class ShowPanelRunnable implements Runnable {
    final SessionBottomViewHelper helper;

    ShowPanelRunnable(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.setEmoticonPanelVisible(true);
    }
}
