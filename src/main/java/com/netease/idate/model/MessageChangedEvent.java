package com.netease.idate.model;

import com.netease.idate.event.ChatListReloadEvent;

/** Messages changed on the server: the chat list reloads (ChatListReloadEvent subscribers). */
public class MessageChangedEvent extends ChatListReloadEvent {
}
