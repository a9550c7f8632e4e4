/*
 * Holds an enabled flag fixed at construction, plus a SendDynamicResult and a text that both start
 * null. Those two are filled in later through their setters, so getResult returns null until
 * setResult has run.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.SendDynamicResult;

public class SendDynamicState {
    private boolean enabled;
    private SendDynamicResult result;
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public SendDynamicState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SendDynamicResult getResult() {
        return result;
    }

    public void setResult(SendDynamicResult result) {
        this.result = result;
    }
}
