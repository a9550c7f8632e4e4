/*
 * Handles the login lottery reply for a LotteryClickListener, reaching the FateDialogController
 * through it. On success it updates the stored account when the reply carries user info, then
 * shows the gift. After that it refetches private user data with no listener. On error it toasts
 * the server's message.
 */
package com.netease.idate.d.yixinadd;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.api.callback.RequestListener;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.DailyLotteryGiftInfo;

class LotteryGiftCallback extends LifecycleCallback<DailyLotteryGiftInfo> {

    final LotteryClickListener parent;

    LotteryGiftCallback(LotteryClickListener parent) {
        this.parent = parent;
    }

    @Override
    protected void onData(int statusCode, String message, DailyLotteryGiftInfo data) {
        if (data.getUserInfo() != null) {
            AccountManager.getInstance().updateAccount(data.getUserInfo());
        }
        this.parent.controller.showLotteryGift(data);
        AccountManager.getInstance().fetchUserPrivateData((RequestListener) null);
    }

    @Override
    protected void onError(int statusCode, String message) {
        ToastUtil.showToast(this.parent.controller.activity, message);
    }
}
