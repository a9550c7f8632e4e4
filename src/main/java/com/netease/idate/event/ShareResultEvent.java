package com.netease.idate.event;

/** Posted by the share screens; reaches the subscribers of the model's ShareResultEvent. */
public class ShareResultEvent extends com.netease.idate.model.ShareResultEvent {

    public ShareResultEvent(int platform, int result) {
        super(platform, result);
    }
}
