/*
 * Runs on the UI thread via post and draws the ring from startAngle using the angle current at run
 * time.
 */
package com.netease.idate.chat.view;

class ProgressUpdateRunnable implements Runnable {
    final ProgressTask task;

    ProgressUpdateRunnable(ProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.progressView.setAngles(this.task.fragment.startAngle, this.task.fragment.angle);
    }
}
