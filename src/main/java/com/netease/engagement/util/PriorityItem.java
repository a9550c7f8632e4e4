package com.netease.engagement.util;

/**
 * A queued popup: its kind (the lower, the sooner) and what it shows.
 */
public class PriorityItem implements Comparable<PriorityItem> {
    private final int priority;
    private final Object payload;

    public PriorityItem(int priority, Object payload) {
        this.priority = priority;
        this.payload = payload;
    }

    public int getPriority() {
        return priority;
    }

    public Object getPayload() {
        return payload;
    }

    @Override
    public int compareTo(PriorityItem other) {
        return priority < other.priority ? -1 : (priority == other.priority ? 0 : 1);
    }
}
