/*
 * Holds a cover string, an introduce string and an int duration, read through getters; nothing in
 * the class assigns them.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class VideoIntroduce implements Protectable, Serializable {

    private String videoCover;
    private int videoDuration;
    private String videoIntroduce;

    public String getVideoCover() {
        return videoCover;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoIntroduce() {
        return videoIntroduce;
    }
}
