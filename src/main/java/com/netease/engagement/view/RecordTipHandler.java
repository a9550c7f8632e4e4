package com.netease.engagement.view;

import android.os.Handler;
import android.os.Message;

/**
 * Counts the recorded seconds up on the main thread.
 */
class RecordTipHandler extends Handler {
    final RecordTipView view;

    RecordTipHandler(RecordTipView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            view.tick();
        }
    }
}
