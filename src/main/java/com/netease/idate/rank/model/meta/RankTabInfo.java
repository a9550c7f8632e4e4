package com.netease.idate.rank.model.meta;

/**
 * A rank shown on the rank list screen: its id and title.
 */
public class RankTabInfo {
    private final int id;
    private final String title;

    public RankTabInfo(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
