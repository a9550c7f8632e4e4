package com.netease.common.net;

import com.netease.common.http.DownloadDispatcher;
import com.netease.common.http.HttpEngine;
import com.netease.common.task.TaskExecutor;

/**
 * The HTTP engine under the name the image loader uses; see {@link HttpEngine}.
 */
public class RequestScheduler extends HttpEngine {

    public RequestScheduler(TaskExecutor executor, DownloadDispatcher dispatcher) {
        super(executor, dispatcher);
    }
}
