/*
 * A small serializable record of avatar URL, crown id and sex, with static helpers that turn it
 * into a JSON string and back using Gson. The two helpers mirror each other on empty input: a null
 * object becomes an empty string, and an empty string becomes null.
 */
package com.netease.service.protocol.meta;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.common.log.FileLog;

import java.io.Serializable;

public class LoginMinInfo implements Serializable {
    private String avatarUrl; // 头像
    private int crownId; // 皇冠小图标id
    private int sex;

    public LoginMinInfo(String avatarUrl, int crownId, int sex) {
        this.avatarUrl = avatarUrl;
        this.crownId = crownId;
        this.sex = sex;
    }


    public LoginMinInfo() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCrownId() {
        return crownId;
    }

    public int getSex() {
        return sex;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCrownId(int crownId) {
        this.crownId = crownId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Null input gives an empty string, not the text "null".
     */
    public static String toJson(LoginMinInfo loginMinInfo) {
        if (loginMinInfo != null) {
            Gson gson = new Gson();
            return gson.toJson(loginMinInfo, LoginMinInfo.class);
        } else {
            return "";
        }

    }

    /**
     * Null or empty input returns null without calling Gson. Malformed JSON is caught, logged
     * through FileLog and also returns null, so callers must check the result for null.
     */
    public static LoginMinInfo fromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(json, LoginMinInfo.class);
            } catch (Exception ex) {
                FileLog.logException(ex);
            }
        }

        return null;
    }

}
