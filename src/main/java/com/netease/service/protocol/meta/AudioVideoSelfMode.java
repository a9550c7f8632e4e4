/*
 * Holds a self-introduction's duration, type, video cover, video and voice strings, all read-only.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class AudioVideoSelfMode implements Protectable, Serializable {

    private int duration;
    /**
     * Nothing in this class ties this value to which of the video or voice fields is filled; all
     * five are read independently.
     */
    private int introduceType;
    private String videoCover;
    private String videoIntroduce;
    private String voiceIntroduce;

    public int getDuration() {
        return duration;
    }

    public int getIntroduceType() {
        return introduceType;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoIntroduce() {
        return videoIntroduce;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }
}
