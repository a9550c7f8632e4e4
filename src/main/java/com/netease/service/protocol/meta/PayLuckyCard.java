/*
 * Pairs a result code with a pid. Both fields have setters, so callers can build or change the
 * object directly.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class PayLuckyCard implements Protectable, Serializable {

    private int code;
    private long pid;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }
}
