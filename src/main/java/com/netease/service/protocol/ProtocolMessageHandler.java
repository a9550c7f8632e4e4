/*
 * Android Handler that unpacks CallbackMessage objects and calls the owning CallbackRegistry's
 * notify methods on the handler's thread.
 */
package com.netease.service.protocol;

import android.os.Handler;
import android.os.Message;

import com.netease.common.log.FileLog;

class ProtocolMessageHandler extends Handler {

    final CallbackRegistry owner;

    ProtocolMessageHandler(CallbackRegistry owner) {
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message message) {
        try {
            CallbackMessage cb = (CallbackMessage) message.obj;
            // what 1 passes code and data, what 2 also passes text, and other values are ignored;
            // exceptions, including a failed cast of obj, are logged and not thrown.
            switch (message.what) {
                case 1:
                    owner.notifyCallbacks(message.arg1, message.arg2, cb.getCode(),
                            cb.getData());
                    break;
                case 2:
                    owner.notifyCallbacksWithText(message.arg1, message.arg2, cb.getCode(), cb.getText(),
                            cb.getData());
                    break;
            }

        } catch (Exception e) {
            FileLog.logException(e);
        }
    }

}
