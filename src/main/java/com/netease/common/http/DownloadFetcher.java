package com.netease.common.http;

import com.netease.common.task.TaskExecutor;

/**
 * The HTTP engine under the name the share manager uses; see {@link HttpEngine}.
 */
public class DownloadFetcher extends HttpEngine {

    public DownloadFetcher(TaskExecutor executor, DownloadDispatcher dispatcher) {
        super(executor, dispatcher);
    }
}
