/*
 * Receives results and completion from CallbackTasks and supplies the executor that RequestManager
 * submits them to.
 */
package com.netease.common.task;

public abstract class TaskHandler {

    protected TaskExecutor executor;

    public TaskHandler(TaskExecutor executor) {
        this.executor = executor;
    }

    public TaskExecutor getExecutor() {
        return executor;
    }

    public abstract void onResult(Object input, CallbackTask task);

    public abstract void onComplete(CallbackTask task);
}
