package com.netease.idate.group.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

/**
 * Handles the response to a group request started from GroupChatClickListener. Success schedules a
 * delayed refresh of the fragment. An error shows the message and then either refreshes (code
 * 2103) or closes the host activity.
 */
class FinishCallback extends LifecycleCallback<Object> {


    final GroupChatClickListener owner;

    FinishCallback(GroupChatClickListener owner, Fragment lifecycle) {
        super(lifecycle);
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String message, Object data) {
        owner.fragment.refreshAfterDelay();
    }

    @Override
    protected void onError(int errorCode, String message) {
        ToastUtil.showToast(owner.fragment.getActivity(), message);
        // Only code 2103 keeps the screen open; every other error code finishes the activity after
        // the toast.
        if (errorCode == 2103) {
            owner.fragment.refreshAfterDelay();
        } else {
            owner.fragment.getActivity().finish();
        }
    }
}
