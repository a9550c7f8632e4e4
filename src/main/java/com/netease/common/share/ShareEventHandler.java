/*
 * Receives the messages posted by ShareEventDispatcher and calls the matching hook on that same
 * dispatcher, so the hooks run on this handler's Looper thread.
 */
package com.netease.common.share;

import android.os.Handler;
import android.os.Message;

class ShareEventHandler extends Handler {

    ShareEventDispatcher dispatcher;

    public ShareEventHandler(ShareEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        // The msg.what codes are the ones chosen in ShareEventDispatcher.onData and onDataMessage.
        // msg.obj is cast to ShareItem, and unknown codes are ignored.
        switch (msg.what) {
            case 1:
                // Complete
                dispatcher.onComplete(msg.arg2, (ShareItem) msg.obj);
                break;
            case 2:
                // Start
                dispatcher.onStart(msg.arg2, (ShareItem) msg.obj);
                break;
            case 3:
                // Success
                dispatcher.onSuccess(msg.arg2, (ShareItem) msg.obj);
                break;
            case 4:
                // Cancel
                dispatcher.onCancel(msg.arg2, (ShareItem) msg.obj);
                break;
            case 5:
                // Authorized
                dispatcher.onAuthorized(msg.arg2, (ShareItem) msg.obj);
                break;
            case 6:
                // Error
                dispatcher.onError(msg.arg2, (ShareItem) msg.obj);
                break;
            default:
                break;
        }
    }
}
