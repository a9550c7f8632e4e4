package com.netease.idate.event;

/** A failure whose message is shown as a toast. */
public class ErrorToastEvent {

    private final int code;
    private final String message;

    public ErrorToastEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
