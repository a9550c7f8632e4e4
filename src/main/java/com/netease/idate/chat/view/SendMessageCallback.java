/*
 * Completes a message send. On both success and error it deletes the file at the path held in text
 * and updates the fragment. Success with requestCode 4139 shows the translate success toast and
 * resets requestCode. Otherwise it updates the coin balance, runs the private chat tips, marks
 * type 1 messages deleted and refreshes share and send state. Errors reset requestCode, choose a
 * recharge tip, ban tip, silence or toast by code, and always refresh send state.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.SendMessageTask;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.SendMsgResult;
import com.netease.util.FileUtil;

class SendMessageCallback extends SendMessageTask {
    final ChatSessionFragment chatView;
    /**
     * A file path, deleted once the send ends in either outcome.
     */
    final String text;

    SendMessageCallback(ChatSessionFragment chatSessionFragment, Fragment host, MessageInfo messageInfo, String str) {
        super(host, messageInfo);
        this.chatView = chatSessionFragment;
        this.text = str;
    }

    @Override
    protected void onSendResult(int i, String str, SendMsgResult sendMsgResult) {
        super.onSendResult(i, str, sendMsgResult);
        FileUtil.deleteFile(this.text);
        // The 4139 branch skips the coin balance, tips and send state refresh, and also runs when
        // sendMsgResult is null.
        if (this.chatView.requestCode == 4139) {
            ToastUtil.showToastRes(this.chatView.getContext(), R.string.translate_success);
            this.chatView.requestCode = -1;
        } else if (sendMsgResult != null) {
            AppSettings.setCoinBalance(sendMsgResult.getCoinBalance());
            if (this.chatView.isPrivateChat()) {
                this.chatView.handleThanks(sendMsgResult);
                this.chatView.handleRewardTips(sendMsgResult);
            }
            // Only a returned message of type 1 is marked deleted.
            if (sendMsgResult.getMessageInfo() != null && sendMsgResult.getMessageInfo().getType() == 1) {
                this.chatView.markMessageDeleted(sendMsgResult.getMessageInfo());
            }
            this.chatView.showShareSuccess(sendMsgResult);
            this.chatView.updateSendState();
        }
    }

    @Override
    protected void onError(int i, String str) {
        super.onError(i, str);
        FileUtil.deleteFile(this.text);
        this.chatView.requestCode = -1;
        if (i == 506) {
            if (this.chatView.sessionCallback != null) {
                this.chatView.sessionCallback.showRechargeTip();
            }
        } else if (i == 2103 || i == 2108) {
            if (this.chatView.sessionCallback != null) {
                this.chatView.sessionCallback.showBannedTip(str);
            }
        } else if (i != 1210 && i != 1207 && i != 1917) {
            ToastUtil.showToast(this.chatView.getActivity(), str);
        }
        this.chatView.updateSendState();
    }
}
