/*
 * Handles the reply to saveOpenState. It closes the waiting dialog, copies the returned open state
 * into currentInfo, redraws through applyInfo and sets the switchOpened and closed flags. On error
 * it shows the server message as a toast.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.FateswitchResult;

class FateSwitchCallback extends LifecycleCallback<FateswitchResult> {

    final YuanfenFragment owner;

    FateSwitchCallback(YuanfenFragment yuanfenFragment, Fragment fragment) {
        super(fragment);

        owner = yuanfenFragment;
    }

    @Override
    protected void onData(int httpCode, String errorMsg, FateswitchResult ret) {
        // 关闭等待提示框
        owner.dismissLoadingDialog();

        if (ret != null) {
            owner.currentInfo.isOpen = ret.isOpen();
            owner.applyInfo(owner.currentInfo);

            // applyInfo has already set closed to match isOpen, so this block mainly records
            // switchOpened, which saveContent reads when choosing its message; the two flags are
            // always set opposite here.
            if (ret.isOpen()) {
                owner.switchOpened = true;
                owner.closed = false;
            } else {
                owner.closed = true;
                owner.switchOpened = false;
            }
        }
    }

    @Override
    protected void onError(int httpCode, String errorMsg) {
        // 关闭等待提示框
        owner.dismissLoadingDialog();

        owner.showToastText(errorMsg);
    }

}
