/*
 * Used by MessageSyncCallback for the read-flag request. On success it posts a MessageChangedEvent
 * on the default EventBus so subscribers can reload. Errors are ignored.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.model.MessageChangedEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.LifecycleCallback;

/**
 * 消息更新回调
 */
class EventPostCallback extends LifecycleCallback<Object> {
    final MessageSyncCallback owner;

    EventPostCallback(MessageSyncCallback owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String msg, Object data) {
        EventBus.getDefault().post(new MessageChangedEvent());
    }

    @Override
    protected void onError(int code, String msg) {
    }
}
