/*
 * Handles the result of a profile modification request. Success reloads the private data and shows
 * a confirmation, failure shows the server message, and in both cases any portrait panel held in
 * owner.helper is closed.
 */
package com.netease.idate.home.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

class ModifySuccessCallback extends LifecycleCallback<Object> {

    final PersonalCenterFragment owner;

    ModifySuccessCallback(PersonalCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String message, Object data) {
        owner.loadPrivateData();

        // helper stays null unless the avatar menu opened a portrait panel.
        if (owner.helper != null) {
            owner.helper.dismiss();
        }

        ToastUtil.showToastRes(owner.getActivity(), R.string.modify_success);
    }

    @Override
    protected void onError(int code, String message) {
        if (owner.helper != null) {
            owner.helper.dismiss();
        }

        ToastUtil.showToast(owner.getActivity(), message);
    }
}
