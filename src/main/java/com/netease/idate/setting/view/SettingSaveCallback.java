package com.netease.idate.setting.view;

import com.netease.idate.common.BaseFragment;
import com.netease.idate.net.request.LifecycleCallback;

/**
 * A setting sent to the server: a failure is shown, a success needs nothing more.
 */
class SettingSaveCallback extends LifecycleCallback<Object> {
    final BaseFragment owner;

    SettingSaveCallback(BaseFragment owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String message, Object data) {
    }

    @Override
    protected void onError(int code, String message) {
        owner.showToastText(message);
    }
}
