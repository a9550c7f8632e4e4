/*
 * Describes one show by id, name, cover, audio and srt URLs. id is public and can be written
 * directly; the other fields are private and read through getters.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class ShowInfo implements Protectable, Serializable {

    private String audioUrl;
    private String coverUrl;
    public long id;
    private String name;
    private String srtUrl;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSrtUrl() {
        return srtUrl;
    }
}
