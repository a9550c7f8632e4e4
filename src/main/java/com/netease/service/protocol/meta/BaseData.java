/*
 * Holds a generic response: an int code, a message and a payload of any type, each readable and
 * settable.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class BaseData implements Protectable, Serializable {

    private int code;
    /**
     * Typed as Object, so readers must cast it to the shape they expect; a wrong cast fails with
     * ClassCastException.
     */
    private Object data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
