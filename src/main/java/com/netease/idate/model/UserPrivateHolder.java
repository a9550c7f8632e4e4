/*
 * Wraps a UserPrivateData passed to the constructor and returns that same reference from
 * getUserPrivateData; there is no setter to replace it.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.UserPrivateData;

public class UserPrivateHolder {
    private UserPrivateData userPrivateData;

    public UserPrivateHolder(UserPrivateData userPrivateData) {
        this.userPrivateData = userPrivateData;
    }

    public UserPrivateData getUserPrivateData() {
        return userPrivateData;
    }
}
