/*
 * Turns one batch of chat messages into popup requests. Messages come from messageList when it is
 * present, which also supplies the reward-tips fields, and otherwise from the raw messages list.
 * One pass queues at most one first-fire-message tip and one fire-screenshot tip, collects gift
 * ids from type 5 messages, and picks the costliest animated gift. Later steps queue a
 * special-gift popup, a reward-tips or first-gift popup, and a snow animation, with AppSettings
 * flags gating the fire tip, special gifts and reward tips.
 */
package com.netease.engagement.dialog;

import android.text.TextUtils;

import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.util.PriorityItem;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MessageList;
import com.netease.service.protocol.meta.MsgExtra;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans one batch of received messages and queues popup events on owner.popupQueue. Posting starts
 * here only when no popup is already active (fireStarted false).
 */
class GiftMessageTask implements Runnable {
	/**
	 * From_Pull makes the special-gift step reread gift ids from MessageDao instead of using this
	 * batch.
	 */
	final RequestSource source;
	/**
	 * Read only when messageList is null; its elements are cast to MessageInfo.
	 */
	final List messages;
	final ChatItemUserInfo userInfo;
	/**
	 * When non-null, it replaces messages and enables the reward-tips and first-gift steps.
	 */
	final MessageList messageList;
	final ChatDialogController owner;

	GiftMessageTask(ChatDialogController owner,
					MessageList messageList,
					List messages,
					ChatItemUserInfo userInfo,
					RequestSource source) {
		this.owner = owner;
		this.messageList = messageList;
		this.messages = messages;
		this.userInfo = userInfo;
		this.source = source;
	}

