package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

/**
 * One rank list as the rank summary shows it: its id, title, the sex and type it ranks, how many
 * lists it has, and its top users.
 */
public class RankListItmeInfoInhome implements Protectable, Serializable {
    private int rankId;
    private String title;
    private int sex;
    private int type;
    private int rankCount;
    private List<RankUserInfo> userList;

    public int getId() {
        return rankId;
    }

    public String getName() {
        return title;
    }

    public int getSex() {
        return sex;
    }

    public int getType() {
        return type;
    }

    public int getRankCount() {
        return rankCount;
    }

    public List<RankUserInfo> getTopUserList() {
        return userList;
    }
}
