/*
 * Handler that turns each message into a TimerView.updateTime call, run on the thread whose Looper
 * the handler was created on.
 */
package com.netease.idate.album.video.view.widget;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
    final TimerView timerView;

    TimerHandler(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void handleMessage(Message msg){
        this.timerView.updateTime();
        super.handleMessage(msg);
    }
}
