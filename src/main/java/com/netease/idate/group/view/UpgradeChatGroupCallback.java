/*
 * Handles the reply to a group-upgrade request started from UpgradeClickListener. Valid data is
 * posted on the default EventBus as a CheckPocketHolder; then the loading dialog on the owner's
 * group is dismissed and the pay dialog is shown. Errors are posted as a CodeValuePair, the dialog
 * is dismissed and the message is shown as a toast on the group's host.
 */
package com.netease.idate.group.view;

import android.app.Activity;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.model.CheckPocketHolder;
import com.netease.idate.model.CodeValuePair;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.CheckPocket;

/**
 * 升级群聊请求的回调
 */
class UpgradeChatGroupCallback extends CheckedCallback<CheckPocket> {

    final UpgradeClickListener owner;

    UpgradeChatGroupCallback(UpgradeClickListener owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    protected void onValidData(int code, String message, CheckPocket data) {

        onPocketChecked(code, message, data);
    }

    protected void onPocketChecked(int code, String message, CheckPocket data) {
        CheckPocketHolder holder = new CheckPocketHolder(data);
        EventBus.getDefault().post(holder);

        // The loading dialog is dismissed on both the data path and the error path, so it is
        // closed after either kind of reply.
        owner.group.dismissLoadingDialog();
        // The pay dialog receives the same CheckPocket that was posted on the bus.
        owner.group.showPayDialog(data);
    }

    @Override
    protected void onError(int code, String message) {

        CodeValuePair holder = new CodeValuePair(code, message);
        EventBus.getDefault().post(holder);

        owner.group.dismissLoadingDialog();
        ToastUtil.showToast(owner.group.host, message);
    }

}
