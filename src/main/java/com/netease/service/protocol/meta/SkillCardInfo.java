/*
 * Pairs a skill card id with a sender, both longs read only through getters.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class SkillCardInfo implements Protectable, Serializable {

    private long id;
    private long sender;

    public long getId() {
        return id;
    }

    public long getSender() {
        return sender;
    }
}
