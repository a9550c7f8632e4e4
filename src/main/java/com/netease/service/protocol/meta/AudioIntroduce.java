/*
 * Holds a single voice introduction string, read-only through its getter.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class AudioIntroduce implements Protectable, Serializable {

    private String voiceIntroduce;

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }
}
