package com.netease.idate.setting.model;

/**
 * The server's answer to a badge lottery draw: the tip shown to the user.
 */
public class BadgeLotteryResult {
    private String tips;

    public String getTips() {
        return tips;
    }
}
