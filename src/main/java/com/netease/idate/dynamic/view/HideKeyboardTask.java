/*
 * Written as a Runnable so it can be posted to run later. When it runs, it asks the input method
 * service to hide the keyboard of the content field.
 */
package com.netease.idate.dynamic.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard after a mention was inserted.
 */
class HideKeyboardTask implements Runnable {
    final ActivitySendDynamic activity;

    HideKeyboardTask(ActivitySendDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of contentEdit identifies which window's keyboard to close; flag 0 asks
        // for no extra behaviour.
        imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
    }
}
