/*
 * Handles the server reply to removing the selected members from a group. On success it shows a
 * toast, reloads the member list through the fragment's onFirstVisible and sends a loopback of
 * type 28 through ProtocolManager. On error it only shows the server's message. The fragment is
 * passed to LifecycleCallback as the lifecycle owner.
 */
package com.netease.idate.group.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

/**
 * 删除群成员的Callback.
 */
class DeleteMembersCallback extends LifecycleCallback<Object> {

    final DeleteMembersClickListener confirmListener;

    DeleteMembersCallback(DeleteMembersClickListener confirmListener, Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onData(int code, String message, Object data) {
        ToastUtil.showToast(confirmListener.fragment.getActivity(), confirmListener.fragment.getString(R.string.delete_suc));
        // The reload reaches GroupChatMembersCallback, which leaves edit mode and clears the
        // selection strip, so the removed members disappear from both places.
        confirmListener.fragment.onFirstVisible();

        LoopBack loopback = new LoopBack();
        loopback.setType(28);
        ProtocolManager.getInstance().sendLoopBack(loopback);
    }

    @Override
    protected void onError(int code, String message) {
        ToastUtil.showToast(confirmListener.fragment.getActivity(), message);
    }

}
