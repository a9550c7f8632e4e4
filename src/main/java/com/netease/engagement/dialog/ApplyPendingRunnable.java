package com.netease.engagement.dialog;

/**
 * Opens the keyboard on a name that insertAtText put into the field, once the panels are hidden.
 */
class ApplyPendingRunnable implements Runnable {
    final SessionBottomViewHelper helper;

    ApplyPendingRunnable(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.hasPendingInsert) {
            helper.hasPendingInsert = false;
            helper.setKeyboardVisible(true);
        }
    }
}
