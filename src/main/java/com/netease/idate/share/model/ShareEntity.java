/*
 * Serializable payload passed through intents to the share and chat screens. It holds a share
 * type, arbitrary serializable data and, once a friend is picked, that friend's portrait.
 */
package com.netease.idate.share.model;

import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.io.Serializable;

public class ShareEntity implements Serializable {

    private int shareType;

    /**
     * Typed as Serializable so the whole entity can travel as an Intent extra.
     */
    private Serializable data;

    private SmallPortraitInfo portrait;

    public Serializable getData() {
        return data;
    }

    public void setData(Serializable data) {
        this.data = data;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    @Override
    public String toString() {
        // The portrait is left out of the string.
        return "ShareEntity{" +
                "mShareType=" + shareType +
                ", mData=" + data +
                '}';
    }

    public SmallPortraitInfo getPortrait() {
        return portrait;
    }

    public void setPortrait(SmallPortraitInfo portrait) {
        this.portrait = portrait;
    }
}
