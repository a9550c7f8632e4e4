/*
 * Creates plain threads at a fixed priority for the executor's pool; Thread.setPriority throws
 * IllegalArgumentException for values outside 1 to 10.
 */
package com.netease.common.task;

import java.util.concurrent.ThreadFactory;

class PriorityThreadFactory implements ThreadFactory {

    final TaskExecutor executor;

    final int priority;

    PriorityThreadFactory(TaskExecutor executor, int priority) {
        this.executor = executor;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setPriority(priority);
        return thread;
    }
};
