package com.netease.pushservice.event;

import org.json.JSONObject;

/**
 * An event of the push service: its type, whether it succeeded, its error and the server's data.
 */
public class Event {
    private EventType type;
    private boolean success;
    private PushError error;
    private JSONObject json = new JSONObject();

    public EventType getType() {
        return type;
    }

    public void setType(EventType type) {
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setError(PushError error) {
        this.error = error;
    }

    public JSONObject getData() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}
