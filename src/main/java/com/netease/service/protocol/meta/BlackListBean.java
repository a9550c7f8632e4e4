/*
 * Holds one page of blacklisted users with count and totalCount. All three values can be read and
 * replaced.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class BlackListBean implements Protectable, Serializable {

    private int count;
    private int totalCount;
    private List<BlackListUserInfo> userList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<BlackListUserInfo> getUserList() {
        return userList;
    }

    /**
     * Stores the given list reference itself, so later changes by the caller show through
     * getUserList.
     */
    public void setUserList(List<BlackListUserInfo> userList) {
        this.userList = userList;
    }

    /**
     * A nested holder with public fields only and no accessors, so callers read and write its
     * fields directly.
     */
    public static class BlackListUserInfo implements Protectable, Serializable {

        public long uid;
        public String nick;
        public String portraitUrl192;
        public int sex;
        /**
         * A long time value whose unit is not fixed by this class.
         */
        public long addToBlacklistTime;
    }
}
