package com.netease.idate.setting.model;

/**
 * The server's answer to claiming a task reward: the tip shown to the user.
 */
public class TaskRewardResult {
    private String tips;

    public String getTips() {
        return tips;
    }
}
