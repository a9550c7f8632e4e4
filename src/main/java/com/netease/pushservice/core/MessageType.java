/*
 * Names the message kinds; when an ack is broadcast, the ack kind's name follows the domain and a
 * slash, as in d/bindack.
 */
package com.netease.pushservice.core;

public enum MessageType {
	register, reg_bind, bind, cancel_bind, ordinary, reportInfo, reconnect, reconnect2, reconnect2_ack, uninstall, verify, ack, registerack, bindack, cancel_bindack, uninstallack, reportInfoack, ordinaryack, broadcast, specify, ping, pong, attachment, offline,
service_connect,service_connect_failed,service_disconnect,service_send_failed,service_heartbeat_failed
}
// 消息类型
