/*
 * Click handler for the confirm button of the members page. If nothing is selected it shows a
 * toast and stops. Otherwise it sends all selected uids, joined by UrlUtils, in a single
 * removeMembers request whose reply goes to DeleteMembersCallback.
 */
package com.netease.idate.group.view;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.api.UrlUtils;

/**
 * 删除群成员view的listener.
 */
class DeleteMembersClickListener implements View.OnClickListener {

    final GroupChatMembersFragment fragment;

    DeleteMembersClickListener(GroupChatMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        if (fragment.selectedMembers.size() == 0) {
            ToastUtil.showToast(fragment.getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_abs_1055780760));
            return;
        }

        IdateApi.getInstance().removeMembers(fragment.groupId, UrlUtils.joinLongs(fragment.getSelectedUids()), new DeleteMembersCallback(this, fragment));
    }

}
