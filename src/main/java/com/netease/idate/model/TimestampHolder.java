/*
 * Holds one long timestamp, set at construction and returned unchanged by getTimestamp.
 */
package com.netease.idate.model;

public class TimestampHolder {
    private long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
