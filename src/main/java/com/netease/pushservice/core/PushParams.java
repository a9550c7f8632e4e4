/*
 * Mutable holder of push parameters: broadcast and attachment times as strings, plus per-user
 * times and extras as string maps. A new instance starts with both times at "0" and empty maps.
 * The getters return the stored maps and the setters keep the given references, so a caller
 * changing a map changes what this object holds.
 */
package com.netease.pushservice.core;

import java.util.HashMap;
import java.util.Map;

public class PushParams {
    private String broadcastTime;
    private String attachmentTime;
    private Map<String, String> userTimes;
    private Map<String, String> userUserExtras;

    public PushParams() {
        this.broadcastTime = "0";
        this.attachmentTime = "0";
        this.userTimes = new HashMap<>();
        this.userUserExtras = new HashMap<>();
    }

    public String getBroadcastTime() {
        return this.broadcastTime;
    }

    public void setBroadcastTime(String broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public String getAttachmentTime() {
        return this.attachmentTime;
    }

    public void setAttachmentTime(String attachmentTime) {
        this.attachmentTime = attachmentTime;
    }

    public Map<String, String> getUserTimes() {
        return this.userTimes;
    }

    public void setUserTimes(Map<String, String> userTimes) {
        this.userTimes = userTimes;
    }

    public Map<String, String> getUserExtras() {
        return this.userUserExtras;
    }

    public void setUserExtras(Map<String, String> userUserExtras) {
        this.userUserExtras = userUserExtras;
    }
}
