package com.netease.common.share;

/**
 * The platforms that an account can be bound to for sharing; the code is what the share_bind
 * table stores in its type column.
 */
public enum SharePlatform {
    Sina(1), Netease(2), Qqmblog(3), Tencent(4), Renren(5), Douban(6), Kaixin(7), Sohu(8);

    private final int code;

    SharePlatform(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    public int getCode() {
        return code;
    }

    /** The platform of a stored code, or null for an unknown one. */
    public static SharePlatform fromValue(int code) {
        for (SharePlatform p : values()) {
            if (p.code == code) {
                return p;
            }
        }
        return null;
    }
}
