/*
 * Reply to sending a lucky card, holding only the ChatItemInfo it returns, which stays null until
 * set.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class SendLuckyCard implements Protectable{
    private ChatItemInfo chatItemInfo;

    public ChatItemInfo getChatItemInfo() {
        return chatItemInfo;
    }

    public void setChatItemInfo(ChatItemInfo chatItemInfo) {
        this.chatItemInfo = chatItemInfo;
    }

}
