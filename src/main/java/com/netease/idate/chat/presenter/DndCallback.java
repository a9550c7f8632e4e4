/*
 * Handles the do-not-disturb request. On success it toggles the presenter's dnd. On error it
 * passes the message to the listener if one is attached.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.net.request.LifecycleCallback;

class DndCallback extends LifecycleCallback<Object> {
    final ChatUserPresenter presenter;

    DndCallback(ChatUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String msg, Object data) {
        // 0 becomes 1, and any other value becomes 0. For example, 1 becomes 0 and 2 also becomes
        // 0.
        if (presenter.dnd == 0) {
            presenter.dnd = 1;
        } else {
            presenter.dnd = 0;
        }
    }

    @Override
    protected void onError(int code, String msg) {
        if (presenter.listener != null) {
            presenter.listener.onError(msg);
        }
    }
}
