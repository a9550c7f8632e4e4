package com.netease.service.protocol.meta;

import com.google.gson.b.a_2;
import com.google.gson.k;
import com.google.gson.w;
import com.netease.idate.common.widget.Protectable;

public class YixinAddFriendInfo implements Protectable {
    private String mobile;
    private String AESKey;

    /**
     * Builds an instance from jsonObject with a new k made on every call. The anonymous a_2
     * subclass supplies this class's type, and the result is cast to it.
     */
    public static YixinAddFriendInfo fromGson(w jsonObject){
        k gson = new k();
        return (YixinAddFriendInfo) gson.a(jsonObject, new a_2<YixinAddFriendInfo>() {}.getType());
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
