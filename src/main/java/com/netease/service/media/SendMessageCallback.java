/*
 * Result handler for sending an uploaded message. After the base class handles the outcome, it
 * posts a SendMessageEvent on the default EventBus. The event carries the send result on success
 * and a null result on error, so subscribers see both cases.
 */
package com.netease.service.media;

import com.netease.idate.net.request.SendMessageTask;
import com.netease.idate.model.SendMessageEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.SendMsgResult;

class SendMessageCallback extends SendMessageTask {

    final UploadCallback callback;

    SendMessageCallback(UploadCallback callback, MessageInfo msg) {
        super(msg);
        this.callback = callback;
    }

    @Override
    protected void onSendResult(int result, String errmsg, SendMsgResult msgResult) {
        super.onSendResult(result, errmsg, msgResult);
        EventBus.getDefault().post(new SendMessageEvent(result, errmsg, msgResult));
    }

    @Override
    protected void onError(int code, String msg) {
        super.onError(code, msg);
        EventBus.getDefault().post(new SendMessageEvent(code, msg, null));
    }
}
