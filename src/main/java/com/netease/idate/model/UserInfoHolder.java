/*
 * Wraps one UserInfo, stored exactly as passed into the constructor.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.UserInfo;

public class UserInfoHolder {
    private UserInfo userInfo;

    public UserInfoHolder(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
