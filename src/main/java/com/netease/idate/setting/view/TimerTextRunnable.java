/*
 * Runs on the main thread through the fragment's handler and writes the remaining time, formatted
 * by formatLeftTime, into the timer text.
 */
package com.netease.idate.setting.view;

import com.netease.date.R;

class TimerTextRunnable implements Runnable {
    private final WeekTaskFragment fragment;

    TimerTextRunnable(WeekTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.timerText.setText(String.format(fragment.getResources().getString(R.string.rec_week_task_timer), fragment
                .formatLeftTime(fragment.leftTime)));
    }
}
