/*
 * Handles the block request that toggleBlackByProfile sends with type 1. On success it flips the
 * presenter's isBlack and reports success to the listener with code -1. On failure it passes the
 * server message on. Both paths call the base handler first.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.net.request.TypedBidCallback;

class UnblockToggleCallback extends TypedBidCallback {
    final ChatUserPresenter presenter;

    UnblockToggleCallback(ChatUserPresenter presenter, int type, long bid) {
        super(type, bid);
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String msg, Object data) {
        super.onData(code, msg, data);
        // Toggles instead of assigning, so local state is right only if it matched the server
        // beforehand.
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
