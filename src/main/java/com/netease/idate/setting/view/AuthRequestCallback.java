/*
 * Handles the reply to an auth request sent from the account auth fragment. On success it
 * refreshes the stored private account data with no callback, posts an account update on the
 * EventBus, closes the loading dialog, sends a loopback of type 18 and leaves the screen. On
 * failure it only closes the dialog and shows the server message.
 */
package com.netease.idate.setting.view;

import com.netease.date.R;
import com.netease.idate.event.AccountUpdateEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class AuthRequestCallback extends LifecycleCallback<Object> {
    private final AccountAuthFragment fragment;

    AuthRequestCallback(AccountAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onData(int retCode, String retMsg, Object data) {
        AccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
        EventBus.getDefault().post(new AccountUpdateEvent());
        this.fragment.dismissLoadingDialog();
        LoopBack loopback = new LoopBack();
        loopback.setType(18);
        ProtocolManager.getInstance().sendLoopBack(loopback);
        // The success toast appears only in mode 0, but goBack runs in every mode.
        if(this.fragment.mode == 0) {
            this.fragment.showToastResId(R.string.account_money_auth_sucess);
        }
        this.fragment.goBack();
    }

    @Override
    protected void onError(int retCode, String retMsg) {
        this.fragment.dismissLoadingDialog();
        this.fragment.showToastText(retMsg);
    }
}
