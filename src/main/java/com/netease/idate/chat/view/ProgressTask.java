/*
 * Timer task for AudioFragment's ring that turns elapsed play time into an angle and posts the
 * redraw to the UI thread.
 */
package com.netease.idate.chat.view;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    final AudioFragment fragment;

    ProgressTask(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The divisor is one second short of the message length: e.g. 11 s gives 10000 ms, so 5000
        // ms elapsed gives 0.5, or 180 degrees.
        float progress =
                (float) (System.currentTimeMillis() - this.fragment.startTime) / (float) ((this.fragment.message.getDuration() - 1) * 1000);
        this.fragment.angle = 360.0F * progress;
        // Kept just under a full turn.
        if (this.fragment.angle >= 360.0F) {
            this.fragment.angle = 359.9999F;
        }

        this.fragment.progressView.post(new ProgressUpdateRunnable(this));
    }
}
