/*
 * Handles a ChatPresenter request. On success it sets the owner's pendingMessage, if any, to
 * broadcast status 1231 and saves it through MessageDao. On success and on error alike, it calls
 * the view's onFinish and then onRequestStart.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.db.account.MessageDao;

class RefreshCallback extends LifecycleCallback<Object> {
    final ChatPresenter owner;

    RefreshCallback(ChatPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String msg, Object data) {
        if (owner.pendingMessage != null) {
            owner.pendingMessage
                    .setBroadcastStatus(1231);
            MessageDao.updateMessage(owner.pendingMessage);
        }

        // Both paths call onFinish before onRequestStart.
        owner.view.onFinish();
        owner.view.onRequestStart();

        if (owner.pendingMessage != null) {
            owner.pendingMessage
                    .setBroadcastStatus(1231);
            MessageDao.updateMessage(owner.pendingMessage);
        }

    }

    @Override
    protected void onError(int code, String msg) {
        owner.view.onFinish();
        owner.view.onRequestStart();
    }
}
