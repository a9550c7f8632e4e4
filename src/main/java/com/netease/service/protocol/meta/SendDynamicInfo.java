/*
 * Collects what a new dynamic post carries: its type and text, a picture list, a video with cover
 * and duration, a voice with cover and duration, links to a circle, a lucky pair and a music id,
 * and an allowPia flag. Callers fill it through setters. Most media fields are also public, so
 * direct field writes and setters touch the same values. No setter validates or relates fields;
 * each stores its argument as is.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class SendDynamicInfo implements Protectable, Serializable {

    private long circleId;
    /**
     * Public fields sit next to private ones. cover, duration, picList, text, type, video, voice,
     * voiceCover and voiceDuration can be read or written without the accessors; circleId,
     * luckyPairId, musicId and allowPia only through them.
     */
    public String cover;
    public int duration;
    private long luckyPairId;
    private long musicId;
    public List<String> picList;
    public String text;
    public int type;
    public String video;
    public String voice;
    public String voiceCover;
    public int voiceDuration;
    private boolean allowPia;

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public long getLuckyPairId() {
        return luckyPairId;
    }

    public void setLuckyPairId(long luckyPairId) {
        this.luckyPairId = luckyPairId;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    /**
     * Stores the list itself, not a copy, so edits the caller makes to it later show up here.
     */
    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public List<String> getPicList() {
        return picList;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoiceCover(String voiceCover) {
        this.voiceCover = voiceCover;
    }

    public String getVoiceCover() {
        return voiceCover;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public boolean isAllowPia() {
        return allowPia;
    }

    public void setAllowPia(boolean allowPia) {
        this.allowPia = allowPia;
    }
}
