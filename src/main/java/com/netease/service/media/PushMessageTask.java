/*
 * Processes a batch of push messages. Each chat item from another user is filled with that user's
 * profile and decrypted where its type requires. It is then routed by message type and extra type
 * into storage, the list for listeners, per-category counters and summaries, a loopback or the
 * broadcast list. After the loop each category with a nonzero count raises its own PushNotifier
 * call, the chat one gated by settings and by a throttle kept in static fields shared by every
 * instance. The collected chat items finally reach listeners with code 4096.
 */
package com.netease.service.media;

import android.text.TextUtils;

import com.netease.common.log.FileLog;
import com.netease.common.task.Task;
import com.netease.date.R;
import com.netease.engagement.manager.BroadcastManager;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.idate.chat.adapter.ChatMessageAdapter;
import com.netease.idate.common.CommonUrls;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.push.PushNotifier;
import com.netease.idate.push.message.entity.PushMessage;
import com.netease.service.app.AppContext;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.ChatRecord;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.AppBroadCastInfo;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MsgExtra;
import com.netease.util.PDEEngine;

import java.util.ArrayList;

public class PushMessageTask extends Task {

	private PushMessage[] messages;
	//应用自己的ID
	private long myUid;
	
	//上一条消息通知的时间和发送者，1秒内发送者相同的情况下，不再发送通知
	private static volatile long lastPushTime = 0L;
	/**
	 * Static, so the throttle compares across every PushMessageTask, not only within one batch.
	 */
	private static volatile long lastPushSender = 0L;

	public PushMessageTask(PushMessage... messages) {
		super(258);
		this.messages = messages;
		// Captured at construction; persistAndCount compares private receivers with it, while
		// execute reads the user id again into myuid.
		this.myUid = AccountManager.getInstance().getUserIdLong();
	}

