/*
 * Minute tick of the week task countdown, run on the Timer's own thread.
 */
package com.netease.idate.setting.view;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    private final WeekTaskFragment fragment;

    CountdownTimerTask(WeekTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // Each run stands for one minute, so 60 seconds come off. For example, 150 becomes 90 and
        // then 30, which switches to a one-shot reload.
        fragment.leftTime = fragment.leftTime - 60;

        if (fragment.leftTime < 60) {
            fragment.scheduleRefresh();
        }

        fragment.updateTimerText();
    }
}
