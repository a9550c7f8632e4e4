/*
 * Reads invitedCount from a raw JSON reply and stores it on the fragment. It shows the count in
 * the invitee row and enables that row only when the count is above zero, then shows a success
 * toast. Errors are shown as a toast, and codes 2103 and 2108 also trigger refreshAfterDelay;
 * other errors leave the screen open.
 */
package com.netease.idate.group.view;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.net.request.LifecycleCallback;

class InvitedCountCallback extends LifecycleCallback<com.google.gson.JsonElement> {
    InvitedCountCallback(GroupChatFragment fragment, android.support.v4.app.Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    final GroupChatFragment fragment;

    @Override
    protected void onData(int code, String message, com.google.gson.JsonElement resultEntity) {
        // Any parse failure, such as a null reply, a non-object body or a missing invitedCount
        // field, is logged and reported as a network error, and the views are left unchanged.
        try {
            fragment.invitedCount = resultEntity.getAsJsonObject().get("invitedCount").getAsLong();
        } catch (Exception e) {
            FileLog.logException(e);
            onError(-2, fragment.getString(R.string.net_error));
            return;
        }
        fragment.unjoinCountText.setText(fragment.getString(R.string.groupchat_setting_unjoin_count, fragment.invitedCount));
        fragment.unjoinLayout.setEnabled(fragment.invitedCount > 0);
        String successRequestMes = EngagementApp.getInstance().getResources().getString(R.string.string_449675922);
        ToastUtil.showToast(fragment.getActivity(), successRequestMes);
    }

    @Override
    protected void onError(int code, String message) {
        ToastUtil.showToast(fragment.getActivity(), message);
        if (code == 2103 || code == 2108) {
            fragment.refreshAfterDelay();
        }
    }
}
