/*
 * Acknowledges a batch of received push messages on a background thread. It folds the JSON message
 * array into one set of message ids, a semicolon-joined type string and a user, then has the
 * owning service send one ack message for the domain.
 */
package com.netease.pushservice.core;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.MessageUtil;

class AckThread extends Thread {

	private String domain;
	private JSONArray messages;
	private String appKey;
	final NetEasePushMessageService_V1 service;
	private final String logTag = Logger.getTag(AckThread.class);

	public AckThread(NetEasePushMessageService_V1 service, String domain,
			JSONArray msgArray, String appKey) {

		this.service = service;
		this.domain = domain;
		this.messages = msgArray;
		this.appKey = appKey;
	}

	@Override
	public void run() {
		Logger.debug(logTag, "AckThread run()...");
		// A set, so a message id repeated in the batch is acknowledged only once.
		Set<String> msgIds = new HashSet<String>();
		String types = "";
		String user = null;
		if (messages == null) {
			Logger.debug(logTag, "ack message is null.");
		} else {
			for (int i = 0; i < messages.length(); i++) {
				JSONObject json;
				try {
					json = messages.getJSONObject(i);
					// Each entry overwrites user, so the ack carries the user of the last entry
					// whose user field was read.
					user = json.getString("user");
					msgIds.add(json.getString("msgId"));
					if (json.has("type")) {
						types += json.getString("type");
					}
					// The separator depends on position, not on whether a type was present, so two
					// entries where only the second has type x give ";x".
					if (i != messages.length() - 1) {
						types += ";";
					}
				} catch (JSONException e) {
					Logger.error(logTag,
							"resolve specify message failed --> JSON exception ",
							e);
				}
			}
			Logger.info(logTag, "ack user:"+user);
			String ackMessage = MessageUtil.transformJSONData(MessageType.ack,null, msgIds, user,types,appKey);
			service.send(MessageType.ack, domain, ackMessage);
		}

	}

}
