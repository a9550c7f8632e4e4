/*
 * Handles the red pocket state lookup started by loopback type 22. A state of Attended opens the
 * list of gains for that pocket, and any other state opens the pocket dialog. A null state is
 * passed to onError as code -2 with the network error text. onError dismisses the loading dialog
 * and shows the banned tip only for codes 2103 and 2108.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.engagement.dialog.PocketDialog;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.PocketState;

class PocketStateCallback extends LifecycleCallback<PocketState> {
    final ChatLoopBackHandler loopBackHandler;

    PocketStateCallback(ChatLoopBackHandler chatLoopBackHandler, Fragment host) {
        super(host);
        this.loopBackHandler = chatLoopBackHandler;
    }

    @Override
    protected void onData(int i, String str, PocketState pocketState) {
        if (pocketState != null) {
            this.loopBackHandler.chatView.dismissLoadingDialog();
            // Attended opens the gain list. Every other status shows the pocket dialog.
            if (pocketState.getStatus() == PocketState.Attended) {
                ActivityGainPocketList.start(this.loopBackHandler.chatView.getActivity(), pocketState.getPocketInfo().getId());
            } else {
                new PocketDialog().show(this.loopBackHandler.chatView.getActivity(), pocketState, pocketState.getPocketInfo());
            }
        } else {
            // -2 matches neither ban code, so a null state only dismisses the loading dialog and
            // shows no message.
            onError(-2, this.loopBackHandler.chatView.getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int i, String str) {
        this.loopBackHandler.chatView.dismissLoadingDialog();
        if ((i == 2103 || i == 2108) && this.loopBackHandler.chatView.sessionCallback != null) {
            this.loopBackHandler.chatView.sessionCallback.showBannedTip(str);
        }
    }
}
