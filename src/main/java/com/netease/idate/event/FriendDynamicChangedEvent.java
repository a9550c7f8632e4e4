package com.netease.idate.event;

/** A friend's dynamics were shown or hidden; reaches the ShowHideDynamicChangeEvent subscribers. */
public class FriendDynamicChangedEvent extends ShowHideDynamicChangeEvent {
}
