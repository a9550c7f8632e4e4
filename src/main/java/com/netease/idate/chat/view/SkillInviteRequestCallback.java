/*
 * Handles the reply to sending a skill invite. On success it stores the returned message and chat
 * item, closes the screen with a toast and refreshes the account's private data. On error it
 * re-enables sending and shows either a toast or the charge dialog.
 */
package com.netease.idate.chat.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.meta.ChatItemInfoResult;
import com.netease.service.protocol.meta.MessageInfo;

class SkillInviteRequestCallback extends CheckedCallback<ChatItemInfoResult> {

    final ActivitySkillInvite activity;
    
    SkillInviteRequestCallback(ActivitySkillInvite activity) {
        this.activity = activity;
    }
    
    @Override
    protected boolean isValid(ChatItemInfoResult data) {
        return hasChatItem(data);
    }

    protected boolean hasChatItem(ChatItemInfoResult result) {
        return result != null && result.getChatItemInfo() != null;
    }

    @Override
    protected void onValidData(int code, String msg, ChatItemInfoResult data) {
        onChatItemLoaded(code, msg, data);
    }

    protected void onChatItemLoaded(int code, String msg, ChatItemInfoResult chatItem) {
        if (chatItem != null && chatItem.getChatItemInfo() != null) {
            MessageInfo message = chatItem.getChatItemInfo().getMessage();
            if (message != null) {
                message.setStatus(1);
                MessageDao.insertMessage(message);
                ChatDbWriter.saveChatItemInfo(chatItem.getChatItemInfo());
            }
        }
        // Clearing isSending lets the activity send again.
        activity.isSending = false;
        activity.dismissLoadingDialog();
        // A session with the other user opens only when startChat is set, and it opens before this
        // screen finishes.
        if (activity.startChat) {
            if (chatItem != null && chatItem.getChatItemInfo() != null) {
                ActivitySession.start(activity, chatItem.getChatItemInfo().getAnotherUserInfo());
            }
        }
        ToastUtil.showToast(activity, activity.getString(R.string.skill_send_success));
        activity.finish();
        // The refresh is fire and forget, with a null callback.
        AccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
    }

    @Override
    protected void onError(int code, String errMsg) {
        activity.isSending = false;
        activity.dismissLoadingDialog();
        // Error 1215 opens the charge dialog with the server text; any other code shows the text
        // as a toast, and the screen stays open.
        if (code == 1215) {
            activity.showChargeDialog(errMsg);
        } else {
            ToastUtil.showToast(activity, errMsg);
        }
    }

}
