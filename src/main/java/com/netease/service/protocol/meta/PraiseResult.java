/*
 * Holds the code, did and message of a praise answer. code and did have getters and setters, while
 * message is only written through setMessage.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class PraiseResult implements Protectable, Serializable {

    private int code;
    private long did;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
