/*
 * Carries the reply to removing someone from a group chat, a result code and a remaining-chance
 * count, through plain getters and setters; which field matters depends on whether code signals
 * failure.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class RemoveJoiner implements Protectable {
    private int code;//剔除失败code:232-已经没有33机会，231-未加入群聊
    private int removeTimes;//非失败时剩余机会次数

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRemoveTimes() {
        return removeTimes;
    }

    public void setRemoveTimes(int removeTimes) {
        this.removeTimes = removeTimes;
    }
}
