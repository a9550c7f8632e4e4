/*
 * Forwards system messages to an EventListener supplied through the setters, together with an
 * expected msgId and topic. Each broadcast's topic and message extras are converted to an Event
 * with MessageUtil.transformEvent. If the event data has a msgId, the event is delivered only when
 * it equals the configured msgId. Otherwise it is delivered only when the incoming topic equals
 * the configured topic ignoring case. Without a handler nothing is delivered.
 */
package com.netease.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventListener;
import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.MessageUtil;
import com.netease.pushservice.core.MessageType;

import org.json.JSONException;

/**
 * This receiver is used to receive system broadcast from push service.
 */
public class SystemMessageReceiver extends BroadcastReceiver {

    private static final String logTag = Logger
            .getTag(SystemMessageReceiver.class);
    
    /**
     * While this stays null, events whose data carries a msgId never match and are dropped.
     */
    private String msgId;
    
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    
    private EventListener handler;
    public void setHandler(EventListener handler) {
        this.handler = handler;
    }

    
    private String topic;

    
    /**
     * This field is overwritten on each broadcast and holds only the latest converted event.
     */
    private Event pushMessage;
    
    public void setTopic(String topic) {
        this.topic = topic;
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        
        Logger.info(logTag, "receive system message.");

        try {
            String topic = intent.getStringExtra("topic");
            String message = intent.getStringExtra("message");
            Logger.info("register receivce", "topic: " + topic + ", message: " + message);

            if (handler == null) {
                Logger.debug(logTag,
                        "there is no event handler to receive system message.");
                return;
            }

            // For a slashed topic the type is its second segment, so "a/b" is converted as type b.
            // A missing topic throws here and is caught below.
            if (topic.contains("/")) {
                pushMessage = MessageUtil.transformEvent(
                        MessageType.valueOf(topic.split("/")[1]), message);
            } else {
                pushMessage = MessageUtil.transformEvent(MessageType.valueOf(topic), message);
            }
            if (pushMessage.getData().has("msgId")) {
                try{
                    if (pushMessage.getData().getString("msgId").equals(msgId)) {
                        handler.onEvent(pushMessage);
                    }
                } catch (JSONException e) {
                    Logger.error(logTag, "get msgId failed --> JSON exception", e);
                }
            } else {
                // The comparison uses the full incoming topic, including any prefix before "/",
                // against the configured topic.
                if (topic.equalsIgnoreCase(this.topic)) {
                    handler.onEvent(pushMessage);
                }
            }
        } catch (Throwable t) {
            Logger.error(logTag, "error occurs.", t);
        }
    }

}
