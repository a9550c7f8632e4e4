/*
 * Extra data of a recommendation: an id, a name and an int type, each read-only through getters.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class RecommendExtraInfo implements Protectable, Serializable {

    private long id;
    private String name;
    private int type;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
