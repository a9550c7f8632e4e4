/*
 * Pairs a flag fixed at construction with a long value that stays 0 until setValue assigns it.
 */
package com.netease.idate.model;

public class TimedFlagState {
    private boolean enabled;
    private long value;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TimedFlagState(boolean enabled) {
        this.enabled = enabled;
    }

}
