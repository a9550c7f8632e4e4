package com.netease.idate.model;

/** The outcome of a share: the platform and its result (1: shared). */
public class ShareResultEvent {

    private final int platform;
    private final int result;

    public ShareResultEvent(int platform, int result) {
        this.platform = platform;
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
