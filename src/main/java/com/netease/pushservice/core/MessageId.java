/*
 * Wraps a message's JSON together with a user, and defines equality by the msgId and user fields
 * inside that JSON.
 */
package com.netease.pushservice.core;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.pushservice.util.Logger;

/**
 * 
 * 标记消息
 * 
 * 
 */
public class MessageId {

	private JSONObject json;
	private String user;
	private static final String logTag = Logger.getTag(MessageId.class);

	/**
	 * 构造函数
	 */
	public MessageId(String user, JSONObject json) {
		this.user = user;
		this.json = json;
	}

	/**
	 * 返回消息的json内容
	 * @return {@link JSONObject}
	 */
	protected JSONObject getJson() {
		return json;
	}

	/**
	 * 按 msgId 和 user 判断是否相等，解析失败时不相等
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MessageId)) {
			return false;
		}
		JSONObject targetJson = ((MessageId) o).getJson();
		JSONObject thisJson = this.getJson();
		// A missing user field compares as the empty string, so msgId 7 with no user equals msgId
		// 7 with user ""; a missing msgId on either side throws and leaves equal false.
		String u = "";
		String targetUser = "";
		boolean equal = false;
		try {
			String msgId = thisJson.getString("msgId");
			if (thisJson.has("user")) {
				u = thisJson.getString("user");
			}
			String targetMsgId = targetJson.getString("msgId");
			if (targetJson.has("user")) {
				targetUser = targetJson.getString("user");
			}
			equal = msgId.equals(targetMsgId) && u.equals(targetUser);
		} catch (JSONException e) {
			Logger.error(logTag, "transform to json failed --> exception ", e);
		}
		return equal;
	}
}
