/*
 * Wraps a single mediaUrl string, readable only through its getter.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class MediaUrlResult implements Protectable, Serializable {

    private String mediaUrl;

    public String getMediaUrl() {
        return mediaUrl;
    }
}
