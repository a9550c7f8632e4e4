package com.netease.common.http;

import java.io.IOException;

/**
 * Set on a Request by the engine that enqueued it: reads a reply into a result, and receives the
 * request's outcome from the dispatcher (success with the result or cache entry, or a failure
 * code).
 */
public interface ResponseHandler {

    Object handle(Request request, int status, Response response) throws IOException;

    void onComplete(Request request, boolean success, int code, Object data);
}
