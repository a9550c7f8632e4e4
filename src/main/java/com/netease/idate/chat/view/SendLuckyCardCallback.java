/*
 * Completes a lucky card send for LuckyButtonClickListener and is built without a lifecycle
 * fragment. Errors only toast, and the loading dialog is closed in onFinish.
 */
package com.netease.idate.chat.view;

import com.netease.idate.net.request.SendLuckyCardTask;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.protocol.meta.SendLuckyCard;

class SendLuckyCardCallback extends SendLuckyCardTask {

    final LuckyButtonClickListener owner;

    SendLuckyCardCallback(LuckyButtonClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onData(int status, String message, SendLuckyCard result) {
        super.onData(status, message, result);
        // After the base task, paid is cleared and the head views go to the card view before the
        // cards reset 500 ms later.
        owner.fragment.paid = false;
        owner.fragment.cardView.setHeadViews(owner.fragment.topHead, owner.fragment.bottomHead,
                owner.fragment.frame);
        owner.fragment.cardView.postDelayed(new RefreshLuckyCardRunnable(this), 500);
    }

    @Override
    protected void onError(int status, String message) {
        ToastUtil.showToast(owner.fragment.getActivity(), message);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        owner.fragment.dismissLoadingDialog();
    }
}
