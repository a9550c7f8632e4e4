/*
 * Handles the imitation lookup started by loopback type 23. Both outcomes dismiss the loading
 * dialog. Success always shows the same fixed tip and ignores the response content. Failure hands
 * the server text to the banned tip, and shows nothing when sessionCallback is null.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.CheckImitation;

class ImitationCheckCallback extends CheckedCallback<CheckImitation> {
    final ChatLoopBackHandler loopBackHandler;

    ImitationCheckCallback(ChatLoopBackHandler chatLoopBackHandler, Fragment host) {
        super(host);
        this.loopBackHandler = chatLoopBackHandler;
    }

    @Override
    protected void onValidData(int i, String str, CheckImitation obj) {
        onImitationChecked(i, str, obj);
    }

    protected void onImitationChecked(int i, String str, CheckImitation checkImitation) {
        this.loopBackHandler.chatView.dismissLoadingDialog();
        ToastUtil.showCustomToast(this.loopBackHandler.chatView.getString(R.string.unable_xiaokaxiu_tip));
    }

    @Override
    protected void onError(int i, String str) {
        this.loopBackHandler.chatView.dismissLoadingDialog();
        if (this.loopBackHandler.chatView.sessionCallback != null) {
            this.loopBackHandler.chatView.sessionCallback.showBannedTip(str);
        }
    }
}
