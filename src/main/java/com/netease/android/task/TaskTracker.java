package com.netease.android.task;

/**
 * Counts the background jobs of the camcorder that have not finished yet.
 */
public final class TaskTracker {
    private static final TaskTracker INSTANCE = new TaskTracker();
    private int running;

    private TaskTracker() {
    }

    public static TaskTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onTaskStarted() {
        running++;
    }

    public synchronized void onTaskFinished() {
        if (running > 0) {
            running--;
        }
    }

    public synchronized boolean isIdle() {
        return running == 0;
    }
}
