package com.netease.cloud.nos.android.exception;

/**
 * Stand-in for the NOS upload SDK (not served by any registry).
 */
public class InvalidParameterException extends Exception {
}
