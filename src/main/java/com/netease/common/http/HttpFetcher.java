package com.netease.common.http;

import com.netease.common.task.TaskExecutor;

/**
 * The HTTP engine under the name the download manager uses; see {@link HttpEngine}.
 */
public class HttpFetcher extends HttpEngine {

    public HttpFetcher(TaskExecutor executor, DownloadDispatcher dispatcher) {
        super(executor, dispatcher);
    }
}
