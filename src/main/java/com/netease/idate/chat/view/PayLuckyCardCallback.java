/*
 * Handles the answer to a lucky card payment started by SendPocketClickListener. The loading
 * dialog of LuckyPairTwoKindFragment is closed in onFinish.
 */
package com.netease.idate.chat.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.PayLuckyCard;

class PayLuckyCardCallback extends LifecycleCallback<PayLuckyCard> {

    final SendPocketClickListener parent;

    PayLuckyCardCallback(SendPocketClickListener parent, android.support.v4.app.Fragment lifecycle) {
        super(lifecycle);
        this.parent = parent;
    }

    @Override
    protected void onData(int status, String message, PayLuckyCard data) {
        // Only code 0 counts as paid: the result is shown and, when the card view exists, the
        // cards scale out one second later. Any other code shows nothing.
        if (data.getCode() == 0) {
            parent.fragment.showPayResult(data);
            if (parent.fragment.cardView != null) {
                parent.fragment.cardView.postDelayed(new PayCardRefreshRunnable(this), 1000);
            }
        }
        // Clicks are re-enabled whatever the code was.
        parent.fragment.canClick = true;
    }

    @Override
    protected void onError(int status, String message) {
        ToastUtil.showToast(parent.fragment.getActivity(), message);
        parent.fragment.canClick = true;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        parent.fragment.dismissLoadingDialog();
    }
}
