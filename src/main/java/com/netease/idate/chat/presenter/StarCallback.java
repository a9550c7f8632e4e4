/*
 * Handles the star request. On success it writes the requested value to the database for the
 * presenter's uid and flips hasStared. On error it passes the message to the listener if one is
 * attached.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.db.account.ChatDbWriter;

class StarCallback extends LifecycleCallback<Object> {
    final ChatUserPresenter presenter;
    final int star;

    StarCallback(ChatUserPresenter presenter, int star) {
        this.presenter = presenter;
        this.star = star;
    }

    @Override
    protected void onData(int code, String msg, Object data) {
        ChatDbWriter.updateStarState(presenter.uid, 0l, 0, star);
        // Flips rather than copies star, so hasStared matches star only if it held the opposite
        // value before.
        presenter.hasStared = !presenter.hasStared;
    }

    @Override
    protected void onError(int code, String msg) {
        if (presenter.listener != null) {
            presenter.listener.onError(msg);
        }
    }
}