	@Override
	public void execute() {
		ArrayList<ChatItemInfo> mChatList = new ArrayList<ChatItemInfo>();
		ArrayList<AppBroadCastInfo> broadcasts = new ArrayList<AppBroadCastInfo>();
		// Each category keeps a count and a summary: the first item's content becomes the summary,
		// and each later one replaces it with the count set between two string resources.
		int currentCount = 0;
		int newSysMessageCount = 0;
		int newChatCount = 0;
		int newFireCount = 0;
		int newAtPosition = 0;
		int newMessageCount = 0;
		int hasAtMsg = 0;
		String notificationSummary = "";
		String sysMessageSummary = "";
		String fireSummary = "";
		String atChatSummary = "";

		// ts and senderid end up holding the time and sender of the last item that finished
		// routing, and they feed the throttle.
		long ts = 0l;
		long senderid = 0l;
		ChatItemInfo atItemInfo = null;
		String alertBody = "";
		// Stays -1 when no value is stored under current_chat_userid.
		long currentUid = -1;
		 if(MemoryDataCenter.getInstance().getValue("current_chat_userid")!=null){
			currentUid =  (Long)MemoryDataCenter.getInstance().getValue("current_chat_userid");
		 }
		
		String  userID = AccountManager.getInstance().getUserId();
		// Stays 0 when no user id is stored.
		long myuid = 0l;
		if (!TextUtils.isEmpty(userID)) {
			myuid = Long.valueOf(userID);
		}		
		try {
			for (int i = 0; i < messages.length; i++) {
				PushMessage msg = messages[i];

				// Set before the filter below, so the chat notification uses the alert body of the
				// batch's last message, even one that was skipped.
				alertBody = msg.getAlert() != null ? msg.getAlert()
						.getBody() : null;
				ChatItemInfo chatItemInfo = msg.getChatItemInfo();
				
				// Items with no partner, no message, or whose partner uid equals the own id are
				// ignored entirely.
				if (chatItemInfo != null
						&& chatItemInfo.getAnotherUserInfo()!=null
						&& chatItemInfo.getMessage()!= null
						&& chatItemInfo.getAnotherUserInfo().getUid()!=myuid) {
					chatItemInfo.getMessage().setSex(
							chatItemInfo.getAnotherUserInfo().getSex());
					chatItemInfo.getMessage().setNick(
							chatItemInfo.getAnotherUserInfo().getNick());
					chatItemInfo.getMessage().setAvatar(
							chatItemInfo.getAnotherUserInfo()
									.getPortraitUrl192());
					chatItemInfo.getMessage().setIsVip(
							chatItemInfo.getAnotherUserInfo().isVip());
					chatItemInfo.getMessage().setStatus(1);
					//类型13的消息未读数记为1
					if(chatItemInfo.getMessage().getType() == 13){
						chatItemInfo.setNotReadCount(1);
					}
					// With ver above 0, types 0 and 6 are decrypted; with ver 0 or less, only fire
					// messages of type 0 are.
					if (chatItemInfo.getMessage().getVer() > 0) {
						switch (chatItemInfo.getMessage().getType()) {
						case 0:
						case 6:
							chatItemInfo.getMessage().setMsgContent(
									PDEEngine.decrypt(chatItemInfo.getMessage()
											.getMsgContent()));
							break;
						}
					} else if (chatItemInfo.getMessage().isFireMsg()
							&& chatItemInfo.getMessage().getType() == 0) {
						chatItemInfo.getMessage().setMsgContent(
								PDEEngine.decrypt(chatItemInfo.getMessage()
										.getMsgContent()));
					}
					// extra stays null when the message has no extra.
					MsgExtra extra =null;
					if(chatItemInfo.getMessage().getExtra()!=null){
						extra = MsgExtra
							.toMsgExtra(chatItemInfo.getMessage().getExtra().toString());
					}
					switch (chatItemInfo.getMessage().getType()) {
					case 6:
						// 没有附加信息的消息直接跳过
						if (extra == null) {
							// continue also skips updating ts and senderid for this item.
							continue;
						}
						switch (extra.getExtraType()) {
						case 0:
							switch (extra.getSysMsgType()) {
							case 8:
								// The system notice is shown only when this partner's chat is not
								// open, but the item is stored and listed either way.
								if(currentUid!=chatItemInfo.getAnotherUserInfo().getUid()){
									PushNotifier.getInstance(AppContext.getInstance()).notifySystemMessage(chatItemInfo.getMessage().getMsgContent(), chatItemInfo);
								}
								persistMessage(chatItemInfo, true);
								mChatList.add(chatItemInfo);
								break;
							case 12:
								// When the partner's chat is not open, the notice is raised and
								// break leaves before listing; the item is listed only while that
								// chat is open, and it is never stored.
								if(currentUid!=chatItemInfo.getAnotherUserInfo().getUid()){
									PushNotifier.getInstance(AppContext.getInstance()).notifySystemItem(chatItemInfo);
									break;
								}
								mChatList.add(chatItemInfo);
								break;

							case 13: {
								MessageInfo curmsg = MessageDao
										.getMessage(
												myuid,
												chatItemInfo.getMessage()
														.getMsgId(),
												chatItemInfo.getMessage()
														.getChatType());
								// 本地已有该消息时：正在当前会话则刷新，否则删除
								if (curmsg != null) {
									if (currentUid == curmsg.getReceiver()) {
										ChatMessageAdapter
												.recordNow(curmsg);
									} else {
										MessageDao.deleteMessage(curmsg);
									}
								}
							}
								// Neither branch stores or lists this item.
								break;

							default:
								persistMessage(chatItemInfo, true);
								mChatList.add(chatItemInfo);
								if (!chatItemInfo.isClosePush()) {
									// Example: three such items give currentCount 3 and a summary
									// made of the first resource, then 3, then the second
									// resource.
									if (currentCount == 0) {
										currentCount++;
										notificationSummary = chatItemInfo
												.getMessage().getMsgContent();

									} else {
										currentCount++;
										notificationSummary = EngagementApp
												.getInstance().getResources()
												.getString(R.string.string_21358135)
												+ currentCount
												+ EngagementApp
														.getInstance()
														.getResources()
														.getString(
																R.string.string_1887312819);

									}
								}
								break;
							}
							break;
						case 4:
							
							// Subtypes 13 and 14 set the mention flag; a flagged item becomes
							// atItemInfo, so only the last such item reaches the notifyAtInfo call
							// after the loop.
							if(markAtMessage(extra, chatItemInfo)){
								atItemInfo = chatItemInfo;
							}
							else if (!chatItemInfo.isClosePush() && isNotifiableExtra(extra)) {
								if (newAtPosition == 0) {
									newAtPosition++;
									atChatSummary = chatItemInfo.getMessage()
											.getMsgContent();
								} else {
									newAtPosition++;
									atChatSummary = EngagementApp
											.getInstance().getResources()
											.getString(R.string.string_21358135)
											+ newAtPosition
											+ EngagementApp.getInstance()
													.getResources()
													.getString(R.string.string_57486329);
								}
							}
							// false saves the chat item but inserts no message row.
							persistMessage(chatItemInfo, false);
							mChatList.add(chatItemInfo);
							break;
						case 7:
							persistMessage(chatItemInfo, false);
							mChatList.add(chatItemInfo);
							// Fire items are always stored and listed; only the counting depends
							// on closePush and the subtype.
							if (!chatItemInfo.isClosePush() && isNotifiableExtra(extra)) {
								if (newFireCount == 0) {
									newFireCount++;
									fireSummary = chatItemInfo.getMessage()
											.getMsgContent();
								} else {
									newFireCount++;
									fireSummary = EngagementApp
											.getInstance().getResources()
											.getString(R.string.string_21358135)
											+ newFireCount
											+ EngagementApp.getInstance()
													.getResources()
													.getString(R.string.string_693344259);
								}
							}
							break;
						default:
							break;
						}
						break;
					case 10:
						// Type 10 is neither stored nor listed, but ts and senderid still move to
						// it.
						break;
					case 16:
						// Collected here and handed to BroadcastManager in one call after the
						// loop.
						AppBroadCastInfo appBCInfo = new AppBroadCastInfo();
						appBCInfo.setData(chatItemInfo.getMessage().getSender(),
								chatItemInfo.getMessage().getMsgContent(),
								chatItemInfo.getMessage().getTime());
						appBCInfo.setType(chatItemInfo.getMessage()
								.getBroadcastType());
						broadcasts.add(appBCInfo);
						break;
					case 18:
						// 通过回环将消息内容分发出去
						LoopBack loopBack = new LoopBack();
						loopBack.setType(27);
						loopBack.setData(chatItemInfo.getMessage()
								.getMsgContent());
						ProtocolManager.getInstance().sendLoopBack(loopBack);
						break;
					case 19:
						// Type 19 is counted like the default system branch but raises notifySys.
						persistMessage(chatItemInfo, true);
						mChatList.add(chatItemInfo);
						if (!chatItemInfo.isClosePush()) {
							if (newSysMessageCount == 0) {
								newSysMessageCount++;
								sysMessageSummary = chatItemInfo
										.getMessage().getMsgContent();
							} else {
								newSysMessageCount++;
								sysMessageSummary = EngagementApp
										.getInstance().getResources()
										.getString(R.string.string_21358135)
										+ newSysMessageCount
										+ EngagementApp
												.getInstance()
												.getResources()
												.getString(
														R.string.string_693344259);
							}
						}
						break;
					default:
						// newChatCount counts items whose partner chat is not open; the chat
						// notification needs it above 0.
						if(currentUid!= chatItemInfo.getAnotherUserInfo().getUid()){
							newChatCount++;
						}
						// Type 9 updates the stored extra and then still goes through the mention
						// branch below.
						if(chatItemInfo.getMessage().getType()==9){
							MessageDao.updateExtra(chatItemInfo.getMessage());
						}

						if(chatItemInfo.getMessage().getType() == 12) {
							persistMessage(chatItemInfo, true);
							newMessageCount++;

							// Extra type 9 preloads its special gifts.
							if(extra != null) {
								switch (extra.getExtraType()) {
								case 9:
									GiftImageLoader.preloadSpecialGifts(extra.getSpecialGifts());
									break;
								default:
									break;
								}
							}
						}else if(chatItemInfo.getMessage().getType()==13){
							persistMessage(chatItemInfo, false);
							newMessageCount++;
						}else if(chatItemInfo.getMessage().getType()==20){
							persistMessage(chatItemInfo, true);
							// Resets newChatCount, so a type 20 item suppresses the chat
							// notification for earlier items; later items can raise it again.
							// Example: a counted type 0 followed by a type 20 leaves 0.
							newChatCount=0;
						}else{
							// A mention of the own id always counts and inserts; otherwise
							// persistAndCount decides the count from closePush or DND.
							markMentions(chatItemInfo, currentUid);
							if(chatItemInfo.isHasAtMsg()){
								hasAtMsg = 1;
								newMessageCount++;
								persistMessage(chatItemInfo,true);
							} else {
								newMessageCount += persistAndCount(chatItemInfo, true, true);
							}

						}
						mChatList.add(chatItemInfo);
						break;
					}

					if (chatItemInfo != null) {
						ts = chatItemInfo.getMessage().getTime();
						senderid = chatItemInfo.getMessage().getSender();
					}
				}
			}
			if (newMessageCount > 0) {

				// 防止短时间内一直发同一个人的消息，通知栏一直提示
				boolean chatNotifyAllowed = shouldNotify(ts, senderid);
				AppContext context = AppContext.getInstance();
				if (chatNotifyAllowed && AppSettings.isChatNotifyEnabled(context) && newChatCount > 0) {
					ChatRecord chatRecord = null;
					// A positive open chat id selects that chat's record; otherwise the record for
					// id 0 is used.
					if(currentUid >0){
							chatRecord = ChatDbWriter.getChatRecord(currentUid);
					}else{
							chatRecord = ChatDbWriter.getChatRecord(0);
					}
					if (chatRecord != null) {
						// With a mention in the batch, the last listed item is notified instead of
						// the stored record.
						if (hasAtMsg != 0 && mChatList.size()>0) {
							notifyPush(currentUid, mChatList.get(mChatList.size()-1));
						} else {
							PushNotifier.getInstance(context).notifyChat(
									chatRecord.item, chatRecord.unreadCount,
									chatRecord.itemType, chatRecord.itemState,
									chatRecord.text, 
									chatRecord.pinned, 
									alertBody);
						}
					}
				}
			}

			// Each category is notified independently, so one batch can raise several
			// notifications.
			if (newFireCount > 0) {
				PushNotifier.getInstance(AppContext.getInstance()).notifyFire(
						fireSummary);
			}
			if (newAtPosition > 0) {
				PushNotifier.getInstance(AppContext.getInstance()).notifyAtChat(
						atChatSummary);
			}
			if (atItemInfo != null) {
				PushNotifier.getInstance(AppContext.getInstance()).notifyAtInfo(
						atItemInfo);
			}
			if (currentCount > 0) {
				PushNotifier.getInstance(AppContext.getInstance()).notifyDefault(
						notificationSummary);
			}
			if (newSysMessageCount > 0) {
				PushNotifier.getInstance(AppContext.getInstance()).notifySys(
						sysMessageSummary);
			}

			if (broadcasts.size() > 0) {
				BroadcastManager.dispatch(broadcasts);
			}

		} catch (Exception e) {
			// An exception skips the remaining items and every notification below it, yet items
			// already listed still reach listeners.
			FileLog.logException(e);
		}

		if (mChatList != null && mChatList.size() > 0) {
			notifyListener(4096, "", mChatList);
		}
	}

