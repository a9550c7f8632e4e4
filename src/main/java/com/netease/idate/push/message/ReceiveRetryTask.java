/*
 * Runs on the main thread, reposting itself every 100 ms until the worker loop is ready, then
 * dispatches once.
 */
package com.netease.idate.push.message;

import android.os.Handler;

class ReceiveRetryTask implements Runnable {
    final MessageProcessor processor;
    final String message;
    final String sourceType;
    final Handler handler;

    ReceiveRetryTask(MessageProcessor processor, String message, String sourceType, Handler handler) {
        this.processor = processor;
        this.message = message;
        this.sourceType = sourceType;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (processor.workerThread.isReady()) {
            processor.dispatch(message, sourceType);
        } else {
            handler.postDelayed(this, 100);
        }
    }
}
