/*
 * Declares the operations a client can invoke on the push service through Binder: registering a
 * domain, binding and unbinding an account, sending messages and reports, and asking about
 * connection and registration state.
 */
package com.netease.pushservice.core;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface MessageService extends IInterface {

	void bindAccount(String header, String account, String domain,
			String version, String client, String bind_ack,
			String signature, String timestamp, boolean alias,
			Map data) throws RemoteException;

	void cancelBind(String header, String domain, String account)
			throws RemoteException;

	boolean isConnected() throws RemoteException;

	boolean isRegistered(String domain) throws RemoteException;

	void register(String header, String domain, String extra,
			String key, Map data) throws RemoteException;

	void sendMessage(String header, String domain, Map data)
			throws RemoteException;

	void reportInfo(String header, String domain, Map data)
			throws RemoteException;

}