	/**
	 * 此两个变量在上一条消息推送时设置且有如下关系
	 * lastPushTime = ts;
	 * lastPushSender = currentSender
	 * @param currentTime 当前消息的推送时间
	 * @param currentSender 当前消息的发送的发送者
	 * @return true 需要发送通知
	 */
	private boolean shouldNotify(long currentTime, long currentSender) {
		// Example: last push (5000, sender 42); a call with (5600, 42) gives 600, under 1000, so
		// it returns false and nothing is updated; (6200, 42) gives 1200 and returns true. A
		// different sender always passes.
		if (currentTime - lastPushTime < 1000
				&& lastPushSender == currentSender) {
			return false;
		} else {
			lastPushTime = currentTime;
			lastPushSender = currentSender;
			return true;
		}
	}
	
	/**
	 * Only sets the flag, never clears it, so an item already flagged returns true whatever the
	 * subtype.
	 */
	private boolean markAtMessage(MsgExtra extra,ChatItemInfo itemInfo){
		int sub = extra.getSubType();
		if(sub == 13){
			itemInfo.setHasAtMsg(true);
		}else if(sub == 14){
			itemInfo.setHasAtMsg(true);
		}
		return itemInfo.isHasAtMsg();
	}
	
	/**
	 * Flags the item when the own id is in its at-user list, unless it belongs to the private chat
	 * or group currently open.
	 */
	private void markMentions(ChatItemInfo chatItem,long currentChatId){
		if(MessageInfo.isPrivate(chatItem.getMessage().getChatType())){//私聊
			if(currentChatId == chatItem.getMessage().getSender()){//该消息为当前聊天的人发出的
				return;
			}
		}else{//群组
			if(currentChatId == chatItem.getGroupInfo().getId()){//该消息来自当前群聊
				return;
			}
		}
		final long[] mentions = chatItem.getMessage().getAtUserList();
		if(mentions==null||mentions.length == 0){
			return;
		}
		final long myId = AccountManager.getInstance().getUserIdLong();
			for(long id:mentions){
				if(myId == id){
					chatItem.setHasAtMsg(true);
					return;
				}
			}
	}
	
