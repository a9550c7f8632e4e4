/*
 * Posts a MessageSyncEvent after the read flag for each pushed peer message, sent from
 * ChatLoopBackHandler.onChatItemsResult, succeeds. Failures are ignored without feedback.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;

import com.netease.idate.model.MessageSyncEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.LifecycleCallback;

class PostEventCallback extends LifecycleCallback<Object> {
    final ChatLoopBackHandler loopBackHandler;

    PostEventCallback(ChatLoopBackHandler chatLoopBackHandler, Fragment host) {
        super(host);
        this.loopBackHandler = chatLoopBackHandler;
    }

    @Override
    protected void onData(int i, String str, Object obj) {
        EventBus.getDefault().post(new MessageSyncEvent());
    }

    @Override
    protected void onError(int i, String str) {
    }
}
