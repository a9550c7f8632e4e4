/*
 * Handles the lucky pair lookup started by loopback type 26. onFinish dismisses the loading
 * dialog. onData opens a screen chosen by pair status and by who sent the pair, and onError shows
 * the server text as a toast.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.GetLuckyPairResult;
import com.netease.service.protocol.meta.LuckyPairInfo;

class LuckyPairCallback extends LifecycleCallback<GetLuckyPairResult> {
    final ChatLoopBackHandler loopBackHandler;

    LuckyPairCallback(ChatLoopBackHandler chatLoopBackHandler, Fragment host) {
        super(host);
        this.loopBackHandler = chatLoopBackHandler;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        this.loopBackHandler.chatView.dismissLoadingDialog();
    }

    @Override
    protected void onData(int i, String str, GetLuckyPairResult getLuckyPairResult) {
        LuckyPairInfo pairInfo = getLuckyPairResult.getPairInfo();
        // Status 1 opens the result screen when the current user is the sender and the
        // card-receiving screen otherwise. Statuses 2 and 3 open the result screen. Any other
        // status opens nothing.
        switch (pairInfo.getStatus()) {
            case 1:
                if (pairInfo.getSender().getUid() == AccountManager.getInstance().getUserIdLong()) {
                    ActivityLuckyPairCardResult.startWithInfo(this.loopBackHandler.chatView.getActivity(), pairInfo);
                    return;
                } else {
                    ActivityGetLuckyCard.start(this.loopBackHandler.chatView.getActivity(), pairInfo.getId(), pairInfo);
                    return;
                }
            case 2:
            case 3:
                ActivityLuckyPairCardResult.startWithInfo(this.loopBackHandler.chatView.getActivity(), pairInfo);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onError(int i, String str) {
        ToastUtil.showToast(this.loopBackHandler.chatView.getActivity(), str);
    }
}
