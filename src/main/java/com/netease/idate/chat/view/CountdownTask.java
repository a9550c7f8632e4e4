/*
 * Timer task that counts the fire progress bar down over 10 seconds from the fragment's fire start
 * time and closes the activity when it runs out.
 */
package com.netease.idate.chat.view;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ImageFragment fragment;

    CountdownTask(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // E.g. 2500 ms elapsed gives 100 - 250000/10000 = 75; past 10000 ms the value falls below
        // 0.
        int percent = 100 - (int) ((System.currentTimeMillis() - this.fragment.fireStartTime) * 100L / 10000L);
        // Out of range on either side ends the countdown: the timer is cancelled and the activity
        // finished.
        if ((percent < 0) || (percent > 100)) {
            if (this.fragment.timer != null) {
                this.fragment.timer.cancel();
                this.fragment.timer = null;
            }

            this.fragment.getActivity().finish();
        } else {
            this.fragment.fireProgress.setProgress(percent);
        }
    }
}
