/*
 * Defines the cross-process contract of the beacon coupon service and both ends of its Binder
 * transport. A caller gets an IPnTBleAdService from asInterface: in the same process it receives
 * the service object itself, otherwise a Proxy. The Proxy packs each call's arguments into a
 * Parcel, tags it with DESCRIPTOR and sends it under that method's transaction code.
 * Stub.onTransact checks the tag, unpacks the arguments in the same order, calls the subclass's
 * method and writes a no-exception marker, then the result. Both ends must agree on codes,
 * argument order and encoding for all 33 methods.
 */
package com.elravia.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Binder interface of the beacon coupon service (BleAdService). Stub runs on the
 * service side and Proxy on the caller side; each method's position sets its transaction code.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface IPnTBleAdService extends IInterface {
	// Every method declares RemoteException because Proxy's transact can throw it. A caller cannot
	// tell from the type whether it holds a Proxy or a local Stub, so it must handle the exception
	// either way.
	public void setIsMainFront(boolean isFront) throws RemoteException;
	public boolean getIsMainFront() throws RemoteException;
	public void setIsFront(boolean isFront) throws RemoteException;
	public boolean getIsFront() throws RemoteException;
	public void setIsSecureMode(boolean isSecure) throws RemoteException;
	public boolean getIsSecureMode() throws RemoteException;
	public void setProximity(int newProximity) throws RemoteException;
	public int getProximity() throws RemoteException;
	public String getCouponUUID() throws RemoteException;
	// ContentInfo, BeaconServiceItem and the List results cross the process boundary through
	// Parcel.writeValue and readValue. Their runtime classes must therefore be types writeValue
	// can marshal, such as Parcelable or Serializable. A null result travels as a null marker and
	// reaches the caller as null.
	public ContentInfo getContentInfo(int contentId) throws RemoteException;
	public ContentInfo getWelcomeContentInfo() throws RemoteException;
	public ContentInfo getGoodbyeContentInfo() throws RemoteException;
	public boolean isBLEServiceConnected() throws RemoteException;
	public int SuspendScanList() throws RemoteException;
	public int ResumeScanList() throws RemoteException;
	public int AddScan(String strUUID) throws RemoteException;
	public int RemoveScan(String strUUID) throws RemoteException;
	public void RemoveScanAll() throws RemoteException;
	public int switchOn() throws RemoteException;
	public int switchOff() throws RemoteException;
	public void BroadcastReceive(boolean isRegistered) throws RemoteException;
	public String GetDefaultContent(String uuid, int major, int minor) throws RemoteException;
	// The element type is not checked on arrival: Stub casts whatever readValue rebuilds to
	// List<DownloadCouponInfo> without a check, so a wrong element type only shows up when an
	// element is used.
	public void updateImagePath(List<DownloadCouponInfo> couponIdList) throws RemoteException;
	public void updateCouponUsed(String uuid, int major, int minor, String id) throws RemoteException;
	// These three methods return raw Lists holding whatever readValue rebuilt, so callers cast
	// each element themselves.
	public List getBeaconItemList(String uuid, int major, int minor, String addr) throws RemoteException;
	public List getStoreItemList(String couponUuid, int storeId, String addr) throws RemoteException;
	public List getSiteItemList(String couponUuid, String addr) throws RemoteException;
	public BeaconServiceItem getBeaconItem(String couponUuid, int beaconId, int storeId, String addr, String title) throws RemoteException;
	public void updateBeaconItemReaded(String uuid, int major, int minor, String addr, String title) throws RemoteException;
	public void checkServerSync() throws RemoteException;
	public void setPackageName(String packageName) throws RemoteException;
	public void setCouponUUID(String uuid) throws RemoteException;
	public void clearCouponBeaconList() throws RemoteException;

	// Abstract base that the service side extends with the real method bodies. The Binder
	// superclass delivers incoming transactions to onTransact, which dispatches them to those
	// bodies.
	public abstract static class Stub extends Binder implements IPnTBleAdService {
		/**
		 * Interface token and local-lookup key. Proxy writes it at the start of every request and
		 * Stub checks it, so it must be identical on both ends; changing it breaks every existing
		 * client.
		 */
		private static final String DESCRIPTOR = "com.elravia.common.IPnTBleAdService";
		/**
		 * Each code is FIRST_CALL_TRANSACTION plus the method's position. FIRST_CALL_TRANSACTION
		 * is 1, so setIsMainFront is 1, AddScan is 16 and clearCouponBeaconList is 33. Inserting
		 * or reordering a method shifts every later code, and a client built against the old
		 * numbering would then invoke the wrong method.
		 */
		static final int TRANSACTION_setIsMainFront = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_getIsMainFront = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_setIsFront = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getIsFront = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_setIsSecureMode = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_getIsSecureMode = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_setProximity = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_getProximity = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_getCouponUUID = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_getContentInfo = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_getWelcomeContentInfo = IBinder.FIRST_CALL_TRANSACTION + 10;
		static final int TRANSACTION_getGoodbyeContentInfo = IBinder.FIRST_CALL_TRANSACTION + 11;
		static final int TRANSACTION_isBLEServiceConnected = IBinder.FIRST_CALL_TRANSACTION + 12;
		static final int TRANSACTION_SuspendScanList = IBinder.FIRST_CALL_TRANSACTION + 13;
		static final int TRANSACTION_ResumeScanList = IBinder.FIRST_CALL_TRANSACTION + 14;
		static final int TRANSACTION_AddScan = IBinder.FIRST_CALL_TRANSACTION + 15;
		static final int TRANSACTION_RemoveScan = IBinder.FIRST_CALL_TRANSACTION + 16;
		static final int TRANSACTION_RemoveScanAll = IBinder.FIRST_CALL_TRANSACTION + 17;
		static final int TRANSACTION_switchOn = IBinder.FIRST_CALL_TRANSACTION + 18;
		static final int TRANSACTION_switchOff = IBinder.FIRST_CALL_TRANSACTION + 19;
		static final int TRANSACTION_BroadcastReceive = IBinder.FIRST_CALL_TRANSACTION + 20;
		static final int TRANSACTION_GetDefaultContent = IBinder.FIRST_CALL_TRANSACTION + 21;
		static final int TRANSACTION_updateImagePath = IBinder.FIRST_CALL_TRANSACTION + 22;
		static final int TRANSACTION_updateCouponUsed = IBinder.FIRST_CALL_TRANSACTION + 23;
		static final int TRANSACTION_getBeaconItemList = IBinder.FIRST_CALL_TRANSACTION + 24;
		static final int TRANSACTION_getStoreItemList = IBinder.FIRST_CALL_TRANSACTION + 25;
		static final int TRANSACTION_getSiteItemList = IBinder.FIRST_CALL_TRANSACTION + 26;
		static final int TRANSACTION_getBeaconItem = IBinder.FIRST_CALL_TRANSACTION + 27;
		static final int TRANSACTION_updateBeaconItemReaded = IBinder.FIRST_CALL_TRANSACTION + 28;
		static final int TRANSACTION_checkServerSync = IBinder.FIRST_CALL_TRANSACTION + 29;
		static final int TRANSACTION_setPackageName = IBinder.FIRST_CALL_TRANSACTION + 30;
		static final int TRANSACTION_setCouponUUID = IBinder.FIRST_CALL_TRANSACTION + 31;
		/**
		 * Highest code in use. Any code above it is not matched by the switch in onTransact and
		 * falls through to Binder.onTransact.
		 */
		static final int TRANSACTION_clearCouponBeaconList = IBinder.FIRST_CALL_TRANSACTION + 32;

		/**
		 * Registers this object under DESCRIPTOR, so queryLocalInterface on this Binder within the
		 * same process returns it; that is what lets asInterface skip the Proxy.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder yields null, so callers must check the result. If the binder lives in this
		 * process and was registered under DESCRIPTOR, the local object is returned and calls
		 * become plain method calls with no marshalling; otherwise every call goes through a new
		 * Proxy wrapping the binder.
		 */
		public static IPnTBleAdService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// The instanceof test keeps a local object registered under the same descriptor but of
			// another type from being returned.
			if (iin != null && iin instanceof IPnTBleAdService) {
				return (IPnTBleAdService) iin;
			}
			return new IPnTBleAdService.Stub.Proxy(obj);
		}

		/**
		 * The Stub is its own Binder, so it returns itself; Proxy instead returns the remote
		 * binder it wraps.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * For remote calls this runs on a Binder thread of the service process, so the
		 * implementation methods it calls can run concurrently with each other and with the
		 * service's other threads. Returning true marks the code as handled.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Framework query for the interface name. It is answered with DESCRIPTOR and, unlike
			// the other cases, without an interface-token check.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_setIsMainFront: {
				// Every case starts with enforceInterface. It checks the token Proxy wrote and
				// throws SecurityException when that token differs from DESCRIPTOR, so a
				// mismatched client fails before any argument is read.
				data.enforceInterface(DESCRIPTOR);
				// Booleans travel as int: Proxy writes 1 for true and 0 for false, and any
				// non-zero value read here counts as true.
				boolean _isFront = (data.readInt() != 0);
				this.setIsMainFront(_isFront);
				// writeNoException must precede any result. Proxy calls readException first and
				// only then reads the result from the following position; void methods write
				// nothing after the marker.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getIsMainFront: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getIsMainFront();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setIsFront: {
				data.enforceInterface(DESCRIPTOR);
				boolean _isFront = (data.readInt() != 0);
				this.setIsFront(_isFront);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getIsFront: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getIsFront();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setIsSecureMode: {
				data.enforceInterface(DESCRIPTOR);
				boolean _isSecure = (data.readInt() != 0);
				this.setIsSecureMode(_isSecure);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getIsSecureMode: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getIsSecureMode();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setProximity: {
				data.enforceInterface(DESCRIPTOR);
				int _newProximity = data.readInt();
				this.setProximity(_newProximity);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getProximity: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getProximity();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getCouponUUID: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getCouponUUID();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getContentInfo: {
				data.enforceInterface(DESCRIPTOR);
				int _contentId = data.readInt();
				ContentInfo _result = this.getContentInfo(_contentId);
				reply.writeNoException();
				// writeValue prefixes a type tag, which lets the Proxy's readValue rebuild either
				// a ContentInfo or a null.
				reply.writeValue(_result);
				return true;
			}
			case TRANSACTION_getWelcomeContentInfo: {
				data.enforceInterface(DESCRIPTOR);
				ContentInfo _result = this.getWelcomeContentInfo();
				reply.writeNoException();
				reply.writeValue(_result);
				return true;
			}
			case TRANSACTION_getGoodbyeContentInfo: {
				data.enforceInterface(DESCRIPTOR);
				ContentInfo _result = this.getGoodbyeContentInfo();
				reply.writeNoException();
				reply.writeValue(_result);
				return true;
			}
			case TRANSACTION_isBLEServiceConnected: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isBLEServiceConnected();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_SuspendScanList: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.SuspendScanList();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_ResumeScanList: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.ResumeScanList();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_AddScan: {
				data.enforceInterface(DESCRIPTOR);
				// readString returns null when Proxy wrote null, so the implementation can receive
				// a null UUID.
				String _strUUID = data.readString();
				int _result = this.AddScan(_strUUID);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_RemoveScan: {
				data.enforceInterface(DESCRIPTOR);
				String _strUUID = data.readString();
				int _result = this.RemoveScan(_strUUID);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_RemoveScanAll: {
				data.enforceInterface(DESCRIPTOR);
				this.RemoveScanAll();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_switchOn: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.switchOn();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_switchOff: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.switchOff();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_BroadcastReceive: {
				data.enforceInterface(DESCRIPTOR);
				boolean _isRegistered = (data.readInt() != 0);
				this.BroadcastReceive(_isRegistered);
				reply.writeNoException();
				return true;
			}
			// Arguments are read in exactly the order Proxy.GetDefaultContent writes them: the
			// uuid string, then major, then minor. Swapping the two int reads would raise no error
			// and would silently exchange major and minor.
			case TRANSACTION_GetDefaultContent: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				int _major = data.readInt();
				int _minor = data.readInt();
				String _result = this.GetDefaultContent(_uuid, _major, _minor);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_updateImagePath: {
				data.enforceInterface(DESCRIPTOR);
				// readValue needs this class's loader to instantiate app-defined element classes,
				// because the default loader would not find them.
				List<DownloadCouponInfo> _couponIdList = (List<DownloadCouponInfo>) data.readValue(getClass().getClassLoader());
				this.updateImagePath(_couponIdList);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_updateCouponUsed: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				int _major = data.readInt();
				int _minor = data.readInt();
				String _id = data.readString();
				this.updateCouponUsed(_uuid, _major, _minor, _id);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getBeaconItemList: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				int _major = data.readInt();
				int _minor = data.readInt();
				String _addr = data.readString();
				List _result = this.getBeaconItemList(_uuid, _major, _minor, _addr);
				reply.writeNoException();
				reply.writeValue(_result);
				return true;
			}
			case TRANSACTION_getStoreItemList: {
				data.enforceInterface(DESCRIPTOR);
				String _couponUuid = data.readString();
				int _storeId = data.readInt();
				String _addr = data.readString();
				List _result = this.getStoreItemList(_couponUuid, _storeId, _addr);
				reply.writeNoException();
				reply.writeValue(_result);
				return true;
			}
			case TRANSACTION_getSiteItemList: {
				data.enforceInterface(DESCRIPTOR);
				String _couponUuid = data.readString();
				String _addr = data.readString();
				List _result = this.getSiteItemList(_couponUuid, _addr);
				reply.writeNoException();
				reply.writeValue(_result);
				return true;
			}
			// Five arguments are read as string, int, int, string, string, matching the write
			// order in Proxy.getBeaconItem.
			case TRANSACTION_getBeaconItem: {
				data.enforceInterface(DESCRIPTOR);
				String _couponUuid = data.readString();
				int _beaconId = data.readInt();
				int _storeId = data.readInt();
				String _addr = data.readString();
				String _title = data.readString();
				BeaconServiceItem _result = this.getBeaconItem(_couponUuid, _beaconId, _storeId, _addr, _title);
				reply.writeNoException();
				reply.writeValue(_result);
				return true;
			}
			case TRANSACTION_updateBeaconItemReaded: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				int _major = data.readInt();
				int _minor = data.readInt();
				String _addr = data.readString();
				String _title = data.readString();
				this.updateBeaconItemReaded(_uuid, _major, _minor, _addr, _title);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_checkServerSync: {
				data.enforceInterface(DESCRIPTOR);
				this.checkServerSync();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setPackageName: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				this.setPackageName(_packageName);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setCouponUUID: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				this.setCouponUUID(_uuid);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_clearCouponBeaconList: {
				data.enforceInterface(DESCRIPTOR);
				this.clearCouponBeaconList();
				reply.writeNoException();
				return true;
			}
			}
			// Any code not listed goes to Binder.onTransact, which handles the framework's own
			// codes and reports all others as not handled.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client-side implementation used when the service lives in another process. It keeps no
		 * state besides the remote binder, so each call is an independent synchronous transaction.
		 */
		private static class Proxy implements IPnTBleAdService {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public void setIsMainFront(boolean isFront) throws RemoteException {
				// Every Proxy method follows this shape. It obtains request and reply Parcels from
				// the pool, writes DESCRIPTOR and then the arguments, transacts, lets
				// readException rethrow any exception the service reported, and reads the result.
				// Both Parcels are recycled in finally, so they return to the pool even when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(isFront ? 1 : 0);
					// Flag 0 makes this a two-way call: the calling thread blocks until the
					// service has replied, so a call from the main thread holds it for as long as
					// the service method runs.
					mRemote.transact(Stub.TRANSACTION_setIsMainFront, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean getIsMainFront() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getIsMainFront, _data, _reply, 0);
					_reply.readException();
					// The result is read only after readException, matching the order in which
					// Stub writes them.
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				// The return sits after finally because _result is assigned inside try; when an
				// exception occurs the method throws instead, and the unassigned value is never
				// reached.
				return _result;
			}

			public void setIsFront(boolean isFront) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(isFront ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setIsFront, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean getIsFront() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getIsFront, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void setIsSecureMode(boolean isSecure) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(isSecure ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setIsSecureMode, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean getIsSecureMode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getIsSecureMode, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void setProximity(int newProximity) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(newProximity);
					mRemote.transact(Stub.TRANSACTION_setProximity, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getProximity() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getProximity, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public String getCouponUUID() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCouponUUID, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public ContentInfo getContentInfo(int contentId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				ContentInfo _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(contentId);
					mRemote.transact(Stub.TRANSACTION_getContentInfo, _data, _reply, 0);
					_reply.readException();
					// readValue uses the Proxy class's loader so ContentInfo can be rebuilt in the
					// client process; a null written by the service comes back as null.
					_result = (ContentInfo) _reply.readValue(getClass().getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public ContentInfo getWelcomeContentInfo() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				ContentInfo _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getWelcomeContentInfo, _data, _reply, 0);
					_reply.readException();
					_result = (ContentInfo) _reply.readValue(getClass().getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public ContentInfo getGoodbyeContentInfo() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				ContentInfo _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getGoodbyeContentInfo, _data, _reply, 0);
					_reply.readException();
					_result = (ContentInfo) _reply.readValue(getClass().getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean isBLEServiceConnected() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isBLEServiceConnected, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int SuspendScanList() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_SuspendScanList, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int ResumeScanList() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_ResumeScanList, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int AddScan(String strUUID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// strUUID may be null: writeString encodes null, and Stub's readString returns
					// it as null.
					_data.writeString(strUUID);
					mRemote.transact(Stub.TRANSACTION_AddScan, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int RemoveScan(String strUUID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(strUUID);
					mRemote.transact(Stub.TRANSACTION_RemoveScan, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void RemoveScanAll() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_RemoveScanAll, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int switchOn() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_switchOn, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int switchOff() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_switchOff, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void BroadcastReceive(boolean isRegistered) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(isRegistered ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_BroadcastReceive, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String GetDefaultContent(String uuid, int major, int minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					// major and minor follow uuid in the same order in which Stub reads them.
					_data.writeInt(major);
					_data.writeInt(minor);
					mRemote.transact(Stub.TRANSACTION_GetDefaultContent, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void updateImagePath(List<DownloadCouponInfo> couponIdList) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The list is written whole with writeValue, so each element must be a type
					// writeValue accepts; otherwise marshalling throws before anything is sent.
					_data.writeValue(couponIdList);
					mRemote.transact(Stub.TRANSACTION_updateImagePath, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void updateCouponUsed(String uuid, int major, int minor, String id) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					_data.writeInt(major);
					_data.writeInt(minor);
					_data.writeString(id);
					mRemote.transact(Stub.TRANSACTION_updateCouponUsed, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public List getBeaconItemList(String uuid, int major, int minor, String addr) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					_data.writeInt(major);
					_data.writeInt(minor);
					_data.writeString(addr);
					mRemote.transact(Stub.TRANSACTION_getBeaconItemList, _data, _reply, 0);
					_reply.readException();
					// This is a raw List cast: element types are whatever readValue rebuilt, and
					// nothing checks them here.
					_result = (List) _reply.readValue(getClass().getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public List getStoreItemList(String couponUuid, int storeId, String addr) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(couponUuid);
					_data.writeInt(storeId);
					_data.writeString(addr);
					mRemote.transact(Stub.TRANSACTION_getStoreItemList, _data, _reply, 0);
					_reply.readException();
					_result = (List) _reply.readValue(getClass().getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public List getSiteItemList(String couponUuid, String addr) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(couponUuid);
					_data.writeString(addr);
					mRemote.transact(Stub.TRANSACTION_getSiteItemList, _data, _reply, 0);
					_reply.readException();
					_result = (List) _reply.readValue(getClass().getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public BeaconServiceItem getBeaconItem(String couponUuid, int beaconId, int storeId, String addr, String title) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				BeaconServiceItem _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(couponUuid);
					_data.writeInt(beaconId);
					_data.writeInt(storeId);
					_data.writeString(addr);
					_data.writeString(title);
					mRemote.transact(Stub.TRANSACTION_getBeaconItem, _data, _reply, 0);
					_reply.readException();
					// As with ContentInfo, the Proxy's class loader is needed to rebuild
					// BeaconServiceItem, and a null sent by the service arrives as null.
					_result = (BeaconServiceItem) _reply.readValue(getClass().getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void updateBeaconItemReaded(String uuid, int major, int minor, String addr, String title) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					_data.writeInt(major);
					_data.writeInt(minor);
					_data.writeString(addr);
					_data.writeString(title);
					mRemote.transact(Stub.TRANSACTION_updateBeaconItemReaded, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void checkServerSync() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_checkServerSync, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setPackageName(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_setPackageName, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setCouponUUID(String uuid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					mRemote.transact(Stub.TRANSACTION_setCouponUUID, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void clearCouponBeaconList() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Only the interface token is sent; the reply still carries the no-exception
					// marker that readException consumes.
					mRemote.transact(Stub.TRANSACTION_clearCouponBeaconList, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
