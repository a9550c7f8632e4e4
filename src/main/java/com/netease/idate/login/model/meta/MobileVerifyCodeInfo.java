/*
 * Serializable holder with a getter and setter for one AES key string, alongside three int type
 * constants numbered 0 to 2.
 */
package com.netease.idate.login.model.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class MobileVerifyCodeInfo implements Protectable, Serializable {
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_BIND = 1;
    public static final int TYPE_YIXIN_BIND = 2;
    private String AESKey;

    public String getAESKey() {
        return AESKey;
    }

    public void setAESKey(String AESKey) {
        this.AESKey = AESKey;
    }
}
