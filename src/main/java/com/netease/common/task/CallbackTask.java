/*
 * Task whose results go to a TaskHandler: parseJson passes data to handler.onResult, and cancel
 * calls handler.onComplete through notifyComplete. Both do nothing while no handler is set. run
 * executes the subclass's work; on an exception it cancels, calls onException and removes the task
 * from its executor.
 */
package com.netease.common.task;

import com.netease.common.http.Request;
import com.netease.common.log.FileLog;

import java.io.IOException;
import java.util.List;

public abstract class CallbackTask extends Task {

    TaskHandler handler;

    private static String logTag = "NetLog";

    private static String requestFormat = "url:%s, Method:%s, Parameters:%s";

    protected CallbackTask(int taskId) {
        super(taskId);
    }

    public void setHandler(TaskHandler handler) {
        this.handler = handler;
    }

    protected void parseJson(Object data) {
        if (handler != null) {
            if (data instanceof Request) {
            }
            handler.onResult(data, this);
        }
    }

    protected void notifyComplete() {
        if (handler != null) {
            handler.onComplete(this);
        }
    }

    /**
     * Marks the task cancelled, then tells the handler it is complete, so onComplete also fires
     * for cancelled tasks.
     */
    @Override
    public void cancel() {
        super.cancel();
        notifyComplete();
    }

    @Override
    public final void run() {
        // Unlike Task.run, this does not remove the task from its executor after a normal run;
        // that removal happens through release, as in BatchTask.execute.
        try {
            if (!isCancelled()) {
                execute();
            }
        } catch (Exception ex) {
            FileLog.logException(ex);  // 打印异常信息
            cancel(); // 取消
            onException(0, ex);
            release();
        }
    }

    public Object handleRequest(Object input, Object output, int fileId, int size)
            throws IOException {
        return null;
    }

    public BatchTask newTask(Object data, int status, int code) {
        return new BatchTask(this, data, status, code);
    }

    public BatchTask newBatch(List<CallbackTask> tasks, Object data, int status, int code) {
        return new BatchTask(tasks, data, status, code);
    }

    protected abstract void onResponse(int code, String message, Object value);

    protected abstract void buildResult(int code, Object data);

    @Override
    public void onException(int code, Exception ex) {
    }

}
