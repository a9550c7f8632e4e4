/*
 * Server-side Binder base for the message service. A subclass supplies the operations, and
 * onTransact turns each incoming transaction code into a call on them, reading arguments in the
 * order the proxy writes them and writing the no-exception marker, plus any result, into the
 * reply. asInterface gives callers either the local object or a proxy around a remote binder.
 */
package com.netease.pushservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public abstract class MessageServiceStub extends Binder implements
		MessageService {
	/**
	 * Interface token shared with the proxy; if the strings differ, enforceInterface rejects the
	 * call.
	 */
	static final String DESCRIPTOR = "com.netease.pushservice.core.IMessageService";
	public static final int TRANSACTION_register = 1;
	public static final int TRANSACTION_isRegistered = 2;
	public static final int TRANSACTION_bindAccount = 3;
	public static final int TRANSACTION_cancelBind = 4;
	/**
	 * Codes need not follow declaration order; each must stay unique and match between proxy and
	 * stub.
	 */
	public static final int TRANSACTION_isConnected = 7;
	public static final int TRANSACTION_sendMessage = 6;
	public static final int TRANSACTION_reportInfo = 5;

	public MessageServiceStub() {
		// Attaching the descriptor lets queryLocalInterface in asInterface find this object when
		// caller and service share a process.
		this.attachInterface(this, DESCRIPTOR);
	}

	@SuppressWarnings("unchecked")
	public static MessageService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// In the same process the local object is returned and calls skip parceling; otherwise a
		// proxy wraps the binder so each call becomes a transaction.
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof MessageService))) {
			return ((MessageService) iin);
		}
		return new MessageServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {

		switch (code) {
		// Binder's standard descriptor query, answered without enforcing the token.
		case INTERFACE_TRANSACTION: {

			reply.writeString(DESCRIPTOR);
			return true;
		}

		case TRANSACTION_register: {

			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			String _arg3;
			_arg3 = data.readString();
			Map _arg4;
			// The map is rebuilt with this class's loader, so its values must be types that loader
			// can resolve.
			_arg4 = data.readHashMap(this.getClass().getClassLoader());
			this.register(_arg0, _arg1, _arg2, _arg3, _arg4);
			// The marker has to come before any result, matching the proxy's
			// readException-then-read order.
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_isRegistered: {

			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			boolean _result = this.isRegistered(_arg0);
			reply.writeNoException();
			reply.writeInt((_result ? 1 : 0));
			return true;
		}

		case TRANSACTION_bindAccount: {

			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			String _arg3;
			_arg3 = data.readString();
			String _arg4;
			_arg4 = data.readString();
			String _arg5;
			_arg5 = data.readString();
			String _arg6;
			_arg6 = data.readString();
			String _arg7;
			_arg7 = data.readString();
			boolean _arg8;
			_arg8 = (0 != data.readInt());
			Map _arg9;
			_arg9 = data
					.readHashMap(this.getClass().getClassLoader());
			this.bindAccount(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6,
					_arg7, _arg8, _arg9);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_cancelBind: {

			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			this.cancelBind(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_reportInfo: {

			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			Map _arg2;
			_arg2 = data
					.readHashMap(this.getClass().getClassLoader());
			this.reportInfo(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_sendMessage: {

			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			Map _arg2;
			_arg2 = data
					.readHashMap(this.getClass().getClassLoader());
			this.sendMessage(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_isConnected: {

			data.enforceInterface(DESCRIPTOR);
			boolean _result = this.isConnected();
			reply.writeNoException();
			reply.writeInt((_result ? 1 : 0));
			return true;
		}

		default:
			// Unknown codes fall through to Binder's default handling.
			return (super.onTransact(code, data, reply, flags));
		}
	}
}
