/*
 * Holds alias, nick and uid together, each read only through a getter. alias and nick are separate
 * fields, so either can be null on its own.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class SetAliasInfo implements Protectable, Serializable {

    private String alias;
    private String nick;
    private long uid;

    public String getAlias() {
        return alias;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }
}
