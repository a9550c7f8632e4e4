/*
 * Stores and reads chat message rows through one lazily created MsgDbProvider at CONTENT_MSG_URI.
 * MessageInfo objects become ContentValues on insert and are rebuilt from cursors on query. A
 * single message is found by the key clause (sender, msgId, mChatType) and a whole conversation by
 * the conversation clause; both are built as WhereClause pairs. The paged queries count the
 * matching rows first and derive their limit and offset from that count. Deleting a message also
 * removes its cached files and repoints or drops the conversation's chat item through
 * ChatDbWriter.
 */
package com.netease.service.db.account;

import static com.netease.service.db.MsgContract.CONTENT_MSG_URI;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.netease.common.storage.CacheStorage;
import com.netease.common.storage.file.CacheFile;
import com.netease.engagement.b.CacheInfo;
import com.netease.engagement.common.loader.ChatCursorLoader;
import com.netease.engagement.util.LevelUpState;
import com.netease.engagement.util.LevelUpType;
import com.netease.service.app.AppContext;
import com.netease.service.config.AppSettings;
import com.netease.service.db.MsgDbProvider;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.GroupChatInfo;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.util.MessageUtil;
import com.netease.util.PDEEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageDao {
	/**
	 * Shared by every static method here; created on the first getHelper call and reused after
	 * that.
	 */
	private static MsgDbProvider helper;

	/**
	 * Creates the provider on first use; later calls return the same instance.
	 */
	private static MsgDbProvider getHelper() {
		if (helper == null) {
			helper = new MsgDbProvider();
		}

		return helper;
	}

	/**
	 * Builds the row for an insert and also changes the entity: it calls setEncrypted, may fill
	 * extraString from extra, and may rewrite attach to carry the tips tag. Null mediaUrl, extra,
	 * attach, nick and avatar are left out of the row instead of being written as null.
	 */
	private static ContentValues toContentValues(MessageInfo entity) {
		ContentValues cv = new ContentValues();
		cv.put("fromId", String.valueOf(entity.getSender()));
		cv.put("anotherId", String.valueOf(entity.getReceiver()));
		// ContentValues keeps one value per key, so this raw sender value replaces the string put
		// two lines above.
		cv.put("fromId", entity.getSender());
		cv.put("time", entity.getTime());
		cv.put("ver", entity.getVer());
		entity.setEncrypted();
		// When the content has @-text, only that text is stored; otherwise the whole content is
		// stored. Both go through PDEEngine.encode.
		String msg = MessageUtil.extractAtText((CharSequence) entity.getMsgContent());
		if (TextUtils.isEmpty(msg)) {
			cv.put("content", PDEEngine.encode(entity.getMsgContent()));
		} else {
			cv.put("content", PDEEngine.encode(msg));
		}
		if (entity.getMediaUrl() != null) {
			cv.put("mediaUrl", entity.getMediaUrl());
		}
		cv.put("type", entity.getType());
		cv.put("msgId", entity.getMsgId());
		cv.put("duration", entity.getDuration());
		cv.put("extraId", entity.getExtraId());
		if (entity.getExtraString() == null && entity.getExtra() != null) {
			entity.setExtraString(entity.getExtra().toString());
		}
		if (entity.getExtraString() != null) {
			cv.put("extra", entity.getExtraString());
		}
		cv.put("usercp", entity.getUsercp());
		cv.put("status", entity.getStatus());
		// New rows start with reserved1 "0"; markRead and updateMessageState later set it to "1".
		cv.put("reserved1", "0");
		cv.put("reserved3", entity.getReserved3());
		// reserved2 holds faceId for type 7 and animat for type 5; rows of any other type get no
		// reserved2 value.
		if (entity.getType() == 7) {
			cv.put("reserved2", entity.getFaceId());
		} else if (entity.getType() == 5) {
			cv.put("reserved2", entity.getAnimat());
		}

		// tag直接保存到attach
		if(!TextUtils.isEmpty(entity.getTips())) {
			// An existing attach JSON is parsed so that its other fields survive and only tag is
			// replaced; the rewritten attach is then stored just below.
			CacheInfo info;
			if(!TextUtils.isEmpty(entity.getAttach())) {
				info = CacheInfo.fromJson(entity.getAttach());
			} else { 
				info = new CacheInfo();
			}
			info.tag = entity.getTips();
			entity.setAttach(CacheInfo.toJson(info));
		}

		if (entity.getAttach() != null) {
			cv.put("attach", entity.getAttach());
		}
		// The sender's sex is kept in the reserved4 column.
		cv.put("reserved4", entity.getSex());
		cv.put("mChatType", entity.getChatType());
		if (entity.getNick() != null) {
			cv.put("nick", entity.getNick());
		}
		if (entity.getAvatar() != null) {
			cv.put("avatar", entity.getAvatar());
		}
		cv.put("isVip", entity.isVip() ? 1 : 0);
		cv.put("broadcstSendStatus", entity.getBroadcastStatus());
		return cv;
	}

	/**
	 * Inserts the row, then checks for a level change. This runs only for a private type 5 message
	 * received by the current user, and only when the account's sex is 0. Example: cached level 3
	 * and message level 5 give a Male_Level_Up from 3 to 5, and the cache becomes 5.
	 */
	public static void insertMessage(final MessageInfo entity) {
		if (entity == null) {
			return;
		}
		final ContentValues cv = toContentValues(entity);
        getHelper().insert(CONTENT_MSG_URI, cv);

	// Level tracking runs only after the insert, and only for this narrow case; every other
	// message is just stored.
	if (entity.isPrivate() && AccountManager.getInstance().getSex() == 0 && entity.getType() == 5) {
			long userId = AccountManager.getInstance().getUserIdLong();
			int cacheLevel = AppSettings.getLevel(AppContext.getInstance().getApplicationContext(), userId);
            int newLevel = entity.getUserLevel();

            if(userId == entity.getReceiver()) {
                // A cached level of 0 means no level is stored yet, so nothing is recorded and the
                // cache is not set here.
                if(cacheLevel != 0 && cacheLevel < newLevel) {
                    LevelUpState state = LevelUpState.getInstance();

                    // If a female level-up is already pending, it is kept. It is only widened to
                    // the higher new level, and its original starting level (state.getLevel()) is
                    // preserved.
                    if (state.getType() != LevelUpType.Female_Level_Up) {
                        state.set(userId, LevelUpType.Male_Level_Up, cacheLevel, newLevel);
                        AppSettings.setLevel(AppContext.getInstance().getApplicationContext(), userId, newLevel);
                    } else if (newLevel > state.getValue()) {
                        state.set(userId, LevelUpType.Female_Level_Up, state.getLevel(), newLevel);
                        AppSettings.setLevel(AppContext.getInstance().getApplicationContext(), userId, newLevel);
                    }
                }
            }
		}
	}

	/**
	 * Collects the distinct extraId values of type 5 messages in mChatType 0 that vUserId sent to
	 * anotherId. Only that one direction is searched, because fromId and anotherId are each fixed.
	 * Returns an empty list when nothing matches or the cursor is null.
	 */
	public static List<Long> getExtraIds(long vUserId, long anotherId) {
		List<Long> rt = new ArrayList<Long>();
		String[] projs = new String[] { "DISTINCT extraId" };
		String selections = "fromId=? And anotherId=? And  type=5 And mChatType=0 ";
		String[] selectionArgs = new String[] { String.valueOf(vUserId), String.valueOf(anotherId) };
		Cursor c = getHelper().query(CONTENT_MSG_URI, projs, selections,
				selectionArgs, null);
		if (c != null) {
			int index = c.getColumnIndex("extraId");
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				rt.add(c.getLong(index));
			}
			c.close();
		}
		return rt;
	}

	/**
	 * Returns messages between the two ids in either direction, with time at or after firstTime,
	 * oldest first. The window is limit (startPage+1)*10+addition and offset
	 * computeOffset(count)-addition, which is the newest (startPage+1)*10 rows plus addition older
	 * ones. Example: 45 rows, startPage 1 and addition 0 give limit 20 and offset 25, so rows 26
	 * to 45.
	 */
	public static Cursor queryMessagePage(long firstTime, int startPage, long anotherId, long vUserId, long addition, boolean filter) {
		StringBuilder bd = new StringBuilder();
		// The pair "(anotherId,vUserId)" is matched against both anotherId and fromId, so messages
		// in both directions are included.
		bd.append("(").append(anotherId).append(",").append(vUserId).append(")");
		StringBuilder selection = new StringBuilder();
		selection.append("anotherId").append(" IN ").append(bd.toString()).append(" AND ").append("fromId").append(" IN ").append(bd.toString()).append(" AND ").append("time").append(">=?")
				.append(" AND mChatType=0");
		String[] selectionArgs = new String[] { String.valueOf(firstTime) };

		// countMessages applies the same filter, so the offset is computed over the same kind of
		// rows that are returned.
		if(filter) {
			selection.append(" AND status =1");
			selection.append(" AND type IN(0,1,2,3,4,5,7,14,15,19)");
		}

		StringBuilder sortOrder = new StringBuilder();
			sortOrder.append("time").append(" ASC ")
				.append("limit ")
				.append((startPage + 1) * 10 + addition)
				.append(" offset ")
				.append(computeOffset(countMessages(anotherId, vUserId, filter), startPage)
						- addition);

		return getHelper().query(CONTENT_MSG_URI, null, selection.toString(),
				selectionArgs, sortOrder.toString());
	}

	/**
	 * Returns only msgId, fromId and time of messages with time between offsetTime and endTime
	 * inclusive, oldest first. Both branches keep only status 1 rows of the listed types.
	 */
	public static Cursor queryMessagesInRange(long endTime, long offsetTime, long anotherId, long vUserId, boolean filter) {
		// With offsetTime 0 the range shrinks to time equal to endTime.
		if (offsetTime == 0) {
			offsetTime = endTime;
		}

		StringBuilder bd = new StringBuilder();
		bd.append("(").append(anotherId).append(",").append(vUserId).append(")");
		StringBuilder selection = new StringBuilder();
        // With filter set, the rows must lie between the two ids in either direction. Without it,
        // any row whose anotherId equals anotherId matches, whoever sent it.
        if(filter) {
            selection.append("anotherId").append(" IN ").append(bd.toString())
                    .append(" AND ").append("fromId").append(" IN ").append(bd.toString())
                    .append(" AND ").append("time").append(">=? AND ").append("time").append(" <=? ")
                    .append(" AND type IN(0,1,2,3,4,5,7,14,15,19)")
                    .append(" AND ").append("status=1");
        } else {
            selection.append("anotherId").append(" = ").append(anotherId)
                    .append(" AND ").append("time").append(">=? AND ").append("time").append(" <=? ")
                    .append(" AND type IN(0,1,2,3,4,5,7,14,15,19)")
                    .append(" AND ").append("status=1");
        }

		String[] selectionArgs = new String[] { String.valueOf(offsetTime), String.valueOf(endTime) };
		StringBuilder sortOrder = new StringBuilder();
		sortOrder.append("time").append(" ASC ");
		return getHelper().query(CONTENT_MSG_URI,
				new String[] { String.valueOf("msgId"), String.valueOf("fromId"), String.valueOf("time") },
				selection.toString(), selectionArgs, sortOrder.toString());
	}
	
	/**
	 * Counts rows by running the full query and reading getCount. It uses the same pair, mChatType
	 * and filter conditions as queryMessagePage, with no time bound.
	 */
	private static int countMessages(long anotherId, long vUserId, boolean filter) {
		StringBuilder bd = new StringBuilder();
		bd.append("(").append(anotherId).append(",").append(vUserId).append(")");
		StringBuilder selection = new StringBuilder();
		selection.append("anotherId").append(" IN ").append(bd.toString()).append(" AND ").append("fromId").append(" IN ").append(bd.toString()).append(" AND mChatType=0");

		if(filter) {
			selection.append(" AND status =1");
			selection.append(" AND type IN(0,1,2,3,4,5,7,14,15,19)");
		}

		Cursor cursor = getHelper().query(CONTENT_MSG_URI, null, selection.toString(), null, null);
		int msgNum = cursor.getCount();
		cursor.close();
		return msgNum;
	}

	/**
	 * Group version of queryMessagePage. anotherId is the group id and mChatType is 1. The filter
	 * adds only status 1, with no type list, and the window is computed the same way.
	 */
	public static Cursor queryGroupMessagePage(long firstTime, int startPage, long anotherId, long addition, boolean filter) {
		//sql
		StringBuilder selection = new StringBuilder();
		selection.append("anotherId").append("=?").append(" AND ").append("time").append(">=?").append(" AND mChatType=1");

		if(filter) {
			selection.append(" AND status =1");
		}

		String[] selectionArgs = new String[] { String.valueOf(anotherId), String.valueOf(firstTime) };

		StringBuilder sortOrder = new StringBuilder();
		sortOrder.append("time").append(" ASC ")
			.append("limit ")
			.append((startPage + 1) * 10 + addition)
			.append(" offset ")
			.append(computeOffset(countGroupMessages(anotherId, filter), startPage) - addition);
		Cursor c = getHelper().query(CONTENT_MSG_URI, null, selection.toString(), selectionArgs, sortOrder.toString());
		return c;
	}

	/**
	 * Counts the group's rows with the same conditions as queryGroupMessagePage apart from the
	 * time bound.
	 */
	private static int countGroupMessages(long anotherId, boolean filter) {
		StringBuilder selection = new StringBuilder();
		selection.append("anotherId").append("=?").append(" AND mChatType=1");

		if(filter) {
			selection.append(" AND status =1");
		}

		String[] selectionArgs = new String[] { String.valueOf(anotherId) };
		Cursor cursor = getHelper().query(CONTENT_MSG_URI, null, selection.toString(), selectionArgs, null);
		int msgNum = cursor.getCount();
		cursor.close();
		return msgNum;
	}

	/**
	 * Below 10 rows the offset is 0. Otherwise it is the count minus the rows of pages 0 through
	 * startPage. Example: 35 rows and startPage 0 give 25. With startPage 4 the result is -15, and
	 * SQLite treats a negative OFFSET as zero.
	 */
	private static int computeOffset(int numOfMsgs, int startPage) {
		return numOfMsgs < 10 ? 0 : (numOfMsgs - (startPage + 1) * 10);
	}

	/**
	 * Finds the peer for a private chat (whichever of receiver and sender is not the current user)
	 * or the group id for any other chat, then returns the oldest message of that conversation.
	 * Returns null when there is none.
	 */
	public static MessageInfo getFirstMessage(MessageInfo info) {
		MessageInfo item = null;
		long receiver = 0, group = 0;
		long vUserId = AccountManager.getInstance().getUserIdLong();

		if(info.isPrivate()) {
			receiver =info.getReceiver() != vUserId ? info.getReceiver() : info.getSender();
		} else {
			group = info.getReceiver();
		}

		WhereClause clause = buildConversationClause(receiver, group, info.getChatType());
		String selection = clause.selection;
		String[] selectionArgs = clause.selectionArgs;
		StringBuilder sortOrder = new StringBuilder();
		sortOrder.append("time").append(" ASC ")
				.append("limit ")
				.append(1);
		Cursor c = getHelper().query(CONTENT_MSG_URI, null, selection.toString(), selectionArgs, sortOrder.toString());
		if (c != null) {
			// The loop reads only the first row and then breaks; the limit 1 makes that row the
			// oldest.
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				item = MessageInfo.getMessageInfo(c);
				break;
			}
			c.close();
		}

		return item;
	}

	/**
	 * Marks one message read by setting reserved1 to "1" on its key-matched row; a null message
	 * does nothing.
	 */
	public static void markRead(MessageInfo msg) {
		if(msg != null) {
			WhereClause clause = buildKeyClause(msg.getSender(), msg.getMsgId(), msg.getChatType());

			String selection = clause.selection;
			String[] selectionArgs = clause.selectionArgs;

			ContentValues cv = new ContentValues();
			cv.put("reserved1", "1");
			getHelper().update(CONTENT_MSG_URI, cv, selection.toString(), selectionArgs);
		}
	}

	/**
	 * The row is matched by sender, exact time and chat type instead of msgId, so every row
	 * sharing those three values is updated.
	 */
	public static void updateReserved3(MessageInfo msg) {
		if(msg != null) {
			StringBuilder selection = new StringBuilder();
			selection.append("fromId").append("=?").append(" AND ").append("time").append("=?").append(" AND ").append("mChatType").append("=?");

			String[] selectionArgs = new String[] {String.valueOf(msg.getSender()), String.valueOf(msg.getTime()), String.valueOf(msg.getChatType())};

			ContentValues cv = new ContentValues();
			cv.put("reserved3", msg.getReserved3());
			getHelper().update(CONTENT_MSG_URI, cv, selection.toString(), selectionArgs);
		}
	}

	/**
	 * Because the row is matched by the message's own msgId, writing msgId back leaves it as it
	 * was. attach is written only when non-null, extra only when non-empty, and usercp only for
	 * type 5. This may also fill the message's extraString from extra.
	 */
	public static void updateMessage(MessageInfo msg) {
		if(msg != null) {
			WhereClause clause = buildKeyClause(msg.getSender(), msg.getMsgId(), msg.getChatType());

			String selection = clause.selection;
			String[] selectionArgs = clause.selectionArgs;

			ContentValues cv = new ContentValues();
			cv.put("msgId", msg.getMsgId());
			cv.put("status", msg.getStatus());
			cv.put("broadcstSendStatus", msg.getBroadcastStatus());
			if(msg.getAttach() != null) {
				cv.put("attach", msg.getAttach());
			}
			if(TextUtils.isEmpty(msg.getExtraString()) && msg.getExtra() != null) {
				msg.setExtraString(msg.getExtra().toString());
			}
			if(!TextUtils.isEmpty(msg.getExtraString())) {
				cv.put("extra", msg.getExtraString());
			}
			if(msg.getType() == 5) {
				cv.put("usercp", msg.getUsercp());
			}
			getHelper().update(CONTENT_MSG_URI, cv, selection.toString(), selectionArgs);
		}
	}

    /**
     * Finds the row by the earlier id srcMsgId and moves it to the message's current msgId and
     * time. Unlike updateMessage, attach is put even when it is null, which sets that column to
     * NULL.
     */
    public static void updateMessageAt(MessageInfo msg, long srcMsgId) {
        if(msg != null) {
            WhereClause clause = buildKeyClause(msg.getSender(), srcMsgId, msg.getChatType());

            String selection = clause.selection;
            String[] selectionArgs = clause.selectionArgs;

            ContentValues cv = new ContentValues();
            cv.put("msgId", msg.getMsgId());
            cv.put("status", msg.getStatus());
            cv.put("time", msg.getTime());
            cv.put("attach", msg.getAttach());
            cv.put("broadcstSendStatus", msg.getBroadcastStatus());
            if(TextUtils.isEmpty(msg.getExtraString()) && msg.getExtra() != null) {
                msg.setExtraString(msg.getExtra().toString());
            }
            if(!TextUtils.isEmpty(msg.getExtraString())) {
                cv.put("extra", msg.getExtraString());
            }
            if(msg.getType() == 5) {
                cv.put("usercp", msg.getUsercp());
            }

            getHelper().update(CONTENT_MSG_URI, cv, selection.toString(), selectionArgs);
        }
    }

	/**
	 * The row is matched by sender, time, chat type and extraId. getExtra() must be non-null here,
	 * because toString is called on it directly.
	 */
	public static void updateExtra(MessageInfo msg) {
		StringBuilder selection = new StringBuilder();
		selection.append("fromId").append("=?").append(" AND ").append("time").append("=?").append(" AND ").append("mChatType").append("=?").append(" AND ").append("extraId").append("=?");

		String[] selectionArgs = new String[] {String.valueOf(msg.getSender()), String.valueOf(msg.getTime()), String.valueOf(msg.getChatType()), String.valueOf(msg.getExtraId())};

		ContentValues cv = new ContentValues();
		cv.put("extra", msg.getExtra().toString());
		getHelper().update(CONTENT_MSG_URI, cv, selection.toString(), selectionArgs);
	}

	/**
	 * The order of steps matters. The attachment is read first, because getAttachment queries the
	 * row that removeMessage deletes. Files named by id, url and localPath are then deleted, and
	 * the cache file named by extra is released. Next the row is removed, and finally the chat
	 * item is repointed to the latest remaining message or deleted if none remain.
	 */
	public static void deleteMessage(MessageInfo msg) {
		if(msg != null) {
			CacheInfo info = getAttachment(msg);
			if(info != null) {
				// delete info
                deleteFile(info.id);
                deleteFile(info.url);
                deleteFile(info.localPath);

				if(!TextUtils.isEmpty(info.extra)) {
					CacheFile cacheFile = CacheStorage.getCacheFile(info.extra);
					if (cacheFile != null) {
						cacheFile.release();
					}
				}
			}

			// The peer or group is worked out the same way as in getFirstMessage, for the chat
			// item lookup that follows.
			long anotherId = 0, groupId = 0;
			long vUserId = AccountManager.getInstance().getUserIdLong();
			if(msg.isPrivate()) {
				anotherId = msg.getReceiver() != vUserId ? msg.getReceiver() : msg.getSender();
			} else {
				groupId = msg.getReceiver();
			}

			removeMessage(msg);

			// delete chat item
			if(ChatDbWriter.exists(msg.getSender(), msg.getMsgId(), msg.getChatType())) {
				MessageInfo latest = getLatestMessage(anotherId, groupId,
						msg.getChatType());
				ChatItemInfo item = ChatDbWriter.getChatItem(anotherId, groupId, msg.getChatType());
				if(item != null) {
					// The chat item is repointed only if it showed the deleted message. If the
					// conversation is now empty, the item is deleted whichever message it showed.
					if(latest != null) {
						if(msg.getMsgId() == item.getMessage().getMsgId()) {
							item.setMessage(latest);
							ChatDbWriter.updateChatItem(item);
						}
					} else {
						ChatDbWriter.deleteChatItem(anotherId, groupId, msg.getChatType());
					}
				}
			}
		}
	}
	
	/**
	 * Skips null or empty paths and files that do not exist; the result of delete is not checked.
	 */
	private static void deleteFile(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Deletes only the database row. deleteMessage adds the cleanup of files and the chat item.
	 */
	public static void removeMessage(MessageInfo msg) {
		WhereClause clause = buildKeyClause(msg.getSender(), msg.getMsgId(), msg.getChatType());

		String selection = clause.selection;
		String[] selectionArgs = clause.selectionArgs;
		getHelper().delete(CONTENT_MSG_URI, selection, selectionArgs);
	}

	/**
	 * Parses the attach JSON of the first key-matched row. Returns null when no row matches or
	 * attach is empty.
	 */
	public static CacheInfo getAttachment(MessageInfo msg) {
		CacheInfo info = null;
		WhereClause clause = buildKeyClause(msg.getSender(), msg.getMsgId(), msg.getChatType());

		String selection = clause.selection;
		String[] selectionArgs = clause.selectionArgs;

		String attachJson = null;

		Cursor c = getHelper().query(CONTENT_MSG_URI, new String[] {"attach"}, selection.toString(), selectionArgs, null);
		if(c != null) {
			if(c.moveToFirst()) {
				attachJson = c.getString(c.getColumnIndex("attach"));
				if(!TextUtils.isEmpty(attachJson)) {
					info = CacheInfo.fromJson(attachJson);
				}
			}
			c.close();
		}

		return info;
	}

	/**
	 * anotherId is used here as the fromId part of the key clause. The row is built with the
	 * MessageInfo(c, 0) constructor rather than getMessageInfo.
	 */
	public static MessageInfo getMessage(long anotherId, long msgId, int chatType) {
		MessageInfo message = null;
		WhereClause clause = buildKeyClause(anotherId, msgId, chatType);

		String selection = clause.selection;
		String[] selectionArgs = clause.selectionArgs;

		Cursor c = getHelper().query(CONTENT_MSG_URI, null, selection.toString(), selectionArgs, null);
		if(c != null) {
			if(c.moveToFirst()) {
				message = new MessageInfo(c, 0);
			}
			c.close();
		}
		return message;
	}

	/**
	 * Returns the newest message of the conversation by time, or null if it has none.
	 */
	public static MessageInfo getLatestMessage(long anotherId, long groupId, int chatType) {
		MessageInfo message = null;
		WhereClause clause = buildConversationClause(anotherId, groupId, chatType);

		String selection = clause.selection;
		String[] selectionArgs = clause.selectionArgs;

		Cursor c = getHelper().query(CONTENT_MSG_URI, null, selection.toString(), selectionArgs, "time DESC limit 1");

		if(c != null) {
			if(c.moveToFirst()) {
				message = MessageInfo.getMessageInfo(c);
			}
			c.close();
		}

		return message;
	}
	
	/**
	 * Deletes every row of the conversation; unlike deleteMessage, it releases no files and does
	 * not touch the chat item.
	 */
	public static void deleteMessages(long anotherId, long groupId, int chatType) {
		WhereClause clause = buildConversationClause(anotherId, groupId, chatType);

		String selection = clause.selection;
		String[] selectionArgs = clause.selectionArgs;

		getHelper().delete(CONTENT_MSG_URI, selection, selectionArgs);
	}

	/**
	 * Replaces attach with the JSON of cacheInfo; it does nothing when either argument is null.
	 */
	public static void updateAttachment(MessageInfo msg, CacheInfo cacheInfo) {
		if(msg != null && cacheInfo != null) {
			WhereClause clause = buildKeyClause(msg.getSender(), msg.getMsgId(), msg.getChatType());

			String selection = clause.selection;
			String[] selectionArgs = clause.selectionArgs;

			ContentValues values = new ContentValues();
			String attach = CacheInfo.toJson(cacheInfo);
			values.put("attach", attach);
			getHelper().updateRow(CONTENT_MSG_URI, values, selection.toString(), selectionArgs);
		}
	}
	
	/**
	 * The same msgId from two different senders, or in two chat types, refers to two distinct
	 * rows.
	 */
	private static WhereClause buildKeyClause(long from, long msgId, int chatType) {
		StringBuilder selection = new StringBuilder();
		selection.append("fromId").append("=?").append(" AND ").append("msgId").append("=?").append(" AND ").append("mChatType").append("=?");

		String[] selectionArgs = new String[] {String.valueOf(from), String.valueOf(msgId), String.valueOf(chatType)};
		return new WhereClause(selection.toString(), selectionArgs);
	}
	
	/**
	 * A private conversation matches rows where anotherId or fromId equals the peer, so both
	 * directions match and groupId is ignored. Example: peer 42 gives the args "42", "42" and the
	 * chat type. Other chat types match anotherId against groupId and ignore anotherId.
	 */
	private static WhereClause buildConversationClause(long anotherId, long groupId, int chatType) {
		StringBuilder selection = new StringBuilder();

		String[] selectionArgs;
		if(MessageInfo.isPrivate(chatType)) {
			selection.append(" ( ").append("anotherId").append("=?").append(" or ").append("fromId").append("=?").append(" ) ").append(" And ").append("mChatType").append("=?");
			selectionArgs = new String[] {String.valueOf(anotherId), String.valueOf(anotherId), String.valueOf(chatType)};
		} else {
			selection.append("anotherId").append("=?").append(" And ").append("mChatType").append("=?");
			selectionArgs = new String[] {String.valueOf(groupId), String.valueOf(chatType)};
		}

		return new WhereClause(selection.toString(), selectionArgs);
	}

	/**
	 * Turns off ChatCursorLoader's refresh flag before the batch. Batches longer than 2000 run in
	 * a single transaction on the writable database. infos must be non-null.
	 */
	public static void insertGroupMessages(GroupChatInfo[] infos) {
		ChatCursorLoader.setNeedRefresh(false);
		boolean transaction = infos.length > 2000;
		SQLiteDatabase database = null;
		if(transaction) {
			database = getHelper().getHelper().getWritableDatabase();
			database.beginTransaction();
		}
		for(int i = 0, length = infos.length;i < length;i ++) {
			GroupChatInfo info = infos[i];
			MessageInfo msg = info.getMessage();
			switch (msg.getType()) {
			case 0:
			case 6:
				// Only types 0 and 6 have their content passed through PDEEngine.decode before
				// insertion.
				msg.setMsgContent(PDEEngine.decode(msg.getMsgContent()));
				break;
			}
			// Sender details are copied from the batch entry onto the message so that
			// toContentValues stores nick, sex, avatar and VIP with the row.
			msg.setNick(info.getSenderInfo().getNick());
			msg.setSex(info.getSenderInfo().getSex());
			msg.setAvatar(info.getSenderInfo().getPortraitUrl192());
			msg.setIsVip(info.getSenderInfo().isVip()); // 设置是否是VIP，并存入DB。
			// Status 1 is what the filtered page and range queries require, so these messages
			// appear there.
			msg.setStatus(1);
			// 过滤掉已经接收过的消息
			if(!exists(msg)) {
				insertMessage(msg);
			}
		}
		if(transaction) {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}
	/**
	 * Looks for an existing row by receiver (the group id), chat type and msgId. Only rows of type
	 * 0 or 2 count, so a stored row of any other type is not found.
	 */
	private static boolean exists(MessageInfo msg) {
		WhereClause clause = buildExistsClause(msg.getReceiver(), msg.getMsgId(), msg.getChatType());

		String selection = clause.selection;
		String[] selectionArgs = clause.selectionArgs;

		Cursor c = getHelper().query(CONTENT_MSG_URI, null, selection.toString() , selectionArgs, null);

		int num = c.getCount();
		c.close();
		return num > 0;
	}
	private static WhereClause buildExistsClause(long anotherId, long msgId, int chatType) {
		StringBuilder selection = new StringBuilder();
		selection.append("anotherId").append("=?").append(" And ").append("mChatType").append("=?")
            .append(" And ").append("msgId").append("=?").append(" And ").append("type").append(" in(0,2)");

		String[] selectionArgs = new String[] {String.valueOf(anotherId), String.valueOf(chatType), String.valueOf(msgId)};
		return new WhereClause(selection.toString(), selectionArgs);
	}
	
	// 修复最新消息问题。
	public static void fixLatestMessage(long anotherId, long groupId, int chatType) {
		// Acts only when the chat item exists and holds a message. The latest message is looked up
		// with that stored message's chat type, and the item is rewritten only when the msgIds
		// differ. If the conversation has no messages, the item is left unchanged.
		ChatItemInfo item = ChatDbWriter.getChatItem(anotherId, groupId, chatType);
		if(item != null) {
			if(item.getMessage() == null) {
				return;
			}
			AccountManager.getInstance().getUserIdLong();
			MessageInfo info = MessageDao.getLatestMessage(anotherId, groupId,
					item.getMessage().getChatType());
			if(info != null) {
					if(item.getMessage().getMsgId() != info.getMsgId()) {
						item.setMessage(info);
						ChatDbWriter.updateChatItem(item);
					}
			}
		}
	}

	// 把mediaUrl保存到attach里
	public static void updateMediaUrl(MessageInfo msg) {
		// Replaces the whole attach with a new CacheInfo whose id is the mediaUrl, so any earlier
		// attach fields, such as tag, are dropped.
		WhereClause clause = buildKeyClause(msg.getSender(), msg.getMsgId(), msg.getChatType());

		String selection = clause.selection;
		String[] selectionArgs = clause.selectionArgs;

		ContentValues values = new ContentValues();
		CacheInfo info = new CacheInfo();
		info.setId(msg.getMediaUrl());
		String attach = CacheInfo.toJson(info);
		values.put("attach", attach);
		getHelper().update(CONTENT_MSG_URI, values, selection.toString(), selectionArgs);
	}

	/**
	 * Returns type 1 and type 2 messages between me and user in either direction, in any chat
	 * type, oldest first. The ids are formatted straight into the SQL, so no selection args are
	 * passed.
	 */
	public static List<MessageInfo> getChatMessages(Long user, Long me) {
		List<MessageInfo> messages = new ArrayList<>();
		String users = String.format(Locale.CHINA, "(%d,%d)", me, user);
		String sql = String.format(Locale.CHINA, "%s IN %s AND %s IN %s AND (%s = %d OR %s = %s)",
				"anotherId", users, "fromId", users, "type", 2, "type", 1);
		String orderBy = String.format(Locale.CHINA, "%s ASC", "time");

		Cursor cursor = getHelper().query(CONTENT_MSG_URI, null,
				sql, null, orderBy);

		if (null != cursor) {
			while (cursor.moveToNext()) {
				MessageInfo messageInfo = MessageInfo.getMessageInfo(cursor);
				messages.add(messageInfo);
			}
			cursor.close();
		}

		return messages;
	}

	/**
	 * Returns type 1 and type 2 rows whose anotherId is userId from any sender, oldest first.
	 */
	public static List<MessageInfo> getSystemMessages(Long userId) {
		List<MessageInfo> messages = new ArrayList<>();
		String sql = String.format(Locale.CHINA, "%s = %s AND (%s = %d OR %s = %s)",
                "anotherId", userId, "type", 2, "type", 1);
		String orderBy = String.format(Locale.CHINA, "%s ASC", "time");

		Cursor cursor = getHelper().query(CONTENT_MSG_URI, null,
				sql, null, orderBy);

		if (null != cursor) {
			while (cursor.moveToNext()) {
				MessageInfo messageInfo = MessageInfo.getMessageInfo(cursor);
				messages.add(messageInfo);
			}
			cursor.close();
		}

		return messages;
	}
	/**
	 * This and the next two methods forward to insertMessage, updateMessage and deleteMessage,
	 * with the same null handling and side effects.
	 */
	public static void insert(MessageInfo msg) {
		insertMessage(msg);
	}

	public static void update(MessageInfo msg) {
		updateMessage(msg);
	}

	public static void delete(MessageInfo msg) {
		deleteMessage(msg);
	}

	/**
	 * When a chat screen closes, its conversation's list entry is brought back to the latest
	 * stored message.
	 */
	public static void onSessionClosed(long anotherId, long groupId, int chatType) {
		fixLatestMessage(anotherId, groupId, chatType);
	}

	/**
	 * Marks every message of the conversation read (reserved1 "1", as markRead does for one).
	 */
	public static void updateMessageState(long anotherId, long groupId, int chatType) {
		// A private conversation marks rows in both directions with the peer; a group conversation
		// marks every row of the group.
		WhereClause clause = buildConversationClause(anotherId, groupId, chatType);
		ContentValues cv = new ContentValues();
		cv.put("reserved1", "1");
		getHelper().update(CONTENT_MSG_URI, cv, clause.selection, clause.selectionArgs);
	}
}
