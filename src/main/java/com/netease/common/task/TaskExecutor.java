/*
 * Runs tasks on a thread pool fed by an unbounded queue and tracks pending tasks in a concurrent
 * map keyed by sequence id. Tasks remove themselves through remove when they are done. getInstance
 * lazily builds one shared executor.
 */
package com.netease.common.task;

import com.netease.common.log.FileLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static int createdCount = 0;

    private static TaskExecutor instance;

    LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

    Map<Integer, Task> tasks = new ConcurrentHashMap<Integer, Task>();

    ThreadPoolExecutor pool;

    public TaskExecutor(int coreSize, int maxSize) {
        pool = new ThreadPoolExecutor(maxSize, 30, 2000L, TimeUnit.MICROSECONDS, queue);
        pool.setThreadFactory(new PriorityThreadFactory(this, maxSize));
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor(4, 6);
        }
        return instance;
    }

    /**
     * The task is registered and linked to this executor before execute, so remove works even if
     * the task runs at once. If the pool rejects it, a CallbackTask gets buildResult(0, null) and
     * any other task notifies its listener with type 0; either way the task stays in the map.
     */
    public void submit(Task task) {
        if (task == null) {
            return;
        }
        task.setExecutor(this);
        Integer timeTag = Integer.valueOf(task.getSequenceId());
        tasks.put(timeTag, task);
        try {
            pool.execute(task);
        } catch (RejectedExecutionException ex) {
            FileLog.logException(ex);
            if (task instanceof CallbackTask) {
                ((CallbackTask) task).buildResult(0, null);
            } else {
                task.notifyListener(0, null);
            }
        }
    }

    public void remove(Task task) {
        Integer taskId = Integer.valueOf(task.getSequenceId());
        tasks.remove(taskId);
    }
}
