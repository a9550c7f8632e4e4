/*
 * Serializable holder for one ChatGroupInfo, read and written through a plain getter and setter,
 * and marked with the Protectable interface.
 */
package com.netease.idate.group.model.protocol;

import com.netease.idate.common.widget.Protectable;
import com.netease.service.protocol.meta.ChatGroupInfo;

import java.io.Serializable;

public class AddGroupChatEntity implements Protectable, Serializable {

    private ChatGroupInfo groupInfo;

    public ChatGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(ChatGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
