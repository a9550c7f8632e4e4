package com.netease.common.http;

import java.io.IOException;

/**
 * Thrown while a response is read when its request has been cancelled.
 */
public class RequestCancelledException extends IOException {
}
