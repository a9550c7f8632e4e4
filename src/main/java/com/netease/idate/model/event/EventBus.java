package com.netease.idate.model.event;

/** The app's event bus under this name: every name hands out the one greenrobot default bus, so that a post under one name reaches subscribers registered under another. */
public final class EventBus {

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
