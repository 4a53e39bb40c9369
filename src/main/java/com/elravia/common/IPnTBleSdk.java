/*
 * Marshals fifty remote calls between a client and a service over Binder. Callers obtain an
 * instance through Stub.asInterface, which returns the local implementation in the same process
 * and otherwise wraps the remote binder in a Proxy. A Proxy method writes the interface token and
 * its arguments into a pooled Parcel, sends it under a fixed transaction code and blocks.
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the method a
 * service subclass implements, then writes a no-exception header and the result. Both sides share
 * only the descriptor and the code constants, so each Proxy's write order must match its case's
 * read order.
 */
package com.elravia.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Binder interface of the BLE scanner service (PnTBleService). Stub runs on the
 * service side and Proxy on the caller side; each method's position sets its transaction code.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface IPnTBleSdk extends IInterface {
	// Every call is declared to throw RemoteException because through a Proxy it can fail in
	// transport, for example when the service process has died; through the local object that
	// asInterface returns in the same process, the implementation is called directly.
	public int AddScan(String uuid) throws RemoteException;
	// AddScan and AddScanIfNotEmpty take the same single string and return an int; on the wire
	// they differ only in transaction code, so any difference in effect lies in the service
	// implementation.
	public int AddScanIfNotEmpty(String uuid) throws RemoteException;
	// The raw Map crosses the process boundary through Parcel.writeValue, so its keys and values
	// must be types that method can write, or the service side fails while writing the reply.
	public Map GetBeaconScanMap() throws RemoteException;
	// The returned IBinder travels as a binder reference, so the caller receives a handle to an
	// object living in the service process rather than its serialized state.
	public IBinder GetBinder() throws RemoteException;
	public int GetConnNum(String packageName) throws RemoteException;
	public int GetNumConnection() throws RemoteException;
	public int GetScanDuration() throws RemoteException;
	// Returns the whole list as an array in one reply, while GetScanListSize returns only a count;
	// they are separate transactions, so a caller combining them can see the list change in
	// between.
	public String[] GetScanList() throws RemoteException;
	public int GetScanListSize() throws RemoteException;
	public int GetSleepDuration() throws RemoteException;
	public String GetStrongestBeacon(String packageName) throws RemoteException;
	public void HeartBeat(String packageName) throws RemoteException;
	// The list is sent with writeValue rather than a typed list write, so the service side
	// rebuilds it with readValue and a cast to List of String.
	public void HeartBeats(List<String> packageNames) throws RemoteException;
	// Boolean results cross as an int, 1 for true and 0 for false, and the Proxy treats any
	// nonzero value as true.
	public boolean Init() throws RemoteException;
	public boolean IsBleEnabled() throws RemoteException;
	public boolean IsBleEquipped() throws RemoteException;
	public boolean IsScanListSuspended() throws RemoteException;
	public int RemoveScan(String uuid) throws RemoteException;
	// RemoveScanAll has neither argument nor result; its request holds only the interface token.
	public void RemoveScanAll() throws RemoteException;
	public int ResumeScanList() throws RemoteException;
	// Each Run and Stop call taking four strings sends them in the order packageName, uuid, major,
	// minor, and the Stub reads them back in that same order; a null string can be passed since
	// Parcel strings may be null.
	public int RunApproachManager(String packageName, String uuid, String major, String minor) throws RemoteException;
	public int RunCalibrationManager(String packageName, String uuid, String major, String minor) throws RemoteException;
	public int RunDistanceManager(String packageName, String uuid, String major, String minor) throws RemoteException;
	public int RunSignalManager(String packageName, String uuid, String major, String minor) throws RemoteException;
	public int RunStrongestBeacon(String packageName, String uuid, String major, String minor) throws RemoteException;
	// Calls with a void result still wait for the reply, because the Proxy sends them two-way and
	// then reads the exception header.
	public void SetScanDuration(int duration) throws RemoteException;
	public void SetSleepDuration(int duration) throws RemoteException;
	// The StopAll calls carry only the package name, unlike the single-target Stop calls below
	// them, which carry four strings.
	public int StopAllApproachManager(String packageName) throws RemoteException;
	public int StopAllCalibrationManager(String packageName) throws RemoteException;
	public int StopAllDistanceManager(String packageName) throws RemoteException;
	public int StopAllSignalManager(String packageName) throws RemoteException;
	public int StopAllStrongestBeacon(String packageName) throws RemoteException;
	public int StopApproachManager(String packageName, String uuid, String major, String minor) throws RemoteException;
	public int StopCalibrationManager(String packageName, String uuid, String major, String minor) throws RemoteException;
	public int StopDistanceManager(String packageName, String uuid, String major, String minor) throws RemoteException;
	public int StopSignalManager(String packageName, String uuid, String major, String minor) throws RemoteException;
	public int StopStrongestBeacon(String packageName, String uuid, String major, String minor) throws RemoteException;
	// SuspendScanList and ResumeScanList take no arguments and return an int, while
	// IsScanListSuspended reports the state as a boolean.
	public int SuspendScanList() throws RemoteException;
	public int SwitchOff(String packageName) throws RemoteException;
	public int SwitchOn(String packageName) throws RemoteException;
	public void UploadBattLevel(String packageName) throws RemoteException;
	public boolean getAuthentication() throws RemoteException;
	public int getBleCount() throws RemoteException;
	// The signal getters and setters pass double values with writeDouble and readDouble, while the
	// count getters and setters use int, so changing a type here means changing both sides' Parcel
	// calls.
	public double getSigMax() throws RemoteException;
	public int getSigMaxNum() throws RemoteException;
	public double getSigMin() throws RemoteException;
	public void setBleCount(int val) throws RemoteException;
	public void setSigMax(double val) throws RemoteException;
	public void setSigMaxNum(int val) throws RemoteException;
	public void setSigMin(double val) throws RemoteException;

	public abstract static class Stub extends Binder implements IPnTBleSdk {
		/**
		 * Interface token written first in every request and checked by enforceInterface on
		 * arrival; it is also the key that attachInterface and queryLocalInterface use to find the
		 * local object, so both sides must use the same string.
		 */
		private static final String DESCRIPTOR = "com.elravia.common.IPnTBleSdk";
		/**
		 * FIRST_CALL_TRANSACTION is 1, so AddScan travels as code 1 and setSigMin, at offset 49,
		 * as code 50. A peer compiled with a different ordering would dispatch a code to the wrong
		 * method, so new entries belong at the end of the table.
		 */
		static final int TRANSACTION_AddScan = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_AddScanIfNotEmpty = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_GetBeaconScanMap = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_GetBinder = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_GetConnNum = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_GetNumConnection = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_GetScanDuration = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_GetScanList = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_GetScanListSize = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_GetSleepDuration = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_GetStrongestBeacon = IBinder.FIRST_CALL_TRANSACTION + 10;
		static final int TRANSACTION_HeartBeat = IBinder.FIRST_CALL_TRANSACTION + 11;
		static final int TRANSACTION_HeartBeats = IBinder.FIRST_CALL_TRANSACTION + 12;
		static final int TRANSACTION_Init = IBinder.FIRST_CALL_TRANSACTION + 13;
		static final int TRANSACTION_IsBleEnabled = IBinder.FIRST_CALL_TRANSACTION + 14;
		static final int TRANSACTION_IsBleEquipped = IBinder.FIRST_CALL_TRANSACTION + 15;
		static final int TRANSACTION_IsScanListSuspended = IBinder.FIRST_CALL_TRANSACTION + 16;
		static final int TRANSACTION_RemoveScan = IBinder.FIRST_CALL_TRANSACTION + 17;
		static final int TRANSACTION_RemoveScanAll = IBinder.FIRST_CALL_TRANSACTION + 18;
		static final int TRANSACTION_ResumeScanList = IBinder.FIRST_CALL_TRANSACTION + 19;
		static final int TRANSACTION_RunApproachManager = IBinder.FIRST_CALL_TRANSACTION + 20;
		static final int TRANSACTION_RunCalibrationManager = IBinder.FIRST_CALL_TRANSACTION + 21;
		static final int TRANSACTION_RunDistanceManager = IBinder.FIRST_CALL_TRANSACTION + 22;
		static final int TRANSACTION_RunSignalManager = IBinder.FIRST_CALL_TRANSACTION + 23;
		static final int TRANSACTION_RunStrongestBeacon = IBinder.FIRST_CALL_TRANSACTION + 24;
		static final int TRANSACTION_SetScanDuration = IBinder.FIRST_CALL_TRANSACTION + 25;
		static final int TRANSACTION_SetSleepDuration = IBinder.FIRST_CALL_TRANSACTION + 26;
		static final int TRANSACTION_StopAllApproachManager = IBinder.FIRST_CALL_TRANSACTION + 27;
		static final int TRANSACTION_StopAllCalibrationManager = IBinder.FIRST_CALL_TRANSACTION + 28;
		static final int TRANSACTION_StopAllDistanceManager = IBinder.FIRST_CALL_TRANSACTION + 29;
		static final int TRANSACTION_StopAllSignalManager = IBinder.FIRST_CALL_TRANSACTION + 30;
		static final int TRANSACTION_StopAllStrongestBeacon = IBinder.FIRST_CALL_TRANSACTION + 31;
		static final int TRANSACTION_StopApproachManager = IBinder.FIRST_CALL_TRANSACTION + 32;
		static final int TRANSACTION_StopCalibrationManager = IBinder.FIRST_CALL_TRANSACTION + 33;
		static final int TRANSACTION_StopDistanceManager = IBinder.FIRST_CALL_TRANSACTION + 34;
		static final int TRANSACTION_StopSignalManager = IBinder.FIRST_CALL_TRANSACTION + 35;
		static final int TRANSACTION_StopStrongestBeacon = IBinder.FIRST_CALL_TRANSACTION + 36;
		static final int TRANSACTION_SuspendScanList = IBinder.FIRST_CALL_TRANSACTION + 37;
		static final int TRANSACTION_SwitchOff = IBinder.FIRST_CALL_TRANSACTION + 38;
		static final int TRANSACTION_SwitchOn = IBinder.FIRST_CALL_TRANSACTION + 39;
		static final int TRANSACTION_UploadBattLevel = IBinder.FIRST_CALL_TRANSACTION + 40;
		static final int TRANSACTION_getAuthentication = IBinder.FIRST_CALL_TRANSACTION + 41;
		static final int TRANSACTION_getBleCount = IBinder.FIRST_CALL_TRANSACTION + 42;
		static final int TRANSACTION_getSigMax = IBinder.FIRST_CALL_TRANSACTION + 43;
		static final int TRANSACTION_getSigMaxNum = IBinder.FIRST_CALL_TRANSACTION + 44;
		static final int TRANSACTION_getSigMin = IBinder.FIRST_CALL_TRANSACTION + 45;
		static final int TRANSACTION_setBleCount = IBinder.FIRST_CALL_TRANSACTION + 46;
		static final int TRANSACTION_setSigMax = IBinder.FIRST_CALL_TRANSACTION + 47;
		static final int TRANSACTION_setSigMaxNum = IBinder.FIRST_CALL_TRANSACTION + 48;
		/**
		 * The highest code in use is FIRST_CALL_TRANSACTION + 49; Binder accepts user codes up to
		 * LAST_CALL_TRANSACTION, leaving room for appended calls.
		 */
		static final int TRANSACTION_setSigMin = IBinder.FIRST_CALL_TRANSACTION + 49;

		/**
		 * Registering this object under DESCRIPTOR lets queryLocalInterface on this binder return
		 * it, which is how asInterface detects a same-process caller and skips marshalling.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Turns a binder obtained from a service connection into the interface. A null binder
		 * yields null rather than a Proxy around nothing.
		 */
		public static IPnTBleSdk asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Returns an object only when this binder is a local Stub registered under this
			// descriptor; for a binder from another process it returns null.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// The instanceof check keeps a local object that was registered under the same
			// descriptor but does not implement this interface from being cast.
			if (iin != null && iin instanceof IPnTBleSdk) {
				return (IPnTBleSdk) iin;
			}
			// Any other binder is wrapped; each call builds a new Proxy, and the Proxy keeps no
			// state besides the binder.
			return new IPnTBleSdk.Stub.Proxy(obj);
		}

		/**
		 * The Stub is itself the Binder object, so handing it out gives clients a reference whose
		 * calls route into onTransact.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Runs on the service side for each incoming call from another process, on a Binder
		 * thread, so implementations must tolerate concurrent calls. Each case follows one
		 * pattern: enforceInterface, read arguments, call the implementation, writeNoException,
		 * write the result, return true.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// System code by which a client asks for the descriptor; it carries no interface
			// token, so the reply is written without enforceInterface.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			// enforceInterface reads the token the Proxy wrote and throws SecurityException when
			// it differs from DESCRIPTOR, so a caller built for another interface cannot reach the
			// implementation under this code.
			case TRANSACTION_AddScan: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				int _result = this.AddScan(_uuid);
				// writeNoException writes a zero header before the result; the Proxy's
				// readException consumes that header first, so writing the result before it would
				// make the caller read the header as its result.
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_AddScanIfNotEmpty: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				int _result = this.AddScanIfNotEmpty(_uuid);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_GetBeaconScanMap: {
				data.enforceInterface(DESCRIPTOR);
				// The raw Map is written by writeValue, which records each entry's type so the
				// Proxy can rebuild it; an entry type writeValue cannot handle makes writing the
				// reply fail.
				Map _result = this.GetBeaconScanMap();
				reply.writeNoException();
				reply.writeValue(_result);
				return true;
			}
			case TRANSACTION_GetBinder: {
				data.enforceInterface(DESCRIPTOR);
				// A null IBinder is allowed; writeStrongBinder and readStrongBinder pass it
				// through as null.
				IBinder _result = this.GetBinder();
				reply.writeNoException();
				reply.writeStrongBinder(_result);
				return true;
			}
			case TRANSACTION_GetConnNum: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				int _result = this.GetConnNum(_packageName);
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
			case TRANSACTION_GetScanDuration: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.GetScanDuration();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_GetScanList: {
				data.enforceInterface(DESCRIPTOR);
				String[] _result = this.GetScanList();
				reply.writeNoException();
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
			case TRANSACTION_GetSleepDuration: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.GetSleepDuration();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_GetStrongestBeacon: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				// The answer comes back as one string, possibly null, which the Proxy reads with
				// readString.
				String _result = this.GetStrongestBeacon(_packageName);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_HeartBeat: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				// HeartBeat returns nothing, but the reply still gets a no-exception header so the
				// blocked Proxy can finish its readException.
				this.HeartBeat(_packageName);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_HeartBeats: {
				data.enforceInterface(DESCRIPTOR);
				// readValue needs a class loader to resolve Parcelable types inside the value;
				// getClass() here is the implementing subclass, so that subclass's loader is used.
				List<String> _packageNames = (List<String>) data.readValue(getClass().getClassLoader());
				this.HeartBeats(_packageNames);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_Init: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.Init();
				reply.writeNoException();
				// true is sent as 1 and false as 0; the Proxy turns the int back into a boolean
				// with a comparison against zero.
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
				String _uuid = data.readString();
				int _result = this.RemoveScan(_uuid);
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
			case TRANSACTION_ResumeScanList: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.ResumeScanList();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_RunApproachManager: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				// The four strings are read in the exact order the Proxy wrote them: package name,
				// uuid, major, minor. Reading them in another order would pass, for example, the
				// uuid as the package name without any error.
				int _result = this.RunApproachManager(_packageName, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_RunCalibrationManager: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.RunCalibrationManager(_packageName, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_RunDistanceManager: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.RunDistanceManager(_packageName, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_RunSignalManager: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.RunSignalManager(_packageName, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_RunStrongestBeacon: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.RunStrongestBeacon(_packageName, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_SetScanDuration: {
				data.enforceInterface(DESCRIPTOR);
				// The duration int is passed to the implementation unchanged; no range check
				// happens at this layer, so zero or negative values reach the service as sent.
				int _duration = data.readInt();
				this.SetScanDuration(_duration);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_SetSleepDuration: {
				data.enforceInterface(DESCRIPTOR);
				int _duration = data.readInt();
				this.SetSleepDuration(_duration);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_StopAllApproachManager: {
				data.enforceInterface(DESCRIPTOR);
				// The StopAll cases read only the package name and return the implementation's int
				// result unchanged.
				String _packageName = data.readString();
				int _result = this.StopAllApproachManager(_packageName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopAllCalibrationManager: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				int _result = this.StopAllCalibrationManager(_packageName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopAllDistanceManager: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				int _result = this.StopAllDistanceManager(_packageName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopAllSignalManager: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				int _result = this.StopAllSignalManager(_packageName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopAllStrongestBeacon: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				int _result = this.StopAllStrongestBeacon(_packageName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopApproachManager: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.StopApproachManager(_packageName, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopCalibrationManager: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.StopCalibrationManager(_packageName, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopDistanceManager: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.StopDistanceManager(_packageName, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopSignalManager: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.StopSignalManager(_packageName, _uuid, _major, _minor);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_StopStrongestBeacon: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				String _uuid = data.readString();
				String _major = data.readString();
				String _minor = data.readString();
				int _result = this.StopStrongestBeacon(_packageName, _uuid, _major, _minor);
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
				String _packageName = data.readString();
				int _result = this.SwitchOff(_packageName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_SwitchOn: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				int _result = this.SwitchOn(_packageName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_UploadBattLevel: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				// Like HeartBeat, UploadBattLevel has no result; only the exception header is
				// written.
				this.UploadBattLevel(_packageName);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getAuthentication: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getAuthentication();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getBleCount: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getBleCount();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getSigMax: {
				data.enforceInterface(DESCRIPTOR);
				// Double results use writeDouble, matching the Proxy's readDouble; pairing either
				// with an int read or write would misalign the parcel.
				double _result = this.getSigMax();
				reply.writeNoException();
				reply.writeDouble(_result);
				return true;
			}
			case TRANSACTION_getSigMaxNum: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getSigMaxNum();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getSigMin: {
				data.enforceInterface(DESCRIPTOR);
				double _result = this.getSigMin();
				reply.writeNoException();
				reply.writeDouble(_result);
				return true;
			}
			case TRANSACTION_setBleCount: {
				data.enforceInterface(DESCRIPTOR);
				// The set cases read one value of the declared type and call the setter; whatever
				// the setter stores is not echoed back to the caller.
				int _val = data.readInt();
				this.setBleCount(_val);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSigMax: {
				data.enforceInterface(DESCRIPTOR);
				double _val = data.readDouble();
				this.setSigMax(_val);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSigMaxNum: {
				data.enforceInterface(DESCRIPTOR);
				int _val = data.readInt();
				this.setSigMaxNum(_val);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSigMin: {
				data.enforceInterface(DESCRIPTOR);
				double _val = data.readDouble();
				this.setSigMin(_val);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not matched above, including other system codes, fall to Binder's default
			// handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Caller-side implementation holding only the remote binder; every method is a blocking
		 * two-way transaction, so the calling thread waits until the service answers.
		 */
		private static class Proxy implements IPnTBleSdk {
			/**
			 * Remote binder from the service connection, set once in the constructor and used for
			 * every transact.
			 */
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			/**
			 * Returns the wrapped remote binder, so passing the Proxy's binder back through
			 * asInterface yields a new Proxy around the same binder.
			 */
			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Parcel.obtain takes parcels from a pool; both are recycled in finally, so they
			 * return to the pool even when transact or readException throws. The result is read
			 * inside the try, since the reply must not be touched after recycle.
			 */
			public int AddScan(String uuid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					// The token goes first because the Stub's enforceInterface reads it before any
					// argument.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					// Flags 0 make this a two-way call: the thread blocks until the Stub's case
					// has written the reply, and a dead service process surfaces here as a
					// RemoteException.
					mRemote.transact(Stub.TRANSACTION_AddScan, _data, _reply, 0);
					// Rethrows any exception the service side wrote into the reply; it must run
					// before readInt, which otherwise would read the header instead of the result.
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int AddScanIfNotEmpty(String uuid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					mRemote.transact(Stub.TRANSACTION_AddScanIfNotEmpty, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public Map GetBeaconScanMap() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Map _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_GetBeaconScanMap, _data, _reply, 0);
					_reply.readException();
					// readValue rebuilds the Map using the Proxy's class loader; entries of a
					// Parcelable type that this loader cannot resolve cannot be read back.
					_result = (Map) _reply.readValue(getClass().getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public IBinder GetBinder() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				IBinder _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_GetBinder, _data, _reply, 0);
					_reply.readException();
					// readStrongBinder yields a reference to the service-side object, or null if
					// the service returned null.
					_result = _reply.readStrongBinder();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int GetConnNum(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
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

			public int GetScanDuration() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_GetScanDuration, _data, _reply, 0);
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
					// createStringArray allocates a new array from the reply and returns null when
					// the service wrote a null array.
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

			public int GetSleepDuration() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_GetSleepDuration, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public String GetStrongestBeacon(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_GetStrongestBeacon, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Void calls still read the reply so remote exceptions reach the caller; no value
			 * follows the header.
			 */
			public void HeartBeat(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_HeartBeat, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void HeartBeats(List<String> packageNames) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// writeValue records the list's type tag before its elements, which lets the
					// Stub's readValue rebuild a List; a null list is sent and received as null.
					_data.writeValue(packageNames);
					mRemote.transact(Stub.TRANSACTION_HeartBeats, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean Init() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_Init, _data, _reply, 0);
					_reply.readException();
					// Any nonzero int counts as true; the Stub only ever writes 1 or 0.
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

			public int RemoveScan(String uuid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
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
			 * Writes the four strings in a fixed order that the Stub's RunApproachManager case
			 * reads back identically; every Run and Stop call with four arguments shares this
			 * layout.
			 */
			public int RunApproachManager(String packageName, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(uuid);
					_data.writeString(major);
					_data.writeString(minor);
					mRemote.transact(Stub.TRANSACTION_RunApproachManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int RunCalibrationManager(String packageName, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(uuid);
					_data.writeString(major);
					_data.writeString(minor);
					mRemote.transact(Stub.TRANSACTION_RunCalibrationManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int RunDistanceManager(String packageName, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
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

			public int RunSignalManager(String packageName, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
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

			public int RunStrongestBeacon(String packageName, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(uuid);
					_data.writeString(major);
					_data.writeString(minor);
					mRemote.transact(Stub.TRANSACTION_RunStrongestBeacon, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Sends the duration as a plain int; the value reaches the service unchecked and
			 * nothing is returned.
			 */
			public void SetScanDuration(int duration) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(duration);
					mRemote.transact(Stub.TRANSACTION_SetScanDuration, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void SetSleepDuration(int duration) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(duration);
					mRemote.transact(Stub.TRANSACTION_SetSleepDuration, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Sends only the package name; the service's int result is returned as read.
			 */
			public int StopAllApproachManager(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_StopAllApproachManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int StopAllCalibrationManager(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_StopAllCalibrationManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int StopAllDistanceManager(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_StopAllDistanceManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int StopAllSignalManager(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_StopAllSignalManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int StopAllStrongestBeacon(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_StopAllStrongestBeacon, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Same four-string layout as RunApproachManager but under its own code, so the two
			 * reach different service methods despite identical payloads.
			 */
			public int StopApproachManager(String packageName, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(uuid);
					_data.writeString(major);
					_data.writeString(minor);
					mRemote.transact(Stub.TRANSACTION_StopApproachManager, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int StopCalibrationManager(String packageName, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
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

			public int StopDistanceManager(String packageName, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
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

			public int StopSignalManager(String packageName, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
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

			public int StopStrongestBeacon(String packageName, String uuid, String major, String minor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(uuid);
					_data.writeString(major);
					_data.writeString(minor);
					mRemote.transact(Stub.TRANSACTION_StopStrongestBeacon, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Takes no argument; the request holds only the interface token.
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

			/**
			 * SwitchOff and SwitchOn share one payload shape, a single package name, and differ
			 * only in transaction code.
			 */
			public int SwitchOff(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_SwitchOff, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int SwitchOn(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_SwitchOn, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Sends only the package name and waits for a reply that carries no value besides the
			 * exception header.
			 */
			public void UploadBattLevel(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_UploadBattLevel, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Reads the boolean as an int compared with zero, matching the Stub's 1 or 0 encoding.
			 */
			public boolean getAuthentication() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAuthentication, _data, _reply, 0);
					_reply.readException();
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int getBleCount() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getBleCount, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * readDouble consumes eight bytes and must pair with the Stub's writeDouble for this
			 * code.
			 */
			public double getSigMax() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				double _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSigMax, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readDouble();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * getSigMaxNum returns an int although it sits among the double-valued signal calls,
			 * so its reply is read with readInt.
			 */
			public int getSigMaxNum() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSigMaxNum, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public double getSigMin() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				double _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSigMin, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readDouble();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Setter calls carry one value and wait for the reply only to learn whether the
			 * service threw.
			 */
			public void setBleCount(int val) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(val);
					mRemote.transact(Stub.TRANSACTION_setBleCount, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setSigMax(double val) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeDouble(val);
					mRemote.transact(Stub.TRANSACTION_setSigMax, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setSigMaxNum(int val) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(val);
					mRemote.transact(Stub.TRANSACTION_setSigMaxNum, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Last call in the table, code FIRST_CALL_TRANSACTION + 49; it pairs with the Stub's
			 * setSigMin case, which reads the value with readDouble.
			 */
			public void setSigMin(double val) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeDouble(val);
					mRemote.transact(Stub.TRANSACTION_setSigMin, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
