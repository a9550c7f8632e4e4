/*
 * One rank list: title, desc, logName, count and an ArrayList of RankUserInfo. count is stored as
 * given, not taken from userList's size. The getter hands out the list itself, so edits by a
 * caller change this object.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.ArrayList;

public class RankListInfo implements Protectable, Serializable {

    private int count;
    private String desc;
    private String logName;
    private String title;
    private ArrayList<RankUserInfo> userList;

    public int getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public String getLogName() {
        return logName;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<RankUserInfo> getUserList() {
        return userList;
    }
}
