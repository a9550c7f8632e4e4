package com.netease.android.video.clip.upload;

import java.util.List;

/**
 * The recorded clips to join into one video, the size of the result, and the joined output.
 */
public class VideoStitchJob {
    private int mode;
    private int width;
    private int height;
    private List<ClipConfig> clips;
    private ClipConfig output;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setClips(List<ClipConfig> clips) {
        this.clips = clips;
    }

    public void setOutput(ClipConfig output) {
        this.output = output;
    }

    public ClipConfig getOutput() {
        return output;
    }
}
