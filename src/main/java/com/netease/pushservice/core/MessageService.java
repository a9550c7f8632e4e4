package com.netease.pushservice.core;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface MessageService extends IInterface {

	void bindAccount2(String header, String account, String domain,
			String version, String client, String bind_ack,
			String signature, String timestamp, boolean alias,
			Map data) throws RemoteException;

	void cancelBind2(String header, String domain, String account)
			throws RemoteException;

	boolean isConnected3() throws RemoteException;

	boolean isRegistered2(String domain) throws RemoteException;

	void register2(String header, String domain, String extra,
			String key, Map data) throws RemoteException;

	void sendMessage2(String header, String domain, Map data)
			throws RemoteException;

	void reportInfo2(String header, String domain, Map data)
			throws RemoteException;

}
