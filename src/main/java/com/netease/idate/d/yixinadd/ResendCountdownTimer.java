/*
 * Countdown timer that passes the remaining whole seconds to the owner dialog's applyCountdown on
 * each tick. On finish it passes zero.
 */
package com.netease.idate.d.yixinadd;

import android.os.CountDownTimer;

class ResendCountdownTimer extends CountDownTimer {

    private final YixinAddFriendDialog owner;

    ResendCountdownTimer(YixinAddFriendDialog owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long l) {
        // Integer division truncates, so 4,999 ms left reports 4 seconds.
        int seconds = (int) (l / 1000);
        YixinAddFriendDialog.applyCountdown(owner, seconds);
    }

    @Override
    public void onFinish() {
        YixinAddFriendDialog.applyCountdown(owner, 0);
    }
}
