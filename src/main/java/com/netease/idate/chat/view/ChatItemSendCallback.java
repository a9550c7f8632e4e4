/*
 * Handles the server reply to the invite sent from ActivitySendImitationShowInvite. On success it
 * stores the message and chat item locally and closes the screen; on failure it reports the error.
 * Both paths clear the outer isSending flag and the loading dialog, so the user can send again.
 */
package com.netease.idate.chat.view;

import android.app.Activity;

import com.netease.date.R;
import com.netease.error.ErrorCode;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.callback.LifecycleCallback;
import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.ChatItemInfoResult;
import com.netease.service.protocol.meta.MessageInfo;

class ChatItemSendCallback extends LifecycleCallback<ChatItemInfoResult> {
	final ActivitySendImitationShowInvite outer;

	ChatItemSendCallback(ActivitySendImitationShowInvite outer, Activity activity) {
		super(activity);
		this.outer = outer;
	}

	@Override
	protected void onData(int id, String message, ChatItemInfoResult result) {
		ChatItemInfo itemInfo = result.getChatItemInfo();
		MessageInfo messageInfo = itemInfo.getMessage();
		if (messageInfo != null) {
			// The message is given status 1 before it is inserted, so the stored copy carries that
			// status.
			messageInfo.setStatus(1);
			MessageDao.insertMessage(messageInfo);
			ChatDbWriter.saveChatItem(itemInfo);
			outer.isSending = false;
			outer.dismissLoadingDialog();
			ToastUtil.showToast(outer, outer.getString(R.string.send_dynamic_success));
			outer.finish();
			// The account's private data is refreshed without a callback after the screen has been
			// closed.
			AccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
		} else {
			// A reply with no message goes through the same error path, using code -58880 and its
			// looked-up text.
			onError(-58880, ErrorCode.getMessage(-58880));
		}
	}

	@Override
	protected void onError(int id, String message) {
		outer.isSending = false;
		outer.dismissLoadingDialog();
		// Code 1215 opens the charge dialog with the server's text; any other code only shows that
		// text as a toast.
		if (id == 1215) {
			outer.showChargeDialog(message);
		} else {
			ToastUtil.showToast(outer, message);
		}
	}
}
