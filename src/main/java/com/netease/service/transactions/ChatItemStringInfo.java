package com.netease.service.transactions;

/**
 * Nested objects stay as unparsed tree nodes so each can be parsed into its own type later.
 */
public class ChatItemStringInfo {
    public int notReadCount;
    public com.c.a.w anotherUserInfo;
    public com.c.a.w message;
    public com.c.a.w groupInfo;
    public int notReadGiftValue;
    public boolean closePush;
}
