/*
 * Runs a thread with its own message loop; post wraps each task in SafeRunnable before queuing it
 * on that loop.
 */
package com.netease.idate.push.message;

import android.os.Handler;
import android.os.Looper;

class LooperThread extends Thread {
    private Handler handler;

    public LooperThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        handler = new Handler(Looper.myLooper());
        Looper.loop();
    }

    public void post(Runnable runnable) {
        handler.post(new SafeRunnable(this, runnable));
    }

    /**
     * The handler is built inside run on the new thread, so callers check this before post.
     */
    public boolean isReady() {
        return handler != null;
    }
}
