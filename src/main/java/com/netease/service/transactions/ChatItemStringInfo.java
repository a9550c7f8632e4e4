/*
 * Raw chat push entry: counters and flags are typed, while user, message and group stay unparsed
 * JSON elements.
 */
package com.netease.service.transactions;

public class ChatItemStringInfo {
    public int notReadCount;
    public com.google.gson.JsonElement anotherUserInfo;
    public com.google.gson.JsonElement message;
    public com.google.gson.JsonElement groupInfo;
    public int notReadGiftValue;
    public boolean closePush;
}
