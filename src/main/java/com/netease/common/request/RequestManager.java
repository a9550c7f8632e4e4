/*
 * Base for request managers. The static part holds the application context and shared byte and
 * char buffer pools built with 4*1024. Each instance binds tasks to a TaskHandler and runs them on
 * that handler's executor.
 */
package com.netease.common.request;

import android.content.Context;

import com.netease.common.http.HttpManager;
import com.netease.common.task.CallbackTask;
import com.netease.common.task.Task;
import com.netease.common.task.TaskExecutor;
import com.netease.common.task.TaskHandler;
import com.netease.util.ByteArrayPool;
import com.netease.util.CharArrayPool;

public abstract class RequestManager {

    TaskHandler handler;

    TaskExecutor executor;

    private static Context appContext;

    private static ByteArrayPool bytePool = new ByteArrayPool(4 * 1024);

    private static CharArrayPool charPool = new CharArrayPool(4 * 1024);

    /**
     * HttpManager.init runs only the first time a context is set; later calls just replace the
     * stored context.
     */
    public static void setAppContext(Context context) {
        if (appContext == null) {
            HttpManager.init(context);
        }
        appContext = context;
    }

    public static byte[] obtainBytes(int size) {
        return bytePool.getBuffer(size);
    }

    public static void releaseBytes(byte[] buffer) {
        bytePool.returnBuffer(buffer);
    }

    public static char[] obtainChars(int size) {
        return charPool.getBuffer(size);
    }

    public static void releaseChars(char[] buffer) {
        charPool.returnBuffer(buffer);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public RequestManager(TaskHandler handler) {
        this.handler = handler;
        this.executor = handler.getExecutor();
    }

    /**
     * Returns the task's sequence id, or -1 for null. A CallbackTask gets this manager's handler
     * so that its results reach it. If the handler has no executor, the id is still returned but
     * the task never runs.
     */
    public int submitTask(Task task) {
        int taskId = -1;
        if (task != null) {
            taskId = task.getSequenceId();
            if (task instanceof CallbackTask) {
                ((CallbackTask) task).setHandler(handler);
            }
            if (executor != null) {
                executor.submit(task);
            }
        }
        return taskId;
    }
}
