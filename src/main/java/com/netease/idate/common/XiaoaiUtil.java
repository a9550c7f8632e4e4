package com.netease.idate.common;

/**
 * The app's own assistant account, whose chat offers menus instead of a normal input.
 */
public class XiaoaiUtil {

    /**
     * The assistant writes as the system sender, uid 0.
     */
    private static final long XIAOAI_UID = 0L;

    public static boolean isXiaoai(long uid) {
        return uid == XIAOAI_UID;
    }
}
