package com.netease.service.protocol;

/**
 * A task result on its way to the main thread: the result code, an optional text and the payload.
 */
class CallbackMessage {

    private final int code;
    private final String text;
    private final Object data;

    CallbackMessage(int code, String text, Object data) {
        this.code = code;
        this.text = text;
        this.data = data;
    }

    int getCode() {
        return code;
    }

    String getText() {
        return text;
    }

    Object getData() {
        return data;
    }
}
