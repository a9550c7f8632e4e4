/*
 * Handles the reply to saveFateType. It closes the waiting dialog, stores the returned type in
 * currentInfo and redraws the screen; an error shows the message as a toast.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.FatetypeswitchResult;

class FateTypeSwitchCallback extends LifecycleCallback<FatetypeswitchResult> {

    final YuanfenFragment owner;

    FateTypeSwitchCallback(YuanfenFragment yuanfenFragment, Fragment fragment) {
        super(fragment);

        owner = yuanfenFragment;
    }

    @Override
    protected void onData(int httpCode, String errorMsg, FatetypeswitchResult ret) {
        // 关闭等待提示框
        owner.dismissLoadingDialog();

        if (ret != null) {
            owner.currentInfo.type = ret.getFateType();
        }

        // This runs even when ret is null, so the screen is then redrawn from the unchanged
        // currentInfo.
        owner.applyInfo(owner.currentInfo);
    }

    @Override
    protected void onError(int httpCode, String errorMsg) {
        // 关闭等待提示框
        owner.dismissLoadingDialog();
        owner.showToastText(errorMsg);
    }

}
