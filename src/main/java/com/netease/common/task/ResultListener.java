/*
 * Callbacks that Task.notifyListener uses to report a message type along with the task's ids.
 */
package com.netease.common.task;

public interface ResultListener {

    public void onData(int type, int taskId, int sequenceId, Object extra);

    public void onDataMessage(int type, int taskId, int sequenceId, String message, Object extra);
}
