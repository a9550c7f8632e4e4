/*
 * Holds one broadcast item: content, time and type, plus a uid kept only internally. Public fields
 * and getters read the same values.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class AppBroadCastInfo implements Protectable, Serializable {

    /**
     * Private with no getter; setData is the only method that writes it.
     */
    private long uid;
    public String content;
    public long time;
    public int type;

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets uid, content and time in one call. type is left as it was and is set only through
     * setType or the public field.
     */
    public void setData(long uid, String content, long time) {
        this.uid = uid;
        this.content = content;
        this.time = time;
    }
}
