/*
 * Turns the exchange code request result into a dialog. Both the success path and the error path
 * close the loading dialog, build a one-button dialog with the fragment's shared click handler,
 * block closing by an outside touch, and show it. The only difference between them is the dismiss
 * listener they attach.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.TipsResult;
import com.netease.service.helper.DensityUtils;

class ExchangeRequestCallback extends LifecycleCallback<TipsResult> {
    /**
     * Dismiss listeners reach the fragment through this, as listener.fragment.
     */
    final ExchangeSubmitListener listener;

    ExchangeRequestCallback(ExchangeSubmitListener listener, Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.listener = listener;
    }

    @Override
    protected void onData(int code, String msg, TipsResult result) {
        if (result != null) {
            listener.fragment.dismissLoadingDialog();
            listener.fragment.resultDialog = DensityUtils.createDialog(listener.fragment.getActivity(), null, result
                    .getTips(), null, listener.fragment.getResources().getString(R.string.confirm), listener.fragment.dialogClickListener);
            listener.fragment.resultDialog.setOnDismissListener(new ExchangeResultDismissListener(this));
            // Touching outside does not close the dialog, so the user has to act on it before the
            // input is cleared.
            listener.fragment.resultDialog.setCanceledOnTouchOutside(false);
            listener.fragment.resultDialog.show();
        } else {
            // A null result is treated as a network error with code -2, so the user still sees a
            // message dialog.
            this.onError(-2, listener.fragment.getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int code, String msg) {
        listener.fragment.dismissLoadingDialog();
        listener.fragment.resultDialog = DensityUtils.createDialog(listener.fragment.getActivity(), null, msg, null,
                listener.fragment.getResources().getString(R.string.confirm), listener.fragment.dialogClickListener);
        listener.fragment.resultDialog.setOnDismissListener(new ExchangeErrorDismissListener(this));
        listener.fragment.resultDialog.setCanceledOnTouchOutside(false);
        listener.fragment.resultDialog.show();
    }
}
