/*
 * Implements the message service operations inside the push service process. Each sending
 * operation first reads the domain's status from the owning service; status 0 makes it broadcast a
 * local ack of the matching ack type, with the caller's header as msgId and code 530, instead of
 * sending anything. Otherwise it builds a JSON payload with MessageUtil and hands it to the
 * service's send. isRegistered and isConnected answer from the status cache and the MQTT client
 * without any network traffic.
 */
package com.netease.pushservice.core;

import android.os.Build;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.MessageUtil;

/**
 * Implementation of the rpc service stub
 */
class PushServiceStub extends MessageServiceStub {

	/**
	 * Reference to the containing service
	 */
	final NetEasePushMessageService_V1 service;

	PushServiceStub(NetEasePushMessageService_V1 srv) {
		this.service = srv;
	}

	@Override
	public void register(String header, String domain, String extra, String key, Map data) {

		Logger.debug(NetEasePushMessageService_V1.TAG, "register()...");

		/**
		 * Status 1 or 2 may register; otherwise reply with code 530 when
		 * the service is not connected (0), or 440 when already registered.
		 */
		Integer status = this.service.getStatus(domain);
		if (status.intValue() >= 1 && status.intValue() <= 2) {
			// Device model and OS release come from Build at call time; device id and SDK version
			// come from the owning service.
			String jsonData = MessageUtil.transformJSONData(MessageType.register, data, null,
					this.service.deviceId, Build.MODEL, Build.VERSION.RELEASE, this.service.sdkVersion, key, extra,
					header);
			this.service.send(MessageType.register, domain, jsonData);
			Logger.info(NetEasePushMessageService_V1.TAG, "send register message, domain is " + domain);
		} else {
			JSONObject json = new JSONObject();
			if (status.intValue() == 0) {
				Logger.info(NetEasePushMessageService_V1.TAG, "service is not connected.");
				try {
					json.put("msgId", header);
					json.put("code", 530);
				} catch (JSONException e) {
					Logger.error(NetEasePushMessageService_V1.TAG, "send register request put json error");
				}
			} else {
				// Every status other than 0, 1 and 2 lands here, so an unexpected or negative
				// status also gets 440.
				try {
					json.put("msgId", header);
					json.put("code", 440);
				} catch (JSONException e) {
					Logger.error(NetEasePushMessageService_V1.TAG, "send register request put json error");
				}
				Logger.info(NetEasePushMessageService_V1.TAG, domain + " has registered before.");
			}
			// The ack is delivered locally rather than sent; the third argument is the domain, a
			// slash and the ack type name, e.g. d/registerack for domain d.
			this.service.broadcastReceivedMessage(MessageType.registerack, domain, domain
					+ "/" + MessageType.registerack, json.toString());
		}
	}

	/**
	 * If the domain's cached status is registered (3), return true, otherwise false.
	 */
	@Override
	public boolean isRegistered(String domain) {

		Logger.debug(NetEasePushMessageService_V1.TAG, "isRegistered()...");

		boolean flag;
		// Reads the static cache directly rather than through getStatus; only status 3 counts as
		// registered, so 0, 1 and 2 all return false.
		Integer status = NetEasePushMessageService_V1.statusCache.get(domain);
		if (status.intValue() == 3) {
			Logger.info(NetEasePushMessageService_V1.TAG, domain + " is registered before.");
			flag = true;
		} else {
			Logger.info(NetEasePushMessageService_V1.TAG, domain + " is not registered before.");
			flag = false;
		}
		return flag;
	}

	@Override
	public void bindAccount(String header, String account, String domain, String version, String client,
			String bind_ack, String signature, String timestamp, boolean alias, Map filter) {

		Logger.debug(NetEasePushMessageService_V1.TAG, "bindAccount()...");

		/**
		 * If service is not connected (status 0), reply with code 530
		 */
		Integer status = this.service.getStatus(domain);
		if (status.intValue() == 0) {
			Logger.info(NetEasePushMessageService_V1.TAG, "service is not connected.");
			JSONObject json = new JSONObject();
			try {
				json.put("msgId", header);
				json.put("code", 530);
			} catch (JSONException e) {
				Logger.error(NetEasePushMessageService_V1.TAG, "send bind account request put json error");
			}
			this.service.broadcastReceivedMessage(MessageType.bindack, domain, domain
					+ "/" + MessageType.bindack, json.toString());
		} else {
			// The token defaults to "0" and is replaced only when the domain has saved reconnect
			// data whose user map holds this account, e.g. a stored value t is sent as t.
			Map<String, String> headers = null;
			String token = "0";
			if (this.service.reconnectData != null && this.service.reconnectData.containsKey(domain)) {
				headers = this.service.reconnectData.get(domain).getUserTimes();
				if (headers != null && headers.containsKey(account)) {
					token = headers.get(account);
				}
			}
			// Created on the first bind if the owning service has none yet; every bind that passes
			// the status check then appends the domain.
			if (this.service.verifiedDomains == null) {
				this.service.verifiedDomains = new ArrayList<String>();
			}
			this.service.verifiedDomains.add(domain);
			// The binding is recorded in the service's reconnect data before either message is
			// sent.
			this.service.setReconnectData(domain, MessageType.bind, account, bind_ack);
			// Whether the domain has registered
			if (isRegistered(domain)) {
				Logger.info(NetEasePushMessageService_V1.TAG, domain + " is registered and is binding account: " + account);
				// A registered domain gets a reg_bind payload with alias as "yes" or "no" and no
				// device details; an unregistered one gets a bind payload that also carries device
				// model, OS release, SDK version and client.
				String jsonData = MessageUtil.transformJSONData(MessageType.reg_bind, filter, null,
						(alias ? "yes" : "no"), account, this.service.deviceId, token, header, bind_ack, version,
						signature, timestamp);
				this.service.send(MessageType.reg_bind, domain, jsonData);
				Logger.info(NetEasePushMessageService_V1.TAG, "send a reg_bind message and domain is " + domain
						+ " account is " + account);
			} else {
				Logger.info(NetEasePushMessageService_V1.TAG, domain + " is unregister and is binding account: " + account);
				String jsonData = MessageUtil.transformJSONData(MessageType.bind, filter, null, this.service.deviceId,
						Build.MODEL, Build.VERSION.RELEASE, this.service.sdkVersion, client, version, header, account,
						token, bind_ack, signature, timestamp);
				this.service.send(MessageType.bind, domain, jsonData);
				Logger.info(NetEasePushMessageService_V1.TAG, "send a bind message and domain is " + domain + " account is "
						+ account);
			}
		}
	}

