/*
 * One delayed tick of the verify-button countdown: it calls updateCountdown with one second less,
 * which either shows that value and posts another tick or, at zero, ends the countdown.
 */
package com.netease.idate.login.view;

import android.widget.TextView;

class CountdownRunnable implements Runnable {
    final SendVerifyCodeClickListener outer;
    final TextView view;
    final int remaining;

    CountdownRunnable(SendVerifyCodeClickListener outer, TextView view, int remaining) {
        this.outer = outer;
        this.view = view;
        this.remaining = remaining;
    }

    @Override
    public void run() {
        outer.updateCountdown(view, remaining - 1);
    }
}
