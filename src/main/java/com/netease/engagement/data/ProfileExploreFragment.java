package com.netease.engagement.data;

/**
 * A local video found in the media store: its file, length in milliseconds, size in bytes and
 * "WxH" resolution (may be empty).
 */
public class ProfileExploreFragment {
    public String path;
    public long duration;
    public long size;
    public String resolution;

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String getResolution() {
        return resolution;
    }
}
