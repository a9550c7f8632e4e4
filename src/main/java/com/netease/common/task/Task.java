/*
 * Base unit of work run by TaskExecutor. Each task gets a caller-given taskId and an automatic
 * sequenceId, which the executor uses as its map key. run calls execute unless the task is
 * cancelled. An exception becomes cancel plus onException, and the task is then removed from its
 * executor. Results can be reported to a ResultListener that is held weakly.
 */
package com.netease.common.task;

import com.netease.common.log.FileLog;

import java.lang.ref.WeakReference;

public abstract class Task implements Comparable<Object>, Runnable {

    int taskId;

    private int sequenceId;

    int priority = Task.PRIORITY_NORMAL;

    /**
     * Weak, so a listener that nothing else references can be collected, after which notifications
     * are skipped.
     */
    WeakReference<ResultListener> listenerRef;

    /**
     * Tie-breaker in comparePriority: older tasks order first.
     */
    long createTime = System.currentTimeMillis();

    boolean active = true;

    public static final int PRIORITY_NORMAL = 0x01;

    public static final int PRIORITY_LIMITED = 0x10;

    public static final int ERROR_NONE = 0;

    TaskExecutor executor;

    static int idCounter = 0;

    private boolean cancelled;

    protected Task(int taskId) {
        this.taskId = taskId;
        this.sequenceId = nextSequenceId();
        this.priority = Task.PRIORITY_NORMAL;
        this.active = true;
    }

    public void setExecutor(TaskExecutor executor) {
        this.executor = executor;
    }

    public TaskExecutor getExecutor() {
        return executor;
    }

    public void release() {
        if (this.executor != null) {
            this.executor.remove(this);
        }
    }

    public ResultListener getListener() {
        return this.listenerRef != null ? this.listenerRef.get() : null;
    }

    public void setListener(ResultListener listener) {
        this.listenerRef = new WeakReference<ResultListener>(listener);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getSequenceId() {
        return this.sequenceId;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Only sets a flag; a task already inside execute keeps running unless execute checks
     * isCancelled.
     */
    public void cancel() {
        this.cancelled = true;
    }

    public abstract void execute();

    @Override
    public void run() {
        try {
            if (!isCancelled()) {
                execute();
            }
        } catch (Exception ex) {
            FileLog.logException(ex);
            cancel();
            onException(0, ex);
        }
        executor.remove(this);
    }

    public void onException(int code, Exception ex) {
    }

    public void notifyListener(int message, String data, Object extra) {
        ResultListener l = this.getListener();
        if (l != null) {
            l.onDataMessage(message, this.taskId, this.sequenceId, data, extra);
        }
    }

    public void notifyListener(int message, Object obj) {
        ResultListener l = this.getListener();
        if (l != null) {
            l.onData(message, this.taskId, this.sequenceId, obj);
        }
    }

    @Override
    public int compareTo(@SuppressWarnings("unused") Object another) {
        Task t = (Task) another;
        return comparePriority(t);
    }

    /**
     * Ids run from 1 to 32767 and then wrap: when the counter holds 32767 it resets to 0 and the
     * next id is 1. The method is synchronized so concurrent constructors never share an id within
     * one cycle.
     */
    private static synchronized int nextSequenceId() {
        if (idCounter >= Short.MAX_VALUE) {
            idCounter = 0;
        }
        return ++idCounter;
    }

    /**
     * Orders higher priority first, comparing the low byte; for example, priority 4 against 1
     * returns -1. Equal priorities fall back to creation time.
     */
    public int comparePriority(Task task) {
        int pri = this.priority & 0xff;
        int pri2 = task.priority & 0xff;
        if (pri > pri2) {
            return -1;
        }
        if (pri < pri2) {
            return 1;
        }
        if (this.createTime < task.createTime) {
            return -1;
        }
        if (this.createTime > task.createTime) {
            return 1;
        }
        return 0;
    }
}
