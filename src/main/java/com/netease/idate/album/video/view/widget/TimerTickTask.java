/*
 * Timer task that, on the Timer's own thread, posts an empty message so the view updates on the
 * handler's thread.
 */
package com.netease.idate.album.video.view.widget;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
    final TimerView timerView;

    TimerTickTask(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void run() {
        this.timerView.handler.sendEmptyMessage(0);
    }
}
