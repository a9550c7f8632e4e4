/*
 * Completes the signature save. On success it closes the loading dialog, shows a toast, returns
 * the edited text to the caller under self_edit_content with RESULT_OK, and finishes the activity.
 * On error it closes the dialog and toasts the server message.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Intent;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.net.request.LifecycleCallback;

class SaveCallback extends LifecycleCallback<Object> {
    final SaveClickListener listener;

    SaveCallback(SaveClickListener l, android.support.v4.app.Fragment owner) {
        super(owner);
        listener = l;
    }

    @Override
    protected void onData(int code, String msg, Object data) {
        listener.fragment.dismissLoadingDialog();
        ToastUtil.showToast(listener.fragment.getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_989751386));
        Intent it = new Intent();
        // Reads the edit field again when the reply arrives, rather than keeping the string that
        // was sent.
        it.putExtra("self_edit_content", listener.fragment.editText.getText().toString());
        listener.fragment.getActivity().setResult(Activity.RESULT_OK, it);
        listener.fragment.getActivity().finish();
    }

    @Override
    protected void onError(int code, String msg) {
        listener.fragment.dismissLoadingDialog();
        ToastUtil.showToast(listener.fragment.getActivity(), msg);
    }
}
