/*
 * Posted when the countdown drops under a minute. It reloads the week task list by running the
 * fragment's load again.
 */
package com.netease.idate.setting.view;

class RetryRunnable implements Runnable {

    private final WeekTaskFragment fragment;

    RetryRunnable(WeekTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onFirstVisible();
    }
}
