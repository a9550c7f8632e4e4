/*
 * Runs LoadTasks on a shared thread pool reached through getInstance, which returns
 * ExecutorHolder's instance.
 */
package com.netease.idate.common.imageloader.task;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载线程池
 */
public class LoadExecutor {
    private int corePoolSize = 4;
    private int maxPoolSize = 16;
    private TaskQueue queue;
    private ThreadPoolExecutor executor;

    LoadExecutor() {
        queue = new TaskQueue();
        // The TaskQueue is unbounded, so once 4 threads are busy new work waits in the queue and
        // the pool does not grow toward 16.
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                30,
                TimeUnit.SECONDS,
                queue);
    }

    public static LoadExecutor getInstance() {
        return ExecutorHolder.INSTANCE;
    }

    public void submit(LoadTask task) {
        executor.execute(task);
    }
}
