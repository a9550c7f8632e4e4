/*
 * Read-only page of ChatGroupInvitedUserInfo entries held in an array. Its count and totalCount
 * ints are stored separately from the array's length.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class GroupChatUnJoinList implements Protectable, Serializable {

    private int count;
    private ChatGroupInvitedUserInfo[] list;
    private int totalCount;

    public int getCount() {
        return count;
    }

    public ChatGroupInvitedUserInfo[] getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
