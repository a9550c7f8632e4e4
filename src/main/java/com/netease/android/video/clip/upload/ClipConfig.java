/*
 * Holds output settings for one clip. Setters return the same instance so calls can be chained;
 * setSourceSize returns nothing and also derives the aspect ratio.
 */
package com.netease.android.video.clip.upload;

public class ClipConfig {
    private int width;
    private int height;
    /**
     * Starts at 0.5, and no method of this class changes it.
     */
    private float quality = 0.5f;
    private int bitrate;
    /**
     * Only setSourceSize sets this.
     */
    private float aspectRatio;
    private String path;
    private int sourceWidth;
    private int sourceHeight;
    private int cameraId;
    private int offset;
    private int duration;

    public String getPath() {
        return path;
    }

    public ClipConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    public void setSourceSize(int width, int height) {
        sourceWidth = width;
        sourceHeight = height;
        // The cast to float makes this float division, so 1280 by 720 gives about 1.78 rather than
        // 1; a height of zero gives infinity, or NaN when width is also zero.
        aspectRatio = (float) sourceWidth / sourceHeight;
    }

    public ClipConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    /*
     * Set target video output bitrate
     */
    public ClipConfig setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public ClipConfig setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    /** Where the clip starts within its file, in milliseconds. */
    public ClipConfig setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /** In milliseconds. */
    public ClipConfig setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ClipConfig setPath(String path) {
        this.path = path;
        return this;
    }
}
