/*
 * Client-side Binder proxy for the message service. Each method obtains a request and a reply
 * Parcel, writes the interface token and then its arguments in a fixed order, sends them under the
 * matching transaction code, and rethrows any exception the remote side wrote into the reply. The
 * stub's onTransact reads the same fields in the same order, so the two must change together.
 * Boolean results come back as an int.
 */
package com.netease.pushservice.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

class MessageServiceProxy implements MessageService {

	/**
	 * Remote binder that every call goes through; asBinder returns it unchanged.
	 */
	private IBinder binder;

	MessageServiceProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public IBinder asBinder() {
		return binder;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void register(String header, String domain, String extra,
			String key, Map data) throws RemoteException {

		// Parcels come from a pool; the finally block recycles both on every path, including when
		// transact or readException throws.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// The token lets the receiving stub's enforceInterface reject a parcel meant for
			// another interface.
			_data.writeInterfaceToken(MessageServiceStub.DESCRIPTOR);
			_data.writeString(header);
			_data.writeString(domain);
			_data.writeString(extra);
			_data.writeString(key);
			_data.writeMap(data);

			// Flags 0 makes this a two-way call that waits for the reply, which readException
			// checks before anything else is read from it.
			binder.transact(MessageServiceStub.TRANSACTION_register, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}

	@Override
	public boolean isRegistered(String domain) throws RemoteException {

		boolean _result = false;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(MessageServiceStub.DESCRIPTOR);
			_data.writeString(domain);
			binder.transact(MessageServiceStub.TRANSACTION_isRegistered, _data, _reply, 0);
			_reply.readException();
			// The stub writes 1 for true and 0 for false; any non-zero value reads as true here.
			_result = (0 != _reply.readInt());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;

	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void bindAccount(String header, String account, String domain,
			String version, String client, String bind_ack,
			String signature, String timestamp, boolean alias,
			Map data) throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(MessageServiceStub.DESCRIPTOR);
			_data.writeString(header);
			_data.writeString(account);
			_data.writeString(domain);
			_data.writeString(version);
			_data.writeString(client);
			_data.writeString(bind_ack);
			_data.writeString(signature);
			_data.writeString(timestamp);
			// alias travels as an int, 1 or 0, which the stub turns back into true when it is
			// non-zero.
			_data.writeInt((alias ? 1 : 0));
			// The map must stay last, because the stub reads it right after the alias int.
			_data.writeMap(data);
			binder.transact(MessageServiceStub.TRANSACTION_bindAccount, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void cancelBind(String header, String domain, String account)
			throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(MessageServiceStub.DESCRIPTOR);
			_data.writeString(header);
			_data.writeString(domain);
			_data.writeString(account);
			binder.transact(MessageServiceStub.TRANSACTION_cancelBind, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void reportInfo(String header, String domain, Map data)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(MessageServiceStub.DESCRIPTOR);
			_data.writeString(header);
			_data.writeString(domain);
			_data.writeMap(data);
			binder.transact(MessageServiceStub.TRANSACTION_reportInfo, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void sendMessage(String header, String domain, Map data)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(MessageServiceStub.DESCRIPTOR);
			_data.writeString(header);
			_data.writeString(domain);
			_data.writeMap(data);
			binder.transact(MessageServiceStub.TRANSACTION_sendMessage, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isConnected() throws RemoteException {
		boolean _result = false;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(MessageServiceStub.DESCRIPTOR);
			// No arguments follow the token; the reply holds only the exception status and the
			// result int.
			binder.transact(MessageServiceStub.TRANSACTION_isConnected, _data, _reply, 0);
			_reply.readException();
			_result = (0 != _reply.readInt());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

}
