/*
 * Base listener for share tasks. It turns ResultListener callbacks into Handler messages, so
 * subclasses receive events through ShareEventHandler on the handler's Looper thread. Subclasses
 * override only the on* hooks they need; the rest do nothing.
 */
package com.netease.common.share;

import android.os.Handler;

import com.netease.common.task.ResultListener;

public abstract class ShareEventDispatcher implements ResultListener {
    public void onStart(int state, ShareItem item) {
    }

    public void onComplete(int state, ShareItem item) {
    }

    public void onSuccess(int state, ShareItem item) {
    }

    public void onCancel(int state, ShareItem item) {
    }

    public void onError(int state, ShareItem item) {
    }

    public void onAuthorized(int state, ShareItem item) {
    }

    @Override
    public void onData(int source, int state, int priority, Object data) {
        // State 2 maps to message 3 (success), state 4 to 5 (authorized), and any other state to 1
        // (complete).
        int action = 1;
        switch (state) {
            case 2:
                action = 3;
                break;
            case 4:
                action = 5;
                break;
        }

        handler.obtainMessage(action, state, priority, data).sendToTarget();
    }

    @Override
    public void onDataMessage(int source, int state, int priority, String message, Object data) {
        // Message-bearing results use their own codes: state 2 maps to 4 (cancel), state 4 to 6
        // (error), and any other state to 2 (start).
        int action = 2;
        switch (state) {
            case 2:
                action = 4;
                break;
            case 4:
                action = 6;
                break;
        }

        handler.obtainMessage(action, state, priority, data).sendToTarget();
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the dispatcher; that thread must have a Looper.
     */
    Handler handler = new ShareEventHandler(this);
}
