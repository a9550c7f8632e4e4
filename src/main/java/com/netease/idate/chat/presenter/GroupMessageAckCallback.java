/*
 * Callback for the read-flag request sent after group messages are stored; success posts a
 * GroupMessageAckEvent on the event bus, and errors are ignored.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.api.request.RequestCallback;
import com.netease.idate.model.GroupMessageAckEvent;
import org.greenrobot.eventbus.EventBus;

class GroupMessageAckCallback extends RequestCallback<Object> {

    final GroupMessagesCallback parent;

    GroupMessageAckCallback(GroupMessagesCallback groupMessagesCallback) {
        this.parent = groupMessagesCallback;
    }

    @Override
    protected void onData(int tag, String msg, Object data) {
        EventBus.getDefault().post(new GroupMessageAckEvent());
    }

    @Override
    protected void onError(int code, String text) {

    }
}
