/*
 * Handles the server reply to a picture deletion started by DeleteConfirmClickListener, and
 * reaches the fragment through that listener. On success it drops the locally selected pictures,
 * updates counts only when something was removed, and refreshes the account's private data. On
 * failure it only closes the loading dialog and shows the server text, so the selection stays as
 * it was.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.service.db.account.UserAccountManager;

class DeleteCallback extends LifecycleCallback<Object> {
    final DeleteConfirmClickListener listener;

    DeleteCallback(DeleteConfirmClickListener listener, Fragment owner) {
        super(owner);
        this.listener = listener;
    }

    @Override
    protected void onData(int code, String text, Object o) {
        listener.fragment.dismissLoadingDialog();
        int count = listener.fragment.removeSelectedPictures();
        if (count > 0) {
            listener.fragment.onPicturesDeleted(count);
        }
        UserAccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
    }

    @Override
    protected void onError(int code, String text) {
        listener.fragment.dismissLoadingDialog();
        ToastUtil.showToast(listener.fragment.getActivity(), text);
    }
}
