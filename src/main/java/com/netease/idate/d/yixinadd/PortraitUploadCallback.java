/*
 * Handles the portrait upload result. The new avatar URL is stored, the loading indicator and
 * dialog are closed, and then either a success toast is shown or the fate guide is scheduled to
 * appear again.
 */
package com.netease.idate.d.yixinadd;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.date.R;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.PortraitInfo;

class PortraitUploadCallback extends LifecycleCallback<PortraitInfo> {
    final FateDialogController dialog;
    final DismissCallback listener;

    /**
     * listener may be null (UploadSelectClickListener passes null); it is then simply not
     * notified.
     */
    PortraitUploadCallback(FateDialogController dialog, DismissCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    protected void onData(int code, String message, PortraitInfo info) {
        String uid = AccountManager.getInstance().getUserId();
        // The cached avatar is only updated when a user id exists; an empty id skips the update.
        if (!TextUtils.isEmpty(uid)) {
            AccountManager.getInstance().updateAvatar(uid, info.getPortraitUrl192());
        }
        // The loading is dismissed on success and on error alike.
        dialog.dismissLoading();

        // Guarded because the dialog may already be cleared (set to null) or closed.
        if (dialog.dialog != null && dialog.dialog.isShowing()) {
            dialog.dialog.dismiss();
        }
        // Success ends here when fate is already open, the user is male, or this user has already
        // seen the guide.
        if (info.isOpenFate()
                || (AccountManager.getInstance().isMale()
                        || AppSettings.hasFateGuideShown(dialog.activity, AccountManager.getInstance().getUserIdLong()))) {
            ToastUtil.showToastRes(dialog.activity, R.string.upload_pic_suc);
            if (listener != null) {
                listener.onFinished();
            }
        } else {
            // Otherwise the fate guide is reshown through DelayedRetryRunnable on the main looper
            // after 300 ms, and listener is not called.
            Handler handler = new Handler(dialog.activity.getMainLooper());
            handler.postDelayed(new DelayedRetryRunnable(this), 300);
        }
    }

    @Override
    protected void onError(int code, String message) {
        // On failure the dialog stays open and the server's message is shown as a toast.
        dialog.dismissLoading();
        ToastUtil.showToast(dialog.activity, message);
    }
}
