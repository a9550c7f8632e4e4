/*
 * Completes a dynamic send for LuckyButtonClickListener. On success, the base task handles the
 * data first, and then a successful SendDynamicState carrying the result is posted on the default
 * EventBus.
 */
package com.netease.idate.chat.view;

import org.greenrobot.eventbus.EventBus;
import com.netease.idate.model.SendDynamicState;
import com.netease.idate.net.request.SendDynamicTask;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.protocol.meta.SendDynamicInfo;
import com.netease.service.protocol.meta.SendDynamicResult;

class SendDynamicCallback extends SendDynamicTask {

    final LuckyButtonClickListener owner;

    SendDynamicCallback(LuckyButtonClickListener owner,
                        android.support.v4.app.Fragment lifecycle, SendDynamicInfo info) {
        super(lifecycle, info);
        this.owner = owner;
    }

    @Override
    protected void onData(int status, String message, SendDynamicResult result) {
        super.onData(status, message, result);
        owner.fragment.dismissLoadingDialog();
        SendDynamicState state = new SendDynamicState(true);
        state.setResult(result);
        EventBus.getDefault().post(state);
        // Clears paid and hands the head views to the card view before RefreshCardRunnable resets
        // the cards 500 ms later.
        owner.fragment.paid = false;
        owner.fragment.cardView.setHeadViews(owner.fragment.topHead, owner.fragment.bottomHead,
                owner.fragment.frame);
        owner.fragment.cardView.postDelayed(new RefreshCardRunnable(this), 500);
    }

    @Override
    protected void onError(int status, String message) {
        // The base task handles the error first; then the loading dialog closes, the message is
        // shown and clicks are re-enabled.
        super.onError(status, message);
        owner.fragment.dismissLoadingDialog();
        ToastUtil.showToast(owner.fragment.getActivity(), message);
        owner.fragment.canClick = true;
    }
}
