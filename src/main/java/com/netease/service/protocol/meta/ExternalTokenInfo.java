/*
 * Mutable pair of a token string and a userName, each with a plain getter and setter. Neither
 * setter checks for null or empty values.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class ExternalTokenInfo implements Protectable, Serializable {

    private String token;
    private String userName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
