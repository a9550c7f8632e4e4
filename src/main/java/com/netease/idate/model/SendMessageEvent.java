package com.netease.idate.model;

import com.netease.idate.event.SendNosMessageEvent;
import com.netease.service.protocol.meta.SendMsgResult;

/** Posted by SendMessageCallback; reaches the chat's SendNosMessageEvent subscriber. */
public class SendMessageEvent extends SendNosMessageEvent {

    public SendMessageEvent(int code, String message, SendMsgResult result) {
        super(code, message, result);
    }
}
