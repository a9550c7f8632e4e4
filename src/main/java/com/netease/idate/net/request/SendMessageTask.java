/*
 * Updates a locally stored chat message once the server answers its send. A null result triggers
 * onError with -2, and onError marks the message failed with status 2 and writes it back. On
 * success handleSuccess sets status 1, copies the server id, time and extras onto the message, and
 * rewrites the stored row keyed by the old id. It then refreshes the chat list, and for type 5
 * messages caches the gift image, posts GiftSentEvent and tracks the user level.
 */
package com.netease.idate.net.request;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.netease.date.R;
import com.netease.engagement.b.CacheInfo;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.util.LevelUpState;
import com.netease.engagement.util.LevelUpType;
import com.netease.idate.model.GiftSentEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.common.EngagementApp;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;
import com.netease.service.app.AppContext;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.SendMsgResult;
import com.netease.util.PDEEngine;

public class SendMessageTask extends LifecycleCallback<SendMsgResult> {

	public SendMessageTask(MessageInfo message) {
		this.message = message;
	}

	public SendMessageTask(Fragment host, MessageInfo message) {
		super(host);
		this.message = message;
	}

	@Override
	protected void onData(int code, String msg, SendMsgResult result) {
		onSendResult(code, msg, result);
	}

	@Override
	protected void onResultReceived(int code, String msg, SendMsgResult result) {
		handleSuccess(code, msg, result);
	}

	protected void onSendResult(int code, String msg, SendMsgResult result) {
		if (result == null) {
			onError(-2, EngagementApp.getInstance().getString(R.string.net_error));
		}
	}

	protected void handleSuccess(int code, String msg, SendMsgResult result) {
		super.onResultReceived(code, msg, result);

		if (result != null) {
			// For match types 11330 and 11331, the type and tips are written into the attach JSON,
			// merged with any attach already present.
			if (result.getMatchType() == 11330 || result.getMatchType() == 11331) {
				CacheInfo info = null;

				if (!TextUtils.isEmpty(message.getAttach())) {
					info = CacheInfo.fromJson(message.getAttach());
				} else {
					info = new CacheInfo();
				}

				info.size = result.getMatchType();
				info.tag = result.getTips();

				message.setAttach(CacheInfo.toJson(info));
			}

			MessageInfo msgResult = result.getMessageInfo();
			message.setStatus(1);
			// The old id is kept because updateMessageAt finds the stored row by it after msgId
			// has been replaced.
			long old = message.getMsgId();
			if (msgResult != null) {
				msgResult.setMsgContent(PDEEngine.decode(msgResult.getMsgContent()));

				message.setMsgId(msgResult.getMsgId());

				if (message.getType() == 5) {
					message.setUsercp(msgResult.getUsercp());
					GiftImageLoader.cacheGiftImage((int) msgResult.getExtraId());
					EventBus.getDefault().post(new GiftSentEvent());
				}

				message.setExtraString(msgResult.getExtraString());
				message.setExtra(msgResult.getExtra());
				message.setTime(msgResult.getTime());
				message.setBroadcastStatus(msgResult.getBroadcastStatus());
			}

			MessageDao.updateMessageAt(message, old);

			if (msgResult != null) {
				message.setTime(msgResult.getTime());
			}

			// add to the chat list
			ChatDbWriter.updateChatList(message);

			if (message.getType() == 5) {

				long userId = AccountManager.getInstance().getUserIdLong();
				int before = AppSettings.getUserLevel(AppContext.getContext(), userId);
				int after = result.getUserLevel();
				// A level-up is recorded only when a previous level is known (non-zero) and the
				// new one is higher. For example, 3 to 4 records a level-up, while 0 to 4 only
				// saves 4.
				if (before != 0 && before < after) {
					LevelUpState.getInstance().set(userId, LevelUpType.Male_Level_Up, before, after);
				}
				AppSettings.setUserLevel(AppContext.getContext(), userId, after);
			}
		}
	}

	@Override
	protected void onError(int code, String msg) {
		markFailed();
	}

	private void markFailed() {
		message.setStatus(2);
		// The failed id is the negated message time, so time 1700 gives id -1700.
		message.setMsgId(-message.getTime());
		MessageDao.updateMessage(message);
		// Update the chat list
		ChatDbWriter.updateChatList(message);
	}

	protected MessageInfo message;
}
