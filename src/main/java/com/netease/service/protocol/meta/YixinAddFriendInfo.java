package com.netease.service.protocol.meta;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.idate.common.widget.Protectable;

public class YixinAddFriendInfo implements Protectable {
    private String mobile;
    private String AESKey;

    /**
     * Builds an instance from jsonObject with a new Gson made on every call. The anonymous TypeToken
     * subclass supplies this class's type, and the result is cast to it.
     */
    public static YixinAddFriendInfo fromGson(JsonObject jsonObject){
        Gson gson = new Gson();
        return (YixinAddFriendInfo) gson.fromJson(jsonObject, new TypeToken<YixinAddFriendInfo>() {}.getType());
    }
    public String getAESKey() {
        return AESKey;
    }

    public void setAESKey(String AESKey) {
        this.AESKey = AESKey;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
