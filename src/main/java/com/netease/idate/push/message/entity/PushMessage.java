package com.netease.idate.push.message.entity;

import com.netease.service.protocol.meta.ChatItemInfo;

/**
 * A push message on its way through the interceptors: the raw text and its source (PushSource),
 * then the alert and the chat item parsed from it, and whether it arrived for the first time.
 */
public class PushMessage extends PushSource {

    private Alert alert;
    private ChatItemInfo chatItemInfo;
    private boolean firstArrive;

    public PushMessage(String originMessage, String sourceType) {
        super(originMessage, sourceType);
    }

    public Alert getAlert() {
        return alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    public ChatItemInfo getChatItemInfo() {
        return chatItemInfo;
    }

    public void setChatItemInfo(ChatItemInfo chatItemInfo) {
        this.chatItemInfo = chatItemInfo;
    }

    public boolean isFirstArrive() {
        return firstArrive;
    }

    public void setFirstArrive(boolean firstArrive) {
        this.firstArrive = firstArrive;
    }

    @Override
    public String toString() {
        return "PushMessage{source=" + getSourceType() + ", uniqueCode=" + getUniqueCode()
                + ", firstArrive=" + firstArrive + "}";
    }

    /**
     * The notification text that came with the message.
     */
    public static class Alert {
        private String body;

        public String getBody() {
            return body;
        }
    }
}
