/*
 * Pairs a chat item with its display text, unread count, type, state and pinned flag.
 */
package com.netease.service.db.account;

import com.netease.service.protocol.meta.ChatItemInfo;

public class ChatRecord {

    public ChatItemInfo item;
    public String text;
    public int unreadCount = 0;
    public int itemType = 0;
    public int itemState = 0;
    public boolean pinned = false;

}
