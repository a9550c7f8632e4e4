package com.netease.imageloader.options;


/**
 * Each constant wraps the Glide Priority constant of the same name.
 */
public enum Priority {
    LOW(com.bumptech.glide.Priority.LOW),
    NORMAL(com.bumptech.glide.Priority.NORMAL),
    HIGH(com.bumptech.glide.Priority.HIGH),
    IMMEDIATE(com.bumptech.glide.Priority.IMMEDIATE);

    com.bumptech.glide.Priority glidePriority;

    private Priority(com.bumptech.glide.Priority glidePriority) {
        this.glidePriority = glidePriority;
    }

    public com.bumptech.glide.Priority getGlidePriority() {
        return this.glidePriority;
    }
}