	@Override
	public void run() {
		List<MessageInfo> tempMessages;
		// Both stay 0 without a messageList, and in that case the reward step below never runs.
		int rewardTipsId = 0;
		int rewardTipsType = 0;
		if (messageList == null) {
			tempMessages = (List<MessageInfo>)messages;
		}else {
			tempMessages = messageList.getMsgList();
			// rewardTips is overwritten here even when no reward popup ends up queued.
			owner.rewardTips = messageList.getRewardTips();
			rewardTipsId = messageList.getRewardTipsId();
			rewardTipsType = messageList.getTipsType();
		}
		
		// True means the tip was already shown; the flag also flips after the first fire message,
		// keeping this to one tip per batch.
		boolean firstFireMsgReceived = AppSettings.isFireMessageTipShown(owner.chatFragment.getActivity(), owner.chatFragment.otherUid);
		boolean fireScreenShotReceived = false;
		
		// An extra id of 0 doubles as "none picked yet", so a later animated gift replaces a
		// picked id 0 without a price check.
		long specialGiftIndex = 0;
		String specialAnim = null;

		
		List<Long> extraIds = new ArrayList<Long>();
		for (MessageInfo messageInfo : tempMessages) {
			// Type 6 messages are checked only for the screenshot notice; every other type goes
			// through the gift and fire checks.
			if (messageInfo.getType() != 6) {
				if (messageInfo.getType() == 5) {
					extraIds.add(messageInfo.getExtraId());
					if (!TextUtils.isEmpty(messageInfo.getAnimat())) {
						if (specialGiftIndex == 0) {
							specialAnim = messageInfo.getAnimat();
							specialGiftIndex = messageInfo.getExtraId();
						}else {
							GiftInfo preGiftInfo = GiftImageLoader.getGiftInfo((int)specialGiftIndex);
							GiftInfo tmpGiftInfo = GiftImageLoader.getGiftInfo((int)messageInfo.getExtraId());
							// Example: animated gifts priced 10, then 30, then 20 leave the 30 one
							// picked; if either price lookup returns null, the current pick stays.
							if (tmpGiftInfo != null && preGiftInfo != null && tmpGiftInfo.getPrice() > preGiftInfo.getPrice()) {
								specialAnim = messageInfo.getAnimat();
								specialGiftIndex = messageInfo.getExtraId();
							}
						}
					}
				}
				if (!firstFireMsgReceived && messageInfo.isFireMsg()) {//第一次接受火焰小皮泡
					PriorityItem priorityItem = new PriorityItem(EngagementPopupType.First_Receive_Fire_Message.ordinal(), null);
					owner.popupQueue.offer(priorityItem);
					firstFireMsgReceived = true;
				}
			}else {
				// Only the first type-6 message whose extra parses with sysMsgType 12 queues the
				// screenshot tip.
				if (!fireScreenShotReceived && messageInfo.getExtra() != null) {//处理火焰截屏小皮泡
					MsgExtra extra = MsgExtra.toMsgExtra(messageInfo.getExtra().toString());
					if (extra != null && extra.getSysMsgType() == 12) {//sys_msg_type = 12
						PriorityItem priorityItem = new PriorityItem(EngagementPopupType.Fire_Screen_Shot.ordinal(), userInfo.getNick());
						owner.popupQueue.offer(priorityItem);
						fireScreenShotReceived = true;
					}
				}
			}
		}
		
		List<Long> giftIds = extraIds;
		// For pulled history, ids come from the database for this myUid and otherUid pair instead
		// of from this batch.
		if (source == RequestSource.From_Pull) {//拉取的消息从数据库重新读取礼物id
			giftIds = MessageDao.getExtraIds(owner.chatFragment.myUid, owner.chatFragment.otherUid);
		}
		
		// null or empty ids skip the special-gift step.
		if (giftIds != null && giftIds.size() > 0) {
			GiftInfo specialGiftInfo = null;
			GiftInfo preGiftInfo = null;

			for (long id : giftIds) {
				// Ids equal to the current pick are skipped, so repeated ids of the chosen gift
				// cost no lookup.
				if (specialGiftInfo != null) {
					if (specialGiftInfo.getId() == id) {
						continue;
					}
				}
				preGiftInfo = null;
				preGiftInfo = GiftImageLoader.getGiftInfo((int)id);
				// Only gifts with share 1 that were not yet shown to this partner qualify; the
				// highest price wins, and a tie keeps the earlier gift.
				if (preGiftInfo != null && preGiftInfo.getShare() == 1) {
					if (!AppSettings.isSpecialGiftShown(owner.chatFragment.getActivity(), owner.chatFragment.otherUid, id)) {//如果没有弹出过
						if (specialGiftInfo == null || specialGiftInfo.getPrice() < preGiftInfo.getPrice()) {
							specialGiftInfo = preGiftInfo;
						}
					}
				}
			}

			if (specialGiftInfo != null) {
				PriorityItem priorityItem = new PriorityItem(EngagementPopupType.Special_Gift.ordinal(), specialGiftInfo);
				owner.popupQueue.offer(priorityItem);
			}

		}


		//奖励提示和第一次收礼
		if (messageList != null) {
			// Type 2 queues the reward popup at most once per rewardTipsId, marking it shown
			// before queueing; type 3 checks for a first gift; other types queue nothing.
			if (rewardTipsType == 2) {//奖励提示
				if (!AppSettings.isRewardTipsShown(owner.chatFragment.getActivity(), owner.chatFragment.otherUid, rewardTipsId)) {//未处理过
					AppSettings.setRewardTipsShown(owner.chatFragment.getActivity(), owner.chatFragment.otherUid, rewardTipsId);
					owner.rewardTips = messageList.getRewardTips();
					PriorityItem priorityItem = new PriorityItem(EngagementPopupType.Reward_Tips_Gift.ordinal(), messageList.getTipsType());
					owner.popupQueue.offer(priorityItem);
				}
			}else {

				if (rewardTipsType == 3) {//第一次接受礼物提示
					// Uses this batch's extraIds even for pulled messages; a single id never
					// received before is enough.
					if (extraIds.size() > 0) {
						boolean isFirstGift = false;
						for (long extraId : extraIds) {
							if (!GiftImageLoader.hasReceivedGift((int)extraId)) {
								isFirstGift = true;
								break;
							}
						}
						if (isFirstGift) {//第一次接受礼物提示
							// The whole messageList is the payload, because EventQueueRunnable
							// reads the reward url and tips from it.
							PriorityItem priorityItem = new PriorityItem(EngagementPopupType.First_Gift.ordinal(), messageList);
							owner.popupQueue.offer(priorityItem);
						}
					}
				}
			}
		}
		if (!TextUtils.isEmpty(specialAnim)) {
			PriorityItem priorityItem = new PriorityItem(EngagementPopupType.Snow.ordinal(), specialAnim);
			owner.popupQueue.offer(priorityItem);
		}
		// Example: with fireStarted true and three items queued, nothing is shown now, and the
		// items stay queued for a later showNextPopup.
		if (!owner.fireStarted && owner.popupQueue.size() > 0) {
			owner.showNextPopup();
		}
	}
}
