/*
 * Drives the resend countdown for ActivityBindMobile, passing the whole seconds left to
 * updateCountdown on each tick and 0 at the end.
 */
package com.netease.idate.login.view;

import android.os.CountDownTimer;

class BindCountDownTimer extends CountDownTimer {
    final ActivityBindMobile bindMobile;

    BindCountDownTimer(ActivityBindMobile bindMobile, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.bindMobile = bindMobile;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, e.g. 59999 ms gives 59.
        int countdown = (int) (millisUntilFinished / 1000);
        bindMobile.updateCountdown(countdown);
    }

    @Override
    public void onFinish() {
        bindMobile.updateCountdown(0);
    }
}
