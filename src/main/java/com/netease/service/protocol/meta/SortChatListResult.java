/*
 * Holds an array of ChatSortKeyValue entries together with an int sort type, exposed through plain
 * getters and setters that store and return the given references.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class SortChatListResult implements Protectable {

    private ChatSortKeyValue[] sortList;

    private int sortType;

    public ChatSortKeyValue[] getSortList() {
        return sortList;
    }

    public void setSortList(ChatSortKeyValue[] sortList) {
        this.sortList = sortList;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
