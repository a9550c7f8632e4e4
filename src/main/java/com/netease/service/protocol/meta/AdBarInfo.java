/*
 * Holds one ad bar entry: a tag, a text, a URL and an id. Nothing in the class sets them, so
 * unless filled from outside they stay at 0 or null.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class AdBarInfo implements Protectable, Serializable {

    private int adTag;
    private String adText;
    private String adUrl;
    /**
     * A long, read as 0 while unset.
     */
    private long id;

    public int getAdTag() {
        return adTag;
    }

    public String getAdText() {
        return adText;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public long getId() {
        return id;
    }
}
