/*
 * Posts a MessageSyncEvent after the read flag sent by a private chat pull succeeds. Failures are
 * ignored without feedback.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;

import com.netease.idate.model.MessageSyncEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.LifecycleCallback;

class MessageReadCallback extends LifecycleCallback<Object> {
    final MessageListCallback owner;

    MessageReadCallback(MessageListCallback messageListCallback, Fragment host) {
        super(host);
        this.owner = messageListCallback;
    }

    @Override
    protected void onData(int i, String str, Object obj) {
        EventBus.getDefault().post(new MessageSyncEvent());
    }

    @Override
    protected void onError(int i, String str) {
    }
}
