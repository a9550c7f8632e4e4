/*
 * Receives the group details reply and binds its group info into the fragment. Every error,
 * including an empty reply turned into a network error, is shown as a toast. Code 2103 schedules
 * refreshAfterDelay, while any other code closes the screen.
 */
package com.netease.idate.group.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.GetGroupChatResult;

class GroupInfoCallback extends LifecycleCallback<GetGroupChatResult> {
    GroupInfoCallback(GroupChatFragment fragment, android.support.v4.app.Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    final GroupChatFragment fragment;

    @Override
    protected void onData(int code, String message, GetGroupChatResult resultEntity) {
        if (resultEntity != null && resultEntity.getGroupInfo() != null) {
            fragment.bindGroupInfo(resultEntity.getGroupInfo());
        } else {
            onError(-2, fragment.getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int code, String message) {
        ToastUtil.showToast(fragment.getActivity(), message);
        if (code == 2103) {
            fragment.refreshAfterDelay();
        } else {
            fragment.getActivity().finish();
        }
    }
}
