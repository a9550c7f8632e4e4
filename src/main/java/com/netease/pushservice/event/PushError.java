package com.netease.pushservice.event;

/**
 * The error code and text of a failed push request.
 */
public class PushError {
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
