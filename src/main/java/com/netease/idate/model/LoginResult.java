/*
 * Bundles a result code, a text and a LoginUserInfo that are passed together to the constructor,
 * and makes all three read-only through getters. The user info is stored unchecked, so getUserInfo
 * returns null if the caller passed null.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.LoginUserInfo;

public class LoginResult {
    private int code;
    private String text;
    private LoginUserInfo userInfo;

    public LoginResult(int code, String text, LoginUserInfo userInfo) {
        this.code = code;
        this.text = text;
        this.userInfo = userInfo;
    }

    public LoginUserInfo getUserInfo() {
        return userInfo;
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }
}
