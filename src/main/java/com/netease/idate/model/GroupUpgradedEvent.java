package com.netease.idate.model;

import com.netease.idate.event.UpgradeGroupChatEvent;

/** Reaches the group chat's UpgradeGroupChatEvent subscriber. */
public class GroupUpgradedEvent extends UpgradeGroupChatEvent {
}
