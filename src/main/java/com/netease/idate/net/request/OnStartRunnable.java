/*
 * Main-thread task posted by LifecycleCallback.onRequest that calls onStart only while the bound
 * screen is alive, logging IllegalStateException and IllegalArgumentException instead of letting
 * them reach the looper.
 */
package com.netease.idate.net.request;

import com.netease.common.log.FileLog;

class OnStartRunnable implements Runnable {

    final LifecycleCallback callback;

    OnStartRunnable(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.isAlive()) {
            try {
                callback.onStart();
            } catch (IllegalStateException e) {
                FileLog.logException(e);
            } catch (IllegalArgumentException e) {
                FileLog.logException(e);
            }
        }
    }
}
