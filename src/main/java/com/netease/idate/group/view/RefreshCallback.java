package com.netease.idate.group.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

/**
 * Handles the reply to a request started from GroupChatClickListener. The fragment's
 * removeUnselected runs on both success and error; an error also shows the server message.
 */
class RefreshCallback extends LifecycleCallback<Object> {

    final GroupChatClickListener owner;

    RefreshCallback(GroupChatClickListener owner, Fragment lifecycle) {
        super(lifecycle);
        this.owner = owner;
    }


    @Override
    protected void onData(int code, String message, Object data) {
        owner.fragment.removeUnselected();
    }

    @Override
    protected void onError(int errorCode, String message) {
        ToastUtil.showToast(owner.fragment.getActivity(), message);
        owner.fragment.removeUnselected();
    }
}
