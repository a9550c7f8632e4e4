/*
 * Wraps a list of ChatItemInfo entries behind a getter and setter. The list reference is stored
 * and returned as given and is null until set.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.List;

public class ChatItemInfoListResult implements Protectable {
    private List<ChatItemInfo> chatList;

    public List<ChatItemInfo> getChatList() {
        return chatList;
    }

    public void setChatList(List<ChatItemInfo> chatList) {
        this.chatList = chatList;
    }
}
