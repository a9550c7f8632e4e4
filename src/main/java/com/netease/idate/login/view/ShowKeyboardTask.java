/*
 * Runs on the Timer thread that onStart creates, 300 ms after it is scheduled. It asks the
 * application's input method service to show the keyboard for the account field, and does nothing
 * when the fragment has no activity.
 */
package com.netease.idate.login.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.netease.idate.common.EngagementApp;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final LoginFragment fragment;

    ShowKeyboardTask(LoginFragment fg) {
        this.fragment = fg;
    }

    public void run() {
        if (this.fragment.activity != null) {
            InputMethodManager manager = (InputMethodManager)EngagementApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(this.fragment.accountInput, 0);
        }
    }
}
