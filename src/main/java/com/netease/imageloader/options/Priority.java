package com.netease.imageloader.options;

import com.bumptech.glide.k;

/**
 * Each constant wraps the k constant of the same name.
 */
public enum Priority {
    LOW(k.LOW),
    NORMAL(k.NORMAL),
    HIGH(k.HIGH),
    IMMEDIATE(k.IMMEDIATE);

    k glidePriority;

    private Priority(k glidePriority) {
        this.glidePriority = glidePriority;
    }

    public k getGlidePriority() {
        return this.glidePriority;
    }
}
