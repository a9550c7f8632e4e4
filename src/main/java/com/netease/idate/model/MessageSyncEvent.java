package com.netease.idate.model;

import com.netease.idate.event.UnreadCountChangedEvent;

/** Messages were reported read or resent: unread counts change (UnreadCountChangedEvent subscribers). */
public class MessageSyncEvent extends UnreadCountChangedEvent {
}
