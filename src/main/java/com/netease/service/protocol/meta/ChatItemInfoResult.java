/*
 * Wraps a single ChatItemInfo with a getter and setter; the field is null until setChatItemInfo is
 * called.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class ChatItemInfoResult implements Protectable {
    private ChatItemInfo chatItemInfo;

    public ChatItemInfo getChatItemInfo() {
        return chatItemInfo;
    }

    public void setChatItemInfo(ChatItemInfo chatItemInfo) {
        this.chatItemInfo = chatItemInfo;
    }
}
