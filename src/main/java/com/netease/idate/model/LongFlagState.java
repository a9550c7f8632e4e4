/*
 * Pairs a flag fixed at construction with a long value. The value starts at 0 and changes only
 * when setValue is called, while the flag never changes.
 */
package com.netease.idate.model;

public class LongFlagState {
    private boolean enabled;
    private long value;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public LongFlagState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
