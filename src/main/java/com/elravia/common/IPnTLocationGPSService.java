/*
 * Defines a binder IPC contract for controlling a GPS service across processes: starting and
 * stopping it, toggling a high-accuracy flag, requesting a current fix and reading back the last
 * Location. Stub is the receiving side; a service subclasses it, implements the eight methods, and
 * onTransact unpacks each incoming call by its transaction code. Proxy is the calling side: each
 * method writes the interface token and any argument into a Parcel, sends it through the remote
 * IBinder and reads the reply in the same order the stub wrote it. asInterface chooses between the
 * two, so callers use one interface whether the service is local or remote.
 */
package com.elravia.common;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a call may cross a process boundary; the wire
 * codes come from the TRANSACTION_ constants, not from the order of declarations here.
 */
public interface IPnTLocationGPSService extends IInterface {
	public void startGPSService() throws RemoteException;
	public void stopGPSService() throws RemoteException;
	public boolean isAvailableGPSService() throws RemoteException;
	public void setHighGPSAccuracy( boolean bHigh) throws RemoteException;
	public boolean getIsHighGPSAccuracy() throws RemoteException;
	public void requestGetCurrentLocation() throws RemoteException;
	public boolean getIsOnRequestingMarkableLocation() throws RemoteException;
	public Location getLastGPSLocation() throws RemoteException;
	
	/**
	* Local-side IPC implementation stub class.
	*/
	public abstract static class Stub extends Binder implements IPnTLocationGPSService  {
		/**
		 * Token written at the start of every request and checked by enforceInterface; both sides
		 * must use the identical string or the stub rejects the call.
		 */
		private static final String DESCRIPTOR = "com.elravia.common.IPnTLocationGPSService";
		/**
		 * Codes are consecutive offsets 0 through 7 from FIRST_CALL_TRANSACTION; Proxy sends and
		 * onTransact matches these same values, so inserting or reordering one changes what a
		 * client built against the old numbering invokes.
		 */
		static final int TRANSACTION_startGPSService = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_stopGPSService = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_isAvailableGPSService = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_setHighGPSAccuracy = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getIsHighGPSAccuracy = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_requestGetCurrentLocation = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_getIsOnRequestingMarkableLocation = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_getLastGPSLocation = IBinder.FIRST_CALL_TRANSACTION + 7;

		public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface returns the object
			// itself, which asInterface relies on to skip the proxy in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		* Cast an IBinder object into an IPnTLocationGPSService interface,
		* generating a proxy if needed.
		*/
		public static IPnTLocationGPSService asInterface(IBinder obj) {
			// A null binder yields null rather than a proxy.
			if ((obj==null)) {
				return null;
			}
			// In the same process the binder is the Stub itself and comes back here, so calls are
			// direct Java calls; a binder from another process returns null and gets wrapped in a
			// Proxy instead.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof IPnTLocationGPSService))) {
				return ((IPnTLocationGPSService)iin);
			}
			return new IPnTLocationGPSService.Stub.Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code)
			{
			// Answers the framework's descriptor query without enforceInterface, since this
			// request carries no token.
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_startGPSService:
			{
				// Checks the token the proxy wrote first; it must be consumed before any argument
				// is read.
				data.enforceInterface(DESCRIPTOR);
				this.startGPSService();
				// writeNoException must come before any result so that Proxy's readException finds
				// its status marker ahead of the payload.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stopGPSService:
			{
				data.enforceInterface(DESCRIPTOR);
				this.stopGPSService();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isAvailableGPSService: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isAvailableGPSService();
				reply.writeNoException();
				// Booleans travel as ints, 1 for true and 0 for false; the proxy treats any
				// nonzero value as true.
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
				
			case TRANSACTION_setHighGPSAccuracy:
			{
				data.enforceInterface(DESCRIPTOR);
				
				boolean bHigh;
				{
					// Any nonzero int reads as true, matching the 1 or 0 the proxy writes.
					int bHighInt = data.readInt();
					bHigh = bHighInt != 0;
				}
				this.setHighGPSAccuracy(bHigh);
				
				reply.writeNoException();
				
				return true;
			}
			case TRANSACTION_getIsHighGPSAccuracy: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getIsHighGPSAccuracy();
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_requestGetCurrentLocation:
			{
				data.enforceInterface(DESCRIPTOR);
				this.requestGetCurrentLocation();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getIsOnRequestingMarkableLocation: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getIsOnRequestingMarkableLocation();
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_getLastGPSLocation: {
				data.enforceInterface(DESCRIPTOR);
				Location _result = this.getLastGPSLocation();
				reply.writeNoException();
				// A leading int marks presence: 1 followed by the Location's fields, or only 0 for
				// null, which the proxy mirrors when reading.
				if ((_result!=null)){
					reply.writeInt(1);
					// The flag tells the Location it is being written as a return value.
					_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				}
				else{
					reply.writeInt(0);
				}
				return true;
			}
			}
			// Codes not handled above fall through to Binder's own handling, which returns false
			// for codes it does not know.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client side that turns each call into a synchronous transact on the binder it holds;
		 * mRemote is set once at construction.
		 */
		private static class Proxy implements IPnTLocationGPSService {
			private IBinder mRemote;
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			public IBinder asBinder() {
				return mRemote;
			}
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
			public void startGPSService() throws RemoteException
			{
				// Both parcels come from the framework pool and are recycled in finally, so they
				// go back even when transact or readException throws; neither may be touched after
				// recycle.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes this a blocking two-way call: the thread waits until the
					// service's onTransact returns.
					mRemote.transact(Stub.TRANSACTION_startGPSService, _data, _reply,0);
					// Rethrows an exception the service side wrote into the reply, or returns
					// quietly after writeNoException.
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			public void stopGPSService() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_stopGPSService, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public boolean isAvailableGPSService() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isAvailableGPSService, _data, _reply, 0);
					_reply.readException();
					// The reply is read in the order the stub wrote it: status first, then this
					// int.
					_result = ((0!=_reply.readInt())?true:false);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override
			public void setHighGPSAccuracy(boolean bHigh) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Written after the token because onTransact reads the token first and the
					// flag second.
					_data.writeInt(((bHigh)?1:0));
					mRemote.transact(Stub.TRANSACTION_setHighGPSAccuracy, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public boolean getIsHighGPSAccuracy() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getIsHighGPSAccuracy, _data, _reply, 0);
					_reply.readException();
					_result = ((0!=_reply.readInt())?true:false);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override
			public void requestGetCurrentLocation() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_requestGetCurrentLocation, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public boolean getIsOnRequestingMarkableLocation() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getIsOnRequestingMarkableLocation, _data, _reply, 0);
					_reply.readException();
					_result = ((0!=_reply.readInt())?true:false);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override
			public Location getLastGPSLocation() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Location _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getLastGPSLocation, _data, _reply, 0);
					_reply.readException();
					// Mirrors the stub's presence flag: 0 yields null, otherwise the Location is
					// rebuilt from the remaining bytes.
					if ((0!=_reply.readInt())) {
						_result = Location.CREATOR.createFromParcel(_reply);
					}
					else {
						_result = null;
					}
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
