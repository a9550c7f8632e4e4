package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class AntiHarassmentInfo implements Protectable, Serializable {
    /** 1 keeps users without a portrait from writing. */
    private int noPortrait;
    /** 1 keeps users below the level limit from writing. */
    private int levelLimit;
    /** 1 lets only verified users write. */
    private int realAuthLimit;

    public int getNoPortrait() {
        return noPortrait;
    }

    public int getLevelLimit() {
        return levelLimit;
    }

    public int getRealAuthLimit() {
        return realAuthLimit;
    }
}
