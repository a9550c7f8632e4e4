package com.netease.idate.group.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.GroupEditResult;

/**
 * Handles the result of a group edit request for the fragment reached through
 * GroupChatClickListener. On success, the name held in pendingName is shown and sent as a
 * loop-back message; on error only a toast with the server message appears.
 */
class EditGroupCallback extends LifecycleCallback<GroupEditResult> {

    final GroupChatClickListener owner;

    EditGroupCallback(GroupChatClickListener owner, Fragment lifecycle) {
        super(lifecycle);
        this.owner = owner;
    }

    @Override
    protected void onData(int status, String message, GroupEditResult data) {
        // pendingName must be set before the request is sent, because the server result itself is
        // not read.
        owner.fragment.nameText.setText(owner.fragment.pendingName);
        owner.fragment.sendLoopBack(owner.fragment.pendingName);
    }

    @Override
    protected void onError(int errorCode, String message) {
        ToastUtil.showToast(owner.fragment.getActivity(), message);
    }
}
