/*
 * Handles the block request sent from the chat screen. On success it flips ChatUserPresenter's
 * isBlack flag and reports success to the listener with code -1. On failure it passes the server
 * message on. Either way it runs the base class handling first.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.net.request.TypedBidCallback;

class BlockToggleCallback extends TypedBidCallback {
    final ChatUserPresenter presenter;

    BlockToggleCallback(ChatUserPresenter presenter, int type, long bid) {
        super(type, bid);
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String msg, Object data) {
        super.onData(code, msg, data);
        // Inverts the flag rather than setting it, so the local state stays right only if it
        // matched the server before the request.
        presenter.isBlack = !presenter.isBlack;
        if (presenter.listener != null) {
            presenter.listener.onRequestResult(-1, true, null);
        }
    }

    @Override
    protected void onError(int code, String msg) {
        super.onError(code, msg);
        if (presenter.listener != null) {
            presenter.listener.onRequestResult(-1, false, msg);
        }
    }
}
