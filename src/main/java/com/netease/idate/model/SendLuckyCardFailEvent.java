package com.netease.idate.model;

import com.netease.idate.event.ErrorToastEvent;

/** Reaches the chat's ErrorToastEvent subscriber, which shows the message. */
public class SendLuckyCardFailEvent extends ErrorToastEvent {

    public SendLuckyCardFailEvent(int code, String message) {
        super(code, message);
    }
}
