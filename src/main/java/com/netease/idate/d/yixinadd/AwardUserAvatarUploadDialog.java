/*
 * A dialog that closes itself when an AwardDialogDismissEvent arrives on the main thread, and
 * posts that same event when it is dismissed. The constructor registers it with the default
 * EventBus and installs a ChainedDismissListener. dismiss unregisters before posting, so the
 * dialog does not receive its own event and cannot loop.
 */
package com.netease.idate.d.yixinadd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import com.netease.common.log.FileLog;
import com.netease.idate.event.AwardDialogDismissEvent;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardUserAvatarUploadDialog  extends Dialog {
    public AwardUserAvatarUploadDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setOnDismissListener(null);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setOnDismissListener(@Nullable final DialogInterface.OnDismissListener onDismissListener) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "AwardUserAvatarUploadDialog.setOnDismissListener------>");
        // Each listener passed in, including the null from the constructor, is wrapped together
        // with this dialog in a ChainedDismissListener.
        super.setOnDismissListener(new ChainedDismissListener(this, onDismissListener));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AwardDialogDismissEvent event) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "AwardUserAvatarUploadDialog.onEvent------>");
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new AwardDialogDismissEvent());
        super.dismiss();
    }
}