	@Override
	public void cancelBind(String header, String domain, String account) {

		Logger.debug(NetEasePushMessageService_V1.TAG, "cancelBind()...");

		Integer status = this.service.getStatus(domain);
		if (status.intValue() == 0) {
			Logger.info(NetEasePushMessageService_V1.TAG, "service is not connected.");
			JSONObject json = new JSONObject();
			try {
				json.put("msgId", header);
				json.put("code", 530);
			} catch (JSONException e) {
				Logger.error(NetEasePushMessageService_V1.TAG, "send cancel bind request put json error");
			}
			this.service.broadcastReceivedMessage(MessageType.cancel_bindack, domain,
					domain + "/" + MessageType.cancel_bindack, json.toString());
		} else {
			// Unlike bindAccount, this path changes neither the reconnect data nor
			// verifiedDomains.
			String jsonData = MessageUtil.transformJSONData(MessageType.cancel_bind, null, null, account, header,
					this.service.deviceId);
			this.service.send(MessageType.cancel_bind, domain, jsonData.toString());
			Logger.info(NetEasePushMessageService_V1.TAG, "send a cancel_bind message and domain is " + domain
					+ " account is " + account);
		}

	}

	@Override
	public void sendMessage(String header, String domain, Map maps) {

		Logger.debug(NetEasePushMessageService_V1.TAG, "sendMessage()...");

		Integer status = this.service.getStatus(domain);
		if (status.intValue() == 0) {
			Logger.info(NetEasePushMessageService_V1.TAG, "service is not connected.");
			JSONObject json = new JSONObject();
			try {
				json.put("msgId", header);
				json.put("code", 530);
			} catch (JSONException e) {
				Logger.error(NetEasePushMessageService_V1.TAG, "send ordinary request put json error");
			}
			this.service.broadcastReceivedMessage(MessageType.ordinaryack, domain,
					domain + "/" + MessageType.ordinaryack, json.toString());
		} else {
			// Any non-zero status sends; unlike register, there is no registration check.
			String jsonData = MessageUtil
					.transformJSONData(MessageType.ordinary, maps, null, header, domain, this.service.deviceId);
			this.service.send(MessageType.ordinary, domain, jsonData.toString());
			Logger.info(NetEasePushMessageService_V1.TAG, "send an ordinary message and domain is " + domain);
		}

	}

	@Override
	public void reportInfo(String header, String domain, Map maps) {

		Logger.debug(NetEasePushMessageService_V1.TAG, "reportInfo()...");
		Integer status = this.service.getStatus(domain);
		if (status.intValue() == 0) {
			Logger.info(NetEasePushMessageService_V1.TAG, "service is not connected.");
			JSONObject json = new JSONObject();
			try {
				json.put("msgId", header);
				json.put("code", 530);
			} catch (JSONException e) {
				Logger.error(NetEasePushMessageService_V1.TAG, "send report info request put json error");
			}
			this.service.broadcastReceivedMessage(MessageType.reportInfoack, domain,
					domain + "/" + MessageType.reportInfoack, json.toString());
		} else {
			// Same flow as sendMessage, but under the reportInfo type and its own ack type.
			String jsonData = MessageUtil.transformJSONData(MessageType.reportInfo, maps, null, header, domain,
					this.service.deviceId);
			this.service.send(MessageType.reportInfo, domain, jsonData.toString());
			Logger.info(NetEasePushMessageService_V1.TAG, "send an report information message and domain is " + domain);
		}

	}

	/**
	 * Check if the client is connected or not
	 */
	@Override
	public boolean isConnected() {

		// A null client counts as not connected; otherwise the MQTT client's own state decides,
		// independent of any per-domain status.
		Logger.debug(NetEasePushMessageService_V1.TAG, "isConnected()...");

		/**
		 * If connected, return true or unconnected, return false;
		 */
		return this.service.mqttClient != null && this.service.mqttClient.isConnected();
	}

}
