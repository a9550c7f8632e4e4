package com.netease.engagement.view;

import java.util.TimerTask;

/**
 * Ticks once a second on the timer thread, and hands each tick to the view's handler.
 */
class VoiceTimerTask extends TimerTask {
    final RecordTipView view;

    VoiceTimerTask(RecordTipView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.handler.sendEmptyMessage(1);
    }
}
