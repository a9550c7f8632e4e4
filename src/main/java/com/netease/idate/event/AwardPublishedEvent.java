package com.netease.idate.event;

import com.netease.idate.model.SendAwardSuccessEvent;

/** An award was published; reaches the SendAwardSuccessEvent subscribers. */
public class AwardPublishedEvent extends SendAwardSuccessEvent {
}
