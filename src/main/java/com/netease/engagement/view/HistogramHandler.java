package com.netease.engagement.view;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the histogram with new random levels over and over while message 1 keeps coming.
 */
class HistogramHandler extends Handler {
    private static final long FRAME_DELAY = 150L;

    final HistogramView view;

    HistogramHandler(HistogramView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            view.invalidate();
            sendEmptyMessageDelayed(1, FRAME_DELAY);
        }
    }
}
