package com.netease.idate.group.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

/**
 * Handles the reply to the do-not-disturb update sent by ToggleListener. Success sends the
 * fragment's default loop-back message. An error shows the message and, for codes 2103 or 2108
 * only, also schedules a delayed refresh.
 */
class MemberSettingCallback extends LifecycleCallback<Object> {

    final ToggleListener parent;

    MemberSettingCallback(ToggleListener parent, Fragment lifecycle) {
        super(lifecycle);
        this.parent = parent;
    }


    @Override
    protected void onData(int code, String message, Object data) {
        parent.owner.sendDefaultLoopBack();

    }

    @Override
    protected void onError(int errorCode, String message) {
        ToastUtil.showToast(parent.owner.getActivity(), message);
        if (errorCode == 2103 || errorCode == 2108) {
            parent.owner.refreshAfterDelay();
        }
    }
}
