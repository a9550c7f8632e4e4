/*
 * Runnable that opens the soft keyboard on the send screen's content edit field when it runs.
 */
package com.netease.idate.dynamic.view;

import com.netease.util.KeyboardUtil;

class ShowKeyboardTask implements Runnable {
    final ActivitySendDynamic activity;

    ShowKeyboardTask(ActivitySendDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity.contentEdit);
    }
}
