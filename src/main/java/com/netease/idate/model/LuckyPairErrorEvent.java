package com.netease.idate.model;

import com.netease.idate.event.ErrorToastEvent;

/** Reaches the chat's ErrorToastEvent subscriber, which shows the message. */
public class LuckyPairErrorEvent extends ErrorToastEvent {

    public LuckyPairErrorEvent(int code, String message) {
        super(code, message);
    }
}
