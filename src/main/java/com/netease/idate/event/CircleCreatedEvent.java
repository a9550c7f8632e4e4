package com.netease.idate.event;

/** Posted when a circle was created; reaches the CircleCreateSuccessEvent subscribers. */
public class CircleCreatedEvent extends CircleCreateSuccessEvent {
}
