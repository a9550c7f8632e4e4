/*
 * Wraps a worker task so an Exception is logged instead of escaping into the loop and ending the
 * thread; an Error still propagates.
 */
package com.netease.idate.push.message;

import com.netease.common.log.FileLog;

/**
 * 需要执行的Task包装类，提供异常处理。
 */
class SafeRunnable implements Runnable {

    final LooperThread thread;
    final Runnable task;

    SafeRunnable(LooperThread thread, Runnable task) {
        this.thread = thread;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }
}
