package com.netease.common.http;

import com.netease.common.task.CallbackTask;
import com.netease.common.task.TaskExecutor;
import com.netease.common.task.TaskHandler;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runs a task's HTTP Request on a DownloadDispatcher and hands the outcome back to the task as a
 * BatchTask (task.newTask(data, 0 for success / 1 for failure, code)) on the executor. A result
 * that is not a Request is handed back at once as a success.
 */
public class HttpEngine extends TaskHandler {

    private final DownloadDispatcher dispatcher;

    private final Map<CallbackTask, Request> running = new WeakHashMap<CallbackTask, Request>();

    public HttpEngine(TaskExecutor executor, DownloadDispatcher dispatcher) {
        super(executor);
        this.dispatcher = dispatcher;
    }

    @Override
    public void onResult(Object input, final CallbackTask task) {
        if (input instanceof Request) {
            Request request = (Request) input;
            request.setResponseHandler(new ResponseHandler() {
                @Override
                public Object handle(Request request, int status, Response response) throws IOException {
                    return task.handleRequest(request, response, status, 0);
                }

                @Override
                public void onComplete(Request request, boolean success, int code, Object data) {
                    synchronized (running) {
                        running.remove(task);
                    }
                    executor.submit(task.newTask(data, success ? 0 : 1, code));
                }
            });
            synchronized (running) {
                running.put(task, request);
            }
            dispatcher.enqueue(request);
        } else {
            executor.submit(task.newTask(input, 0, 0));
        }
    }

    @Override
    public void onComplete(CallbackTask task) {
        Request request;
        synchronized (running) {
            request = running.remove(task);
        }
        if (request != null) {
            request.cancel();
        }
    }
}
