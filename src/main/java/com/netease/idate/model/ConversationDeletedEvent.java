package com.netease.idate.model;

import com.netease.idate.event.ChatItemDeletedEvent;

/** Reaches the chat list's ChatItemDeletedEvent subscriber. */
public class ConversationDeletedEvent extends ChatItemDeletedEvent {
}
