/*
 * Holds a skill's int id and name, read-only through getters though the fields are public.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class ChatSkillInfo implements Protectable, Serializable {

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
