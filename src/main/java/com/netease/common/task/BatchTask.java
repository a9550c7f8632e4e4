/*
 * Delivers a finished result to one CallbackTask or to a list of them. It is built with a status,
 * a code and data, and always has task id -1 and priority 4. execute calls each callback's
 * onResponse when status is ERROR_NONE, or buildResult otherwise, and skips cancelled tasks.
 * Afterwards setData(null) closes the data if it is an InputStream, so callbacks must finish
 * reading it during the call.
 */
package com.netease.common.task;

import com.netease.common.log.FileLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BatchTask extends Task {

    private static String logTag = "NetLog";

    private static String successFormat = "SUCCESS, Code:%s, Message:%s, Data:%s";

    private static String errorFormat = "ERROR, Code:%s, Message:%s";

    List<CallbackTask> tasks;

    int status;

    int code;

    CallbackTask task;

    String message;

    Object data;

    public BatchTask(List<CallbackTask> tasks, Object data, int status, int code) {
        super(-1);
        setPriority(4);
        this.tasks = tasks;
        this.data = data;
        this.status = status;
        this.code = code;
    }

    public BatchTask(CallbackTask task, Object data, int status, int code) {
        super(-1);
        setPriority(4);
        this.task = task;
        this.data = data;
        this.status = status;
        this.code = code;
    }

    public boolean isSuccess() {
        return status == ERROR_NONE;
    }

    /**
     * Only the lowest bit of status is kept; for example, setStatus(3, c) stores 1, which
     * isSuccess treats as failure.
     */
    protected void setStatus(int status, int code) {
        this.status = status & 1;
        this.code = code;
    }

    /**
     * Tasks are released unless bit 0x10 of status is set; for example, status 0x10 keeps the
     * tasks registered in their executor.
     */
    private boolean shouldRelease() {
        return (status & PRIORITY_LIMITED) == 0;
    }

    protected void setData(Object data) {
        this.setResult("", data, true);
    }

    protected void setMessageAndData(String message, Object data) {
        this.setResult(message, data, true);
    }

    /**
     * With release true, the previous data is closed first when it is an InputStream; a failure to
     * close is only logged.
     */
    protected void setResult(String message, Object data, boolean release) {
        if (release && this.data != null) {
            if (this.data instanceof InputStream) {
                try {
                    ((InputStream) this.data).close();
                } catch (IOException ex) {
                    FileLog.logException(ex);
                }
            }
        }
        this.data = null;
        this.data = data;
        this.message = message;
    }

    protected Object getData() {
        return this.data;
    }

    public void beforeExecute() {

    }

    @Override
    public final void execute() {
        beforeExecute();
        boolean release = shouldRelease();
        // A null list means the single-task constructor was used. Each callback is removed from
        // its executor before it is invoked. An exception from one callback is logged and does not
        // stop the rest.
        if (tasks == null) {
            if (release) {
                task.release();
            }
            if (!task.isCancelled()) {
                try {
                    if (status == ERROR_NONE) {
                        task.onResponse(code, message, data);
                    } else {
                        task.buildResult(code, data);
                    }
                } catch (Exception ex) {
                    FileLog.logException(ex);
                }
            }
        } else {
            for (CallbackTask task : tasks) {
                if (task != null) {
                    if (release) {
                        task.release();
                    }
                    if (!task.isCancelled()) {
                        try {
                            if (status == ERROR_NONE) {
                                task.onResponse(code, message, data);
                            } else {
                                task.buildResult(code, data);
                            }
                        } catch (Exception ex) {
                            FileLog.logException(ex);
                        }
                    }
                }
            }
        }
        setData(null);
    }

    @Override
    public void onException(int code, Exception ex) {
    }

}
