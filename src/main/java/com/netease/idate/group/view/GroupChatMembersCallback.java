/*
 * Receives the member list for GroupChatMembersFragment. On data it replaces members, forces the
 * page out of edit mode and clears its selection, then sets the title from the member count. A
 * null payload is reported as a network error with code -2. Errors only show a toast.
 */
package com.netease.idate.group.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.GroupChatMembersResult;

import java.util.Arrays;

/**
 * 获取群聊成员的回调
 */
class GroupChatMembersCallback extends LifecycleCallback<GroupChatMembersResult> {

    final GroupChatMembersFragment fragment;

    GroupChatMembersCallback(GroupChatMembersFragment fragment, Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int code, String message, GroupChatMembersResult data) {
        if (data != null) {
            fragment.members.clear();
            fragment.members.addAll(Arrays.asList(data.getList()));
            // editMode is cleared before resetEditMode and setSelectMode, so the action bar,
            // bottom panel and adapter all end up in browsing mode, including after a reload
            // triggered by a delete.
            fragment.editMode = false;
            fragment.resetEditMode();
            // The count comes from the payload's array; for example, 12 members formats
            // groupchat_member_all2 with 12.
            fragment.actionBar.setTitle(fragment.getResources().getString(R.string.groupchat_member_all2, data.getList().length));

            fragment.memberAdapter.setSelectMode(fragment.editMode);
        } else {
            onError(-2, fragment.getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int code, String message) {
        ToastUtil.showToast(fragment.getActivity(), message);
    }

}
