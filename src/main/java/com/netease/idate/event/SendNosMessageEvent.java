package com.netease.idate.event;

import com.netease.service.protocol.meta.SendMsgResult;

/** The answer to sending a message: its code, message and result (null on failure). */
public class SendNosMessageEvent {

    private final int code;
    private final String message;
    private final SendMsgResult result;

    public SendNosMessageEvent(int code, String message, SendMsgResult result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public SendMsgResult getResult() {
        return result;
    }
}
