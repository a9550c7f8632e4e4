/*
 * Handles the server reply to DoneClickListener's skill update, as a LifecycleCallback owned by
 * the fragment. On success it dismisses the loading dialog, shows a string resource, sends a
 * LoopBack of type 12 through ProtocolManager and goes back. On failure it dismisses the dialog
 * and shows the server message.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.common.EngagementApp;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class SubmitCallback extends LifecycleCallback<Object> {
    final DoneClickListener listener;

    SubmitCallback(DoneClickListener listener, Fragment owner) {
        super(owner);
        this.listener = listener;
    }

    @Override
    protected void onData(int code, String message, Object data) {
        this.listener.fragment.dismissLoadingDialog();
        ToastUtil.showToast(this.listener.fragment.getActivity(),
                EngagementApp.getInstance().getResources().getString(R.string.string_abs_809084207));
        LoopBack loopBack = new LoopBack();
        loopBack.setType(12);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
        this.listener.fragment.goBack();
    }

    @Override
    protected void onError(int code, String message) {
        this.listener.fragment.dismissLoadingDialog();
        ToastUtil.showToast(this.listener.fragment.getActivity(), message);
    }
}
