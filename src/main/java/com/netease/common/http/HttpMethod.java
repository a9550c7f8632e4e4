/*
 * Lists the HTTP verbs a request can be sent with.
 */
package com.netease.common.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, OPTIONS;
}
