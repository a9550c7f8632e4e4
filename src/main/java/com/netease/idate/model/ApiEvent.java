package com.netease.idate.model;

import com.netease.service.protocol.meta.JoinAward;

/** The answer to joining an award: its code, message and the join (the award info). */
public class ApiEvent {

    private final int code;
    private final String message;
    private final JoinAward data;

    public ApiEvent(int code, String message, JoinAward data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JoinAward getData() {
        return data;
    }

    public JoinAward getAwardInfo() {
        return data;
    }
}
