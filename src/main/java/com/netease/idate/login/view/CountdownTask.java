/*
 * A Runnable that moves ActivityPhoneVerify's resend countdown one step, calling
 * startResendCountdown on the same TextView with one second less; e.g. a task built with 60 passes
 * 59.
 */
package com.netease.idate.login.view;

import android.widget.TextView;

class CountdownTask implements Runnable {
    final ActivityPhoneVerify phoneVerify;
    final TextView textView;
    final int remainingSeconds;

    CountdownTask(ActivityPhoneVerify phoneVerify, TextView textView,
                  int remainingSeconds) {
        this.phoneVerify = phoneVerify;
        this.textView = textView;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void run() {
        phoneVerify.startResendCountdown(textView, remainingSeconds - 1);
    }
}
