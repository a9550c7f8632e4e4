/*
 * Handles the loaded info. It keeps a separate copy in savedInfo as the baseline for saveContent
 * and makes the returned object currentInfo. If the setting is off and the screen came from the
 * entry tip, it switches the setting on instead of drawing, and FateSwitchCallback draws once that
 * reply arrives. A failure draws the closed state and shows the error.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.YuanfenInfo;

class YuanfenInfoCallback extends LifecycleCallback<YuanfenInfo> {

    final YuanfenFragment owner;

    YuanfenInfoCallback(YuanfenFragment yuanfenFragment, Fragment fragment) {
        super(fragment);

        owner = yuanfenFragment;
    }

    @Override
    protected void onData(int httpCode, String errorMsg, YuanfenInfo ret) {
        // A separate object is needed because currentInfo is ret itself, and it is edited as the
        // user saves.
        owner.savedInfo = new YuanfenInfo();

        // new String(null) throws, so null text and voiceUrl are kept as null.
        owner.savedInfo.text = ret.text == null ? null : new String(ret.text);
        owner.savedInfo.voiceUrl = ret.voiceUrl == null ? null : new String(ret.voiceUrl);
        owner.savedInfo.duration = ret.duration;
        owner.savedInfo.isOpen = ret.isOpen;
        owner.savedInfo.type = ret.type;
        // 关闭等待提示框
        owner.dismissLoadingDialog();
        owner.currentInfo = ret;

        // Only the entry-tip case turns the setting on automatically; a closed setting reached any
        // other way is drawn as closed.
        if (!ret.isOpen && owner.fromComeInTip) {
            owner.saveOpenState(true);
        } else {
            owner.applyInfo(ret);
        }
    }

    @Override
    protected void onError(int httpCode, String errorMsg) {
        // 关闭等待提示框
        owner.dismissLoadingDialog();
        // 初始化失败或者关闭
        owner.applyInfo(null);
        owner.showToastText(errorMsg);
    }

}
