package com.netease.idate.group.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

/**
 * Handles the reply to the dismiss-group request sent by TagClickListener. It reaches the fragment
 * through TagClickListener's owner: success schedules a delayed refresh, and an error only shows
 * the server message.
 */
class LeaveCallback extends LifecycleCallback<Object> {

    final TagClickListener parent;

    LeaveCallback(TagClickListener parent, Fragment lifecycle) {
        super(lifecycle);
        this.parent = parent;
    }

    @Override
    protected void onData(int code, String message, Object data) {
        parent.owner.fragment.refreshAfterDelay();
    }

    @Override
    protected void onError(int errorCode, String message) {
        ToastUtil.showToast(parent.owner.fragment.getActivity(), message);
    }
}