	private void notifyPush(long currentChatId,ChatItemInfo itemInfo){
		// An extra that parses into a MsgExtra chooses notifyAtInfo; otherwise notifyChatItem is
		// used.
		boolean isExtra = (itemInfo.getMessage().getExtra()!=null)&& MsgExtra.toMsgExtra(itemInfo.getMessage().getExtra().toString())!=null;
		if(isExtra){
			PushNotifier.getInstance(AppContext.getInstance()).notifyAtInfo(itemInfo);
		}else{
			PushNotifier.getInstance(AppContext.getInstance()).notifyChatItem(itemInfo);
		}
	}
	
	/**
	 * With counting off this always returns 0.
	 */
	private int persistMessage(ChatItemInfo chatItemInfo, boolean insert){
		return  persistAndCount(chatItemInfo,insert, false);
	}
	
	/**
	 * Returns 1 only when counting is on and the item passes its push or DND check; 0 otherwise,
	 * including the early return.
	 */
	private int persistAndCount(ChatItemInfo chatItemInfo, boolean insert,boolean needCounting){
		int count =0;
		if (!chatItemInfo.getMessage().isPrivate()) {//如果不是私聊，即为群消息
			
			// For groups, the unread count grows from the stored conversation's, and its star and
			// DND settings carry over.
			ChatItemInfo item = ChatDbWriter
					.findChatItem(0, chatItemInfo.getGroupInfo()
							.getId(), chatItemInfo.getMessage()
							.getChatType());//找到群聊会话
			
			if (item != null) {
				//已经聊过天，则在原来未读数上加1
				chatItemInfo.setNotReadCount(item.getNotReadCount() + 1);
				chatItemInfo.getGroupInfo().setHasStared(
						item.getGroupInfo().getHasStared());
				chatItemInfo.getGroupInfo()
						.setDnd(item.getGroupInfo().getDnd());
			} else {
				//第一次聊天，未读数为1
				chatItemInfo.setNotReadCount(1);
			}
		} else {
			if(chatItemInfo.getMessage()!=null){
				// A private message with sender above 1000 and a receiver other than myUid is not
				// saved at all.
				if(chatItemInfo.getMessage().getSender()>1000&&chatItemInfo.getMessage().getReceiver()!=myUid){
					return count;
				}
			}
		}
		ChatDbWriter.saveChatItem(chatItemInfo);
		
		if (insert) {
			MessageDao.insertMessage(chatItemInfo.getMessage());
		}
		if(needCounting){
			if(chatItemInfo.getMessage().isPrivate()){
				// Small-value partners count unless push is closed; other partners count only with
				// DND 0. Groups use the group's DND.
				if(CommonUrls.isSmallValue(chatItemInfo.getAnotherUserInfo().getUid())){
					if (!chatItemInfo.isClosePush()) {
						count =1;
					}
				}else{
					if (chatItemInfo.getAnotherUserInfo().getDnd() == 0) {
						count =1;
					}
				}
			}else{
				if(chatItemInfo.getGroupInfo().getDnd()==0){
					count =1;
				}
			}
		}
		return count;
	}
	
	/**
	 * Extra type 4 passes for subtypes 3, 4, 5, 6, 10, 12, 13 and 14; extra type 7 only for
	 * subtype 3; every other extra type is refused.
	 */
	private boolean isNotifiableExtra(MsgExtra extra){
		boolean need = true;
		int subType = extra.getSubType();
		switch (extra.getExtraType()) {
		case 4:
			switch (subType) {
			case 3:
			case 4:
			case 5:
			case 6:
			case 10:
			case 12:
			case 13:
			case 14:
				break;
			default:
				need = false;
			}
			break;
		case 7:
			switch (subType) {
			case 3:
				break;
			default:
				need = false;
			}
			break;
		default:
			need = false;
		}
		
		return need;
	}
}
