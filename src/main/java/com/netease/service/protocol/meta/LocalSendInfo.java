package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class LocalSendInfo implements Protectable, Serializable {

    public String cover;
    public long duration;
    public String text;
    public String video;
    public String voice;
    public int voiceDuration;
    public List<String> picList;

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
