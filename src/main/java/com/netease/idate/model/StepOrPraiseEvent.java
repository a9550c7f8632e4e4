package com.netease.idate.model;

import com.netease.service.protocol.meta.StepOrPraise;

/** The answer to a praise or step: type is the answer's code (0: done), praise null on failure. */
public class StepOrPraiseEvent {

    private final int code;
    private final String message;
    private final StepOrPraise praise;

    public StepOrPraiseEvent(int code, String message, StepOrPraise praise) {
        this.code = code;
        this.message = message;
        this.praise = praise;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return code;
    }

    public StepOrPraise getPraise() {
        return praise;
    }
}
