package com.netease.idate.event;

/** A conversation was removed from the chat list (posted as ConversationDeletedEvent). */
public class ChatItemDeletedEvent {
}
