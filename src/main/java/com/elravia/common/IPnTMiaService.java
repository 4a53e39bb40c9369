/*
 * Exposes a service over Android Binder: scan-list control, per-setup on and off switching,
 * manager start and stop calls keyed by uuid, major and minor strings, a MiaBeacon collection, and
 * several boolean and integer settings. A caller turns a raw IBinder into this interface through
 * Stub.asInterface. That call returns the service object itself when it lives in the same process,
 * and a Proxy otherwise. Each Proxy method writes the interface token and its arguments into a
 * Parcel, sends them under a fixed transaction code, then reads back an exception header and any
 * result. Stub.onTransact reverses those steps on the service side and calls the concrete
 * implementation. Both sides depend on sharing the same codes, argument order and value encodings,
 * so any change to one method must be made in its Stub case and its Proxy method together.
 */
package com.elravia.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Binder interface of the missing-child alarm service (PnTMiaService). Stub runs on the
 * service side and Proxy on the caller side; each method's position sets its transaction code.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface IPnTMiaService extends IInterface {
	// Every method declared here has a numbered code in Stub, a case in onTransact and a method in
	// Proxy. Declaration order in this list has no effect on the wire, because each code is
	// assigned explicitly below.
	public int AddScan(String setupName) throws RemoteException;
	public int AddScanIfNotEmpty(String strSetupName) throws RemoteException;
	// A void call like this still waits for a reply: the reply carries only the exception header.
	public void BroadcastReceive(boolean active) throws RemoteException;
	public int GetConnNum(String strSetupName) throws RemoteException;
	public int GetNumConnection() throws RemoteException;
	// The returned array may be null. Parcel string arrays carry null as a length marker, and
	// Proxy hands it back as null.
	public String[] GetScanList() throws RemoteException;
	public int GetScanListSize() throws RemoteException;
	// Sends one possibly null setup name and returns nothing. The caller still blocks until the
	// service has run the method.
	public void HeartBeat(String strSetupName) throws RemoteException;
	public boolean Init() throws RemoteException;
	public boolean IsBleEnabled() throws RemoteException;
	public boolean IsBleEquipped() throws RemoteException;
	public boolean IsScanListSuspended() throws RemoteException;
	public int RemoveScan(String setupName) throws RemoteException;
	public void RemoveScanAll() throws RemoteException;
	public int ResumeScanList() throws RemoteException;
	// Unlike the other manager calls, this one takes no name or serial as its first string. The
	// four values travel in exactly the order listed here.
	public int RunCalibrationManager(String uuid, String major, String minor, String writeUUID) throws RemoteException;
	public int RunDistanceManager(String name, String uuid, String major, String minor) throws RemoteException;
	public int RunSignalManager(String serial, String uuid, String major, String minor) throws RemoteException;
	public int StopAllCalibrationManager(String strSetupName) throws RemoteException;
	public int StopAllDistanceManager(String strSetupName) throws RemoteException;
	public int StopCalibrationManager(String serial, String uuid, String major, String minor) throws RemoteException;
	public int StopDistanceManager(String serial, String uuid, String major, String minor) throws RemoteException;
	public int StopSignalManager(String name, String uuid, String major, String minor) throws RemoteException;
	public int SuspendScanList() throws RemoteException;
	public int SwitchOff(String strSetupName) throws RemoteException;
	public int SwitchOn(String strSetupName) throws RemoteException;
	// Through Proxy, the list is rebuilt from the reply Parcel. When asInterface returned the
	// local object, the call goes straight to the implementation with no parceling at all.
	public List<MiaBeacon> getMiaBeacons() throws RemoteException;
	// Each MiaBeacon crosses the process boundary through Parcel.writeValue, so the service works
	// on a rebuilt object rather than the caller's instance.
	public void addMiaBeacon(MiaBeacon beacon) throws RemoteException;
	public void removeMiaBeacon(MiaBeacon beacon) throws RemoteException;
	public int getBaseDistance() throws RemoteException;
	public void setBaseDistance(int distance) throws RemoteException;
	public boolean isVibrateOn() throws RemoteException;
	public void setVibrateOn(boolean on) throws RemoteException;
	public boolean isSoundOn() throws RemoteException;
	public void setSoundOn(boolean on) throws RemoteException;
	public boolean isBLEServiceConnected() throws RemoteException;
	public void addMiaBeacons(List<MiaBeacon> beacons) throws RemoteException;
	public void clearMiaBeacons() throws RemoteException;
	public boolean isMiaActivityOnFront() throws RemoteException;
	// Pairs with isMiaActivityOnFront above; the two use codes 39 and 38.
	public void setMiaActicivityOnFront(boolean on) throws RemoteException;
	public boolean isOn() throws RemoteException;
	public void setOn(boolean on) throws RemoteException;
	public boolean isMonitoring() throws RemoteException;
	public void setMonitoring(boolean monitor) throws RemoteException;

	// Service implementations extend Stub and supply all 44 methods. Stub receives incoming
	// transactions, unpacks them and dispatches to those methods.
	public abstract static class Stub extends Binder implements IPnTMiaService {
		/**
		 * Written as the first item of every request and checked by enforceInterface. It is also
		 * the reply to INTERFACE_TRANSACTION and the key used by attachInterface and
		 * queryLocalInterface, so both sides must carry the same string.
		 */
		private static final String DESCRIPTOR = "com.elravia.common.IPnTMiaService";
		/**
		 * Codes start at IBinder.FIRST_CALL_TRANSACTION, which is 1. AddScan therefore sends 1,
		 * and setMonitoring at offset 43 sends 44. Inserting a code in the middle shifts every
		 * later one, and any peer using the other numbering would then call the wrong method.
		 */
		static final int TRANSACTION_AddScan = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_AddScanIfNotEmpty = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_BroadcastReceive = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_GetConnNum = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_GetNumConnection = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_GetScanList = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_GetScanListSize = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_HeartBeat = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_Init = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_IsBleEnabled = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_IsBleEquipped = IBinder.FIRST_CALL_TRANSACTION + 10;
		static final int TRANSACTION_IsScanListSuspended = IBinder.FIRST_CALL_TRANSACTION + 11;
		static final int TRANSACTION_RemoveScan = IBinder.FIRST_CALL_TRANSACTION + 12;
		static final int TRANSACTION_RemoveScanAll = IBinder.FIRST_CALL_TRANSACTION + 13;
		static final int TRANSACTION_ResumeScanList = IBinder.FIRST_CALL_TRANSACTION + 14;
		static final int TRANSACTION_RunCalibrationManager = IBinder.FIRST_CALL_TRANSACTION + 15;
		static final int TRANSACTION_RunDistanceManager = IBinder.FIRST_CALL_TRANSACTION + 16;
		static final int TRANSACTION_RunSignalManager = IBinder.FIRST_CALL_TRANSACTION + 17;
		static final int TRANSACTION_StopAllCalibrationManager = IBinder.FIRST_CALL_TRANSACTION + 18;
		static final int TRANSACTION_StopAllDistanceManager = IBinder.FIRST_CALL_TRANSACTION + 19;
		static final int TRANSACTION_StopCalibrationManager = IBinder.FIRST_CALL_TRANSACTION + 20;
		static final int TRANSACTION_StopDistanceManager = IBinder.FIRST_CALL_TRANSACTION + 21;
		static final int TRANSACTION_StopSignalManager = IBinder.FIRST_CALL_TRANSACTION + 22;
		static final int TRANSACTION_SuspendScanList = IBinder.FIRST_CALL_TRANSACTION + 23;
		static final int TRANSACTION_SwitchOff = IBinder.FIRST_CALL_TRANSACTION + 24;
		static final int TRANSACTION_SwitchOn = IBinder.FIRST_CALL_TRANSACTION + 25;
		/**
		 * Codes 26, 27, 28 and 36 carry MiaBeacon values or lists through writeValue and readValue
		 * instead of the primitive int and string writes used elsewhere.
		 */
		static final int TRANSACTION_getMiaBeacons = IBinder.FIRST_CALL_TRANSACTION + 26;
		static final int TRANSACTION_addMiaBeacon = IBinder.FIRST_CALL_TRANSACTION + 27;
		static final int TRANSACTION_removeMiaBeacon = IBinder.FIRST_CALL_TRANSACTION + 28;
		static final int TRANSACTION_getBaseDistance = IBinder.FIRST_CALL_TRANSACTION + 29;
		static final int TRANSACTION_setBaseDistance = IBinder.FIRST_CALL_TRANSACTION + 30;
		static final int TRANSACTION_isVibrateOn = IBinder.FIRST_CALL_TRANSACTION + 31;
		static final int TRANSACTION_setVibrateOn = IBinder.FIRST_CALL_TRANSACTION + 32;
		static final int TRANSACTION_isSoundOn = IBinder.FIRST_CALL_TRANSACTION + 33;
		static final int TRANSACTION_setSoundOn = IBinder.FIRST_CALL_TRANSACTION + 34;
		static final int TRANSACTION_isBLEServiceConnected = IBinder.FIRST_CALL_TRANSACTION + 35;
		static final int TRANSACTION_addMiaBeacons = IBinder.FIRST_CALL_TRANSACTION + 36;
		static final int TRANSACTION_clearMiaBeacons = IBinder.FIRST_CALL_TRANSACTION + 37;
		static final int TRANSACTION_isMiaActivityOnFront = IBinder.FIRST_CALL_TRANSACTION + 38;
		static final int TRANSACTION_setMiaActicivityOnFront = IBinder.FIRST_CALL_TRANSACTION + 39;
		static final int TRANSACTION_isOn = IBinder.FIRST_CALL_TRANSACTION + 40;
		static final int TRANSACTION_setOn = IBinder.FIRST_CALL_TRANSACTION + 41;
		static final int TRANSACTION_isMonitoring = IBinder.FIRST_CALL_TRANSACTION + 42;
		static final int TRANSACTION_setMonitoring = IBinder.FIRST_CALL_TRANSACTION + 43;

		/**
		 * attachInterface records this object under DESCRIPTOR, so queryLocalInterface on it
		 * returns the object itself. Without that step, asInterface would wrap even an in-process
		 * service in a Proxy.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder. For a binder from the same process, queryLocalInterface
		 * yields the Stub, which is returned as is and called without any Parcel. For a remote
		 * binder it yields null and a Proxy is built. For example, a Stub passed in comes back as
		 * the same object, while a binder from another process comes back wrapped.
		 */
		public static IPnTMiaService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// The instanceof test rejects an object registered under this descriptor that does not
			// implement IPnTMiaService; such an object falls through to a Proxy.
			if (iin != null && iin instanceof IPnTMiaService) {
				return (IPnTMiaService) iin;
			}
			return new IPnTMiaService.Stub.Proxy(obj);
		}

		/**
		 * The Stub is its own Binder, so the object handed to clients is this very instance.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Runs for each call that arrives through the Binder driver; in-process calls made on the
		 * local object skip it entirely. Every case except INTERFACE_TRANSACTION checks the token,
		 * reads arguments in the order its Proxy method wrote them, and calls the implementation.
		 * It then writes an empty exception header followed by any result. Returning true marks
		 * the code as handled. If the implementation throws, writeNoException and the result are
		 * skipped and the exception leaves this method.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers the framework's interface-name query with DESCRIPTOR. This case reads no
			// token and writes no exception header.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_AddScan: {
				// enforceInterface throws SecurityException when the first item is not the
				// DESCRIPTOR token, so a request meant for another interface never reaches
				// AddScan.
				data.enforceInterface(DESCRIPTOR);
				// readString yields null when the caller passed null, so the implementation must
				// accept a null setup name.
				String _setupName = data.readString();
				int _result = this.AddScan(_setupName);
				// The header must come before the result, because Proxy calls readException before
				// readInt. Writing them in the other order would make Proxy read the result bytes
				// as an exception code.
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_AddScanIfNotEmpty: {
				data.enforceInterface(DESCRIPTOR);
				String _strSetupName = data.readString();
				int _result = this.AddScanIfNotEmpty(_strSetupName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_BroadcastReceive: {
				data.enforceInterface(DESCRIPTOR);
				// Booleans travel as ints, and any nonzero value reads as true. This matches the 1
				// or 0 that Proxy writes.
				boolean _active = (data.readInt() != 0);
				this.BroadcastReceive(_active);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_GetConnNum: {
				data.enforceInterface(DESCRIPTOR);
				String _strSetupName = data.readString();
				int _result = this.GetConnNum(_strSetupName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_GetNumConnection: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.GetNumConnection();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_GetScanList: {
				data.enforceInterface(DESCRIPTOR);
				// The implementation may return null or an empty array; both survive the trip and
				// stay distinct.
				String[] _result = this.GetScanList();
				reply.writeNoException();
				// writeStringArray writes a length before the elements, with null encoded as -1.
				// Proxy's createStringArray turns -1 back into null.
				reply.writeStringArray(_result);
				return true;
			}
			case TRANSACTION_GetScanListSize: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.GetScanListSize();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_HeartBeat: {
				data.enforceInterface(DESCRIPTOR);
				String _strSetupName = data.readString();
				this.HeartBeat(_strSetupName);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_Init: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.Init();
				reply.writeNoException();
				// true is written as 1 and false as 0; Proxy turns that back into a boolean with a
				// != 0 test.
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_IsBleEnabled: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.IsBleEnabled();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_IsBleEquipped: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.IsBleEquipped();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_IsScanListSuspended: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.IsScanListSuspended();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_RemoveScan: {
				data.enforceInterface(DESCRIPTOR);
				String _setupName = data.readString();
				int _result = this.RemoveScan(_setupName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// Takes no argument and returns no result. The reply holds only the header, so Proxy
			// can still rethrow an exception reported by the service.
			case TRANSACTION_RemoveScanAll: {
				data.enforceInterface(DESCRIPTOR);
				this.RemoveScanAll();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_ResumeScanList: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.ResumeScanList();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_RunCalibrationManager: {
				data.enforceInterface(DESCRIPTOR);
				// All four reads are strings, so swapping two of them would silently pass, for
				// example, the major value as uuid. The order must mirror
				// Proxy.RunCalibrationManager, where writeUUID goes last.
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				String _writeUUID = data.readString();
				int _result = this.RunCalibrationManager(_uuid, _major, _minor, _writeUUID);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_RunDistanceManager: {
				data.enforceInterface(DESCRIPTOR);
				// The first string is called name here and in StopSignalManager, but serial in
				// RunSignalManager, StopCalibrationManager and StopDistanceManager. Only its
				// position matters on the wire.
				String _name = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.RunDistanceManager(_name, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_RunSignalManager: {
				data.enforceInterface(DESCRIPTOR);
				String _serial = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.RunSignalManager(_serial, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopAllCalibrationManager: {
				data.enforceInterface(DESCRIPTOR);
				// Each Stop-all call reads one setup name and returns the implementation's int
				// unchanged; this case gives no meaning to particular values.
				String _strSetupName = data.readString();
				int _result = this.StopAllCalibrationManager(_strSetupName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopAllDistanceManager: {
				data.enforceInterface(DESCRIPTOR);
				String _strSetupName = data.readString();
				int _result = this.StopAllDistanceManager(_strSetupName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopCalibrationManager: {
				data.enforceInterface(DESCRIPTOR);
				String _serial = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.StopCalibrationManager(_serial, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopDistanceManager: {
				data.enforceInterface(DESCRIPTOR);
				String _serial = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.StopDistanceManager(_serial, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopSignalManager: {
				data.enforceInterface(DESCRIPTOR);
				String _name = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.StopSignalManager(_name, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_SuspendScanList: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.SuspendScanList();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_SwitchOff: {
				data.enforceInterface(DESCRIPTOR);
				String _strSetupName = data.readString();
				int _result = this.SwitchOff(_strSetupName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_SwitchOn: {
				data.enforceInterface(DESCRIPTOR);
				String _strSetupName = data.readString();
				int _result = this.SwitchOn(_strSetupName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getMiaBeacons: {
				data.enforceInterface(DESCRIPTOR);
				// The list is produced by the implementation and then written with a type tag. A
				// null list is written as a null tag and comes back null in Proxy.
				List<MiaBeacon> _result = this.getMiaBeacons();
				reply.writeNoException();
				reply.writeValue(_result);
				return true;
			}
			case TRANSACTION_addMiaBeacon: {
				data.enforceInterface(DESCRIPTOR);
				// The class loader of the running Stub subclass lets readValue find the MiaBeacon
				// class while unparceling. The cast throws ClassCastException if the caller sent a
				// value of another type.
				MiaBeacon _beacon = (MiaBeacon) data.readValue(getClass().getClassLoader());
				this.addMiaBeacon(_beacon);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_removeMiaBeacon: {
				data.enforceInterface(DESCRIPTOR);
				// The MiaBeacon handed to removeMiaBeacon is a freshly rebuilt object, so the
				// implementation cannot match it against its own entries by object identity.
				MiaBeacon _beacon = (MiaBeacon) data.readValue(getClass().getClassLoader());
				this.removeMiaBeacon(_beacon);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getBaseDistance: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getBaseDistance();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_setBaseDistance: {
				data.enforceInterface(DESCRIPTOR);
				// The int is passed through unchanged; no range is checked here, so zero or
				// negative distances reach setBaseDistance as sent.
				int _distance = data.readInt();
				this.setBaseDistance(_distance);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isVibrateOn: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isVibrateOn();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setVibrateOn: {
				data.enforceInterface(DESCRIPTOR);
				boolean _on = (data.readInt() != 0);
				this.setVibrateOn(_on);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isSoundOn: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isSoundOn();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setSoundOn: {
				data.enforceInterface(DESCRIPTOR);
				boolean _on = (data.readInt() != 0);
				this.setSoundOn(_on);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isBLEServiceConnected: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isBLEServiceConnected();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_addMiaBeacons: {
				data.enforceInterface(DESCRIPTOR);
				// The cast does not check element types. Each element is rebuilt by readValue
				// using the same class loader, and a null list arrives as null.
				List<MiaBeacon> _beacons = (List<MiaBeacon>) data.readValue(getClass().getClassLoader());
				this.addMiaBeacons(_beacons);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_clearMiaBeacons: {
				data.enforceInterface(DESCRIPTOR);
				// Carries no data in either direction, only the header.
				this.clearMiaBeacons();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isMiaActivityOnFront: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isMiaActivityOnFront();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setMiaActicivityOnFront: {
				data.enforceInterface(DESCRIPTOR);
				// Any nonzero int from the caller sets true, not just 1.
				boolean _on = (data.readInt() != 0);
				this.setMiaActicivityOnFront(_on);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isOn: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isOn();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setOn: {
				data.enforceInterface(DESCRIPTOR);
				boolean _on = (data.readInt() != 0);
				this.setOn(_on);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isMonitoring: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isMonitoring();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setMonitoring: {
				data.enforceInterface(DESCRIPTOR);
				// Same boolean decoding as the other setters; the reply holds only the exception
				// header.
				boolean _monitor = (data.readInt() != 0);
				this.setMonitoring(_monitor);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not matched above, including any a peer sends beyond 44, go to
			// Binder.onTransact, which returns false for codes it does not know.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IPnTMiaService {
			/**
			 * Handle to the service's Binder. Every method sends through it, and asBinder returns
			 * it.
			 */
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Both Parcels are taken from the shared pool and returned in the finally block,
			 * whether the call succeeds or throws. None leak even when transact throws because the
			 * service process has died.
			 */
			public int AddScan(String setupName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(setupName);
					// Flags value 0 makes the call synchronous: transact returns only after the
					// service has filled the reply.
					mRemote.transact(Stub.TRANSACTION_AddScan, _data, _reply, 0);
					// readException rethrows any exception the service recorded in the header.
					// Only when no exception is present is the int result read next.
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Same round trip as AddScan, using code 2. The name is sent as is, and a null or
			 * empty value reaches the service unfiltered.
			 */
			public int AddScanIfNotEmpty(String strSetupName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(strSetupName);
					mRemote.transact(Stub.TRANSACTION_AddScanIfNotEmpty, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void BroadcastReceive(boolean active) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// true is sent as 1 and false as 0, and the service decodes it with a != 0
					// test.
					_data.writeInt(active ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_BroadcastReceive, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Returns whatever int the service wrote; this side does not check its range.
			 */
			public int GetConnNum(String strSetupName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(strSetupName);
					mRemote.transact(Stub.TRANSACTION_GetConnNum, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int GetNumConnection() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_GetNumConnection, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public String[] GetScanList() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String[] _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_GetScanList, _data, _reply, 0);
					_reply.readException();
					// createStringArray returns null when the service sent a null array, so
					// callers must check before iterating.
					_result = _reply.createStringArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int GetScanListSize() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_GetScanListSize, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void HeartBeat(String strSetupName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null name is written as a null string and read back as null by the
					// service.
					_data.writeString(strSetupName);
					mRemote.transact(Stub.TRANSACTION_HeartBeat, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The result is false whenever the service wrote 0. A RemoteException is thrown
			 * instead when the transaction itself fails.
			 */
			public boolean Init() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_Init, _data, _reply, 0);
					_reply.readException();
					// Decodes the 1 or 0 written by the Stub case for Init.
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean IsBleEnabled() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_IsBleEnabled, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean IsBleEquipped() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_IsBleEquipped, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean IsScanListSuspended() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_IsScanListSuspended, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int RemoveScan(String setupName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// RemoveScan reuses the AddScan layout of one string in and one int out, but
					// under code 13, so the two must not swap codes.
					_data.writeString(setupName);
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

			/**
			 * The argument order must match the four reads in the RunCalibrationManager case, with
			 * writeUUID written last.
			 */
			public int RunCalibrationManager(String uuid, String major, String minor, String writeUUID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					_data.writeString(major);
					_data.writeString(minor);
					_data.writeString(writeUUID);
					mRemote.transact(Stub.TRANSACTION_RunCalibrationManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * The first string goes out as name. The service reads it into its first parameter,
			 * whichever name that parameter has.
			 */
			public int RunDistanceManager(String name, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(name);
					_data.writeString(uuid);
					_data.writeString(major);
					_data.writeString(minor);
					mRemote.transact(Stub.TRANSACTION_RunDistanceManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int RunSignalManager(String serial, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(serial);
					_data.writeString(uuid);
					_data.writeString(major);
					_data.writeString(minor);
					mRemote.transact(Stub.TRANSACTION_RunSignalManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int StopAllCalibrationManager(String strSetupName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(strSetupName);
					mRemote.transact(Stub.TRANSACTION_StopAllCalibrationManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int StopAllDistanceManager(String strSetupName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(strSetupName);
					mRemote.transact(Stub.TRANSACTION_StopAllDistanceManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * The write order serial, uuid, major, minor must match the reads in the
			 * StopCalibrationManager case.
			 */
			public int StopCalibrationManager(String serial, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(serial);
					_data.writeString(uuid);
					_data.writeString(major);
					_data.writeString(minor);
					mRemote.transact(Stub.TRANSACTION_StopCalibrationManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int StopDistanceManager(String serial, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(serial);
					_data.writeString(uuid);
					_data.writeString(major);
					_data.writeString(minor);
					mRemote.transact(Stub.TRANSACTION_StopDistanceManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Same four-string layout as RunDistanceManager, but under code 23.
			 */
			public int StopSignalManager(String name, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(name);
					_data.writeString(uuid);
					_data.writeString(major);
					_data.writeString(minor);
					mRemote.transact(Stub.TRANSACTION_StopSignalManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Sends only the token. The returned int is whatever the service's SuspendScanList
			 * produced.
			 */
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

			public int SwitchOff(String strSetupName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(strSetupName);
					mRemote.transact(Stub.TRANSACTION_SwitchOff, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int SwitchOn(String strSetupName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(strSetupName);
					mRemote.transact(Stub.TRANSACTION_SwitchOn, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public List<MiaBeacon> getMiaBeacons() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<MiaBeacon> _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getMiaBeacons, _data, _reply, 0);
					_reply.readException();
					// Uses this Proxy class's loader to rebuild the MiaBeacon items. The cast is
					// unchecked and yields null when the service returned null.
					_result = (List<MiaBeacon>) _reply.readValue(getClass().getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void addMiaBeacon(MiaBeacon beacon) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// writeValue throws a RuntimeException for a type it cannot encode, before
					// anything is sent. MiaBeacon therefore has to be a kind of value writeValue
					// accepts, such as Parcelable or Serializable.
					_data.writeValue(beacon);
					mRemote.transact(Stub.TRANSACTION_addMiaBeacon, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void removeMiaBeacon(MiaBeacon beacon) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The service receives a rebuilt copy, not this instance, so removal on that
					// side cannot rely on object identity.
					_data.writeValue(beacon);
					mRemote.transact(Stub.TRANSACTION_removeMiaBeacon, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getBaseDistance() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getBaseDistance, _data, _reply, 0);
					_reply.readException();
					// The int is read only after readException has confirmed the service raised
					// nothing.
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void setBaseDistance(int distance) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The distance is sent exactly as given, with no range check on either side of
					// the call.
					_data.writeInt(distance);
					mRemote.transact(Stub.TRANSACTION_setBaseDistance, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isVibrateOn() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isVibrateOn, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void setVibrateOn(boolean on) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Sends 1 or 0. The service treats any nonzero value as true.
					_data.writeInt(on ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setVibrateOn, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isSoundOn() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isSoundOn, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void setSoundOn(boolean on) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Same encoding as setVibrateOn, under code 35.
					_data.writeInt(on ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setSoundOn, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isBLEServiceConnected() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isBLEServiceConnected, _data, _reply, 0);
					_reply.readException();
					// Returns the service's answer as of the moment the call ran; nothing is
					// cached here.
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void addMiaBeacons(List<MiaBeacon> beacons) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The whole list goes in one transaction, so a very large list can exceed the
					// Binder transaction size limit and fail with an exception instead of being
					// sent in part.
					_data.writeValue(beacons);
					mRemote.transact(Stub.TRANSACTION_addMiaBeacons, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void clearMiaBeacons() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Sends only the interface token; the reply is read just to pick up any
					// exception.
					mRemote.transact(Stub.TRANSACTION_clearMiaBeacons, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isMiaActivityOnFront() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isMiaActivityOnFront, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void setMiaActicivityOnFront(boolean on) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Sends 1 or 0 under code 40.
					_data.writeInt(on ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setMiaActicivityOnFront, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isOn() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isOn, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void setOn(boolean on) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Encodes the flag as 1 or 0 for the setOn case in onTransact.
					_data.writeInt(on ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setOn, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isMonitoring() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isMonitoring, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void setMonitoring(boolean monitor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The last code in the table, 44. The write and read on both sides must stay a
					// single int.
					_data.writeInt(monitor ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setMonitoring, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
