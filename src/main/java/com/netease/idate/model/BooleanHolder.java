/*
 * Holds one boolean fixed at construction and exposes it read-only through isEnabled.
 */
package com.netease.idate.model;

public class BooleanHolder {
    private boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
