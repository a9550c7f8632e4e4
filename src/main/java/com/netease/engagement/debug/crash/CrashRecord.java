package com.netease.engagement.debug.crash;

/**
 * Holds one crash file's text and the timestamp parsed from its name.
 */
public class CrashRecord {
    public String content;
    public long timestamp;
}
