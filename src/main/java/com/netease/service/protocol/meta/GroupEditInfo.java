/*
 * Collects the editable data of a group: its groupId, name, portrait string, sysPortraitId, the
 * strings x, y, w and h, and a list of user ids. Every field has a plain getter and setter, except
 * inviteUsers, which is filled from a long array.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupEditInfo implements Protectable, Serializable {

    private long groupId;
    private String h;
    /**
     * Null until setInviteUsers is first called.
     */
    private List<Long> inviteUsers;
    private String name;
    private String portrait;
    private int sysPortraitId;
    private String w;
    private String x;
    private String y;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public List<Long> getInviteUsers() {
        return inviteUsers;
    }

    /**
     * Builds a fresh list on every call, replacing any earlier one, and boxes each id in array
     * order. A null array gives an empty list, not null, and duplicates are kept, so {7, 7}
     * becomes [7, 7].
     */
    public void setInviteUsers(long[] uids) {
        inviteUsers = new ArrayList<Long>();
        if (uids != null) {
            for (long uid : uids) {
                inviteUsers.add(uid);
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getSysPortraitId() {
        return sysPortraitId;
    }

    public void setSysPortraitId(int sysPortraitId) {
        this.sysPortraitId = sysPortraitId;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
