/*
 * Handles the server reply after the imitation video preview sends a video as a chat message. A
 * reply counts as valid only when it carries a chat item. Valid data sets the message to status 1,
 * stores it and the chat item locally, clears the activity's uploading flag, toasts success,
 * broadcasts a type 15 loop-back and closes the activity. An error clears the flag, dismisses
 * loading and toasts the server's message.
 */
package com.netease.idate.chat.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.ChatItemInfoResult;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;

class ImitationVideoSendCallback extends CheckedCallback<ChatItemInfoResult> {
	final ActivityImitationVideoPreview activity;

	ImitationVideoSendCallback(ActivityImitationVideoPreview activity) {
		this.activity = activity;
	}
	
	@Override
	protected boolean isValid(ChatItemInfoResult object) {
		return isValidResult(object);
	}

	@Override
	protected void onValidData(int code, String msg, ChatItemInfoResult data) {
		handleSendSuccess(code, msg, data);
	}
	
	protected boolean isValidResult(ChatItemInfoResult result) {
		// A null result or a missing chat item makes the reply invalid, so handleSendSuccess can
		// dereference getChatItemInfo without checking it.
		return result != null && result.getChatItemInfo() != null;
	}

	@Override
	protected String getErrorMessage() {
		return com.netease.strings.StringTable.get(-58880);
	}
	
	protected void handleSendSuccess(int code, String info,
			ChatItemInfoResult result) {
		MessageInfo message = result.getChatItemInfo().getMessage();
		// A null message skips both database writes, but the rest of the success path still runs.
		if (message != null) {
			message.setStatus(1);
			MessageDao.insertMessage(message);
			ChatDbWriter.saveChatItem(result.getChatItemInfo());
		}

		// Cleared on both the success and error paths, so the activity never stays marked as
		// uploading.
		activity.uploading = false;
		activity.dismissLoadingDialog();
		ToastUtil.showToast(activity, activity
				.getString(R.string.send_dynamic_success));
		LoopBack lb = new LoopBack();
		lb.setType(15);
		ProtocolManager.getInstance().sendLoopBack(lb);
		activity.finish();
	}

	@Override
	protected void onError(int code, String info) {
		activity.uploading = false;
		activity.dismissLoadingDialog();
		ToastUtil.showToast(activity, info);
	}
}
