package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

/**
 * What every rank list answer carries: its title, its description and how many entries it has.
 */
public class RankListBaseInfo implements Protectable, Serializable {
    private String title;
    private String desc;
    private int totalCount;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
