/*
 * HTTP reply read by the worker: status, headers, length and body stream; close releases it.
 */
package com.netease.common.http;

import java.io.InputStream;

public interface Response {

    int getStatusCode();

    String getHeader(String name);

    long getContentLength();

    String getContentType();

    InputStream getInputStream();

    void close();
}
