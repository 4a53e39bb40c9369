/*
 * Defines a Binder remote-call contract for a presence monitoring service. Callers invoke the
 * interface methods, and a Proxy turns each call into a Parcel holding an interface token and the
 * arguments, sends it under a numbered transaction code, then reads back an exception marker and
 * any result. On the receiving side, Stub.onTransact matches the code, checks the token, reads the
 * arguments in the order the Proxy wrote them, calls the concrete implementation and writes the
 * reply. Stub.asInterface picks the path: an in-process object is returned as is and skips
 * marshalling, while a remote binder is wrapped in a Proxy. Both ends must agree on the code
 * numbering, the argument order and the value encodings.
 */
package com.elravia.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;

/**
 * Binder interface of the presence (indoor position) monitor service (PnTPresenceMonService). Stub runs on the
 * service side and Proxy on the caller side; each method's position sets its transaction code.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface IPnTPresenceMonService extends IInterface {
	// Methods with a return value send it back in the reply after the exception marker. Void
	// methods still get a reply, so every call in this contract blocks until the service has
	// finished handling it.
	public int AddScan(String uuid) throws RemoteException;
	public void RemoveScanAll() throws RemoteException;
	public void SetSleepDuration(int duration) throws RemoteException;
	public void UploadBattLevel() throws RemoteException;
	public int checkArriveDestination(int nearTime) throws RemoteException;
	public void checkServerDataModified(String prefix, String uuid) throws RemoteException;
	public void endInOut() throws RemoteException;
	// Boolean parameters and results cross the boundary as ints, 1 for true and 0 for false, and
	// the receiving side treats any nonzero int as true.
	public void geofenceBroadcastReceive(boolean register) throws RemoteException;
	public String getCurrentBranchByWIFI() throws RemoteException;
	public int getCurrentFloor() throws RemoteException;
	// GeofenceInfo is the only non-library type in the contract. It travels through
	// Parcel.writeValue and readValue, so it must be a type writeValue can encode; a null result
	// is carried as null.
	public GeofenceInfo getCurrentGeofenceInfo() throws RemoteException;
	public boolean getIsScanning() throws RemoteException;
	public boolean getIsSwitchOn() throws RemoteException;
	public boolean isBLEServiceConnected() throws RemoteException;
	public boolean isNaviMode() throws RemoteException;
	public void loadBeaconInfoFromFile(String prefix, boolean fromAssets) throws RemoteException;
	public void loadGeofenceInfo() throws RemoteException;
	public void loadGraphInfoFromFile(String prefix, boolean fromAssets) throws RemoteException;
	public void locationBroadcastReceive(boolean register) throws RemoteException;
	public void restartGeofenceDetecting() throws RemoteException;
	public void setBleCount(int count) throws RemoteException;
	// The raw Map is flattened entry by entry with writeValue, so its keys and values must also be
	// types Parcel can encode. A remote service receives a map rebuilt from the parcel, not the
	// caller's instance.
	public void setBranchInfomation(Map branchInfos) throws RemoteException;
	public void setCurrentFloor(int floor) throws RemoteException;
	public void setExcludeMeter(double meter) throws RemoteException;
	public void setInTerm(int term) throws RemoteException;
	public void setIsSwitchOn(boolean on) throws RemoteException;
	public void setIsTestMode(boolean test) throws RemoteException;
	public void setLocationInfo(String prefix, boolean fromAssets) throws RemoteException;
	public void setMovingSpeed(int speed) throws RemoteException;
	public void setNumOfBeaconForCalculation(int count) throws RemoteException;
	public void setOutTerm(int term) throws RemoteException;
	public void setPolicyTerm(boolean agreed) throws RemoteException;
	public void setPresenceUUID(String uuid) throws RemoteException;
	public void setRemoveSignalTime(int millis) throws RemoteException;
	public void setSigMax(double sigMax) throws RemoteException;
	public void setSigMaxNum(int sigMaxNum) throws RemoteException;
	public void setSoleRssi(int rssi) throws RemoteException;
	public void setTrackingFenceContentOn(boolean on) throws RemoteException;
	public void setUploadLocationToServer(boolean upload) throws RemoteException;
	public void setWelcomeByeStayTerm(int term) throws RemoteException;
	public void startGPSService() throws RemoteException;
	public void stopGPSService() throws RemoteException;
	public void stopSensor() throws RemoteException;
	public int switchOff(String packageName) throws RemoteException;
	public int switchOn(String packageName) throws RemoteException;
	public void useServer() throws RemoteException;

	// A concrete service extends this class, implements the interface methods and exposes the
	// instance as its IBinder, so incoming transactions arrive at onTransact.
	public abstract static class Stub extends Binder implements IPnTPresenceMonService {
		/**
		 * Interface token written first into every request and checked by enforceInterface. The
		 * same string is what asInterface looks up locally and what an INTERFACE_TRANSACTION query
		 * returns. If it differs between the two ends, every call fails the token check.
		 */
		private static final String DESCRIPTOR = "com.elravia.common.IPnTPresenceMonService";
		/**
		 * Codes are consecutive offsets from FIRST_CALL_TRANSACTION: AddScan is +0 and useServer
		 * is +45, which gives 46 codes. Proxy and Stub must share this exact table, so inserting
		 * or reordering an entry shifts every later code.
		 */
		static final int TRANSACTION_AddScan = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_RemoveScanAll = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_SetSleepDuration = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_UploadBattLevel = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_checkArriveDestination = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_checkServerDataModified = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_endInOut = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_geofenceBroadcastReceive = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_getCurrentBranchByWIFI = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_getCurrentFloor = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_getCurrentGeofenceInfo = IBinder.FIRST_CALL_TRANSACTION + 10;
		static final int TRANSACTION_getIsScanning = IBinder.FIRST_CALL_TRANSACTION + 11;
		static final int TRANSACTION_getIsSwitchOn = IBinder.FIRST_CALL_TRANSACTION + 12;
		static final int TRANSACTION_isBLEServiceConnected = IBinder.FIRST_CALL_TRANSACTION + 13;
		static final int TRANSACTION_isNaviMode = IBinder.FIRST_CALL_TRANSACTION + 14;
		static final int TRANSACTION_loadBeaconInfoFromFile = IBinder.FIRST_CALL_TRANSACTION + 15;
		static final int TRANSACTION_loadGeofenceInfo = IBinder.FIRST_CALL_TRANSACTION + 16;
		static final int TRANSACTION_loadGraphInfoFromFile = IBinder.FIRST_CALL_TRANSACTION + 17;
		static final int TRANSACTION_locationBroadcastReceive = IBinder.FIRST_CALL_TRANSACTION + 18;
		static final int TRANSACTION_restartGeofenceDetecting = IBinder.FIRST_CALL_TRANSACTION + 19;
		static final int TRANSACTION_setBleCount = IBinder.FIRST_CALL_TRANSACTION + 20;
		static final int TRANSACTION_setBranchInfomation = IBinder.FIRST_CALL_TRANSACTION + 21;
		static final int TRANSACTION_setCurrentFloor = IBinder.FIRST_CALL_TRANSACTION + 22;
		static final int TRANSACTION_setExcludeMeter = IBinder.FIRST_CALL_TRANSACTION + 23;
		static final int TRANSACTION_setInTerm = IBinder.FIRST_CALL_TRANSACTION + 24;
		static final int TRANSACTION_setIsSwitchOn = IBinder.FIRST_CALL_TRANSACTION + 25;
		static final int TRANSACTION_setIsTestMode = IBinder.FIRST_CALL_TRANSACTION + 26;
		static final int TRANSACTION_setLocationInfo = IBinder.FIRST_CALL_TRANSACTION + 27;
		static final int TRANSACTION_setMovingSpeed = IBinder.FIRST_CALL_TRANSACTION + 28;
		static final int TRANSACTION_setNumOfBeaconForCalculation = IBinder.FIRST_CALL_TRANSACTION + 29;
		static final int TRANSACTION_setOutTerm = IBinder.FIRST_CALL_TRANSACTION + 30;
		static final int TRANSACTION_setPolicyTerm = IBinder.FIRST_CALL_TRANSACTION + 31;
		static final int TRANSACTION_setPresenceUUID = IBinder.FIRST_CALL_TRANSACTION + 32;
		static final int TRANSACTION_setRemoveSignalTime = IBinder.FIRST_CALL_TRANSACTION + 33;
		static final int TRANSACTION_setSigMax = IBinder.FIRST_CALL_TRANSACTION + 34;
		static final int TRANSACTION_setSigMaxNum = IBinder.FIRST_CALL_TRANSACTION + 35;
		static final int TRANSACTION_setSoleRssi = IBinder.FIRST_CALL_TRANSACTION + 36;
		static final int TRANSACTION_setTrackingFenceContentOn = IBinder.FIRST_CALL_TRANSACTION + 37;
		static final int TRANSACTION_setUploadLocationToServer = IBinder.FIRST_CALL_TRANSACTION + 38;
		static final int TRANSACTION_setWelcomeByeStayTerm = IBinder.FIRST_CALL_TRANSACTION + 39;
		static final int TRANSACTION_startGPSService = IBinder.FIRST_CALL_TRANSACTION + 40;
		static final int TRANSACTION_stopGPSService = IBinder.FIRST_CALL_TRANSACTION + 41;
		static final int TRANSACTION_stopSensor = IBinder.FIRST_CALL_TRANSACTION + 42;
		static final int TRANSACTION_switchOff = IBinder.FIRST_CALL_TRANSACTION + 43;
		static final int TRANSACTION_switchOn = IBinder.FIRST_CALL_TRANSACTION + 44;
		/**
		 * Last code in the table. A new method would take offset 46 and needs a matching case in
		 * onTransact and a matching Proxy method.
		 */
		static final int TRANSACTION_useServer = IBinder.FIRST_CALL_TRANSACTION + 45;

		public Stub() {
			// Registering the descriptor makes queryLocalInterface on this binder return this
			// object, which is how asInterface detects a caller in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IPnTPresenceMonService asInterface(IBinder obj) {
			// A null binder gives null rather than a Proxy, so callers must check the result
			// before using it.
			if (obj == null) {
				return null;
			}
			// queryLocalInterface returns non-null only when the binder is a local object
			// registered under this descriptor.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// The local object is used directly, so arguments are passed by reference with no
			// Parcel involved. In-process callers therefore share objects such as the branch Map
			// with the implementation.
			if (iin != null && iin instanceof IPnTPresenceMonService) {
				return (IPnTPresenceMonService) iin;
			}
			// Any other binder is wrapped. Each call creates a new Proxy, so two proxies for one
			// service are not identical objects; compare their asBinder() results instead.
			return new IPnTPresenceMonService.Stub.Proxy(obj);
		}

		public IBinder asBinder() {
			// The stub is its own binder, so no separate wrapper is needed on the service side.
			return this;
		}

		/**
		 * Called on a binder thread of the service process for each incoming request.
		 * Implementations can therefore be entered from threads other than the main thread, and
		 * from several callers at once.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Framework query for the interface name, answered before any token check and without
			// calling the implementation.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_AddScan: {
				// enforceInterface reads the token written by writeInterfaceToken and throws
				// SecurityException on a mismatch, so it must stay the first read in every case.
				// The argument reads follow it.
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				int _result = this.AddScan(_uuid);
				// writeNoException must come before the result because the Proxy calls
				// readException first and only then reads the int. Swapping these would make the
				// caller read the marker as its result.
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// Calls with no arguments and no result still write the no-exception marker, which the
			// caller's readException consumes.
			case TRANSACTION_RemoveScanAll: {
				data.enforceInterface(DESCRIPTOR);
				this.RemoveScanAll();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_SetSleepDuration: {
				data.enforceInterface(DESCRIPTOR);
				// No range check is made here; zero or negative values reach the implementation
				// exactly as sent.
				int _duration = data.readInt();
				this.SetSleepDuration(_duration);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_UploadBattLevel: {
				data.enforceInterface(DESCRIPTOR);
				this.UploadBattLevel();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_checkArriveDestination: {
				data.enforceInterface(DESCRIPTOR);
				// Same shape as AddScan, but with an int in place of the string: one int argument
				// in, one int result out after the marker.
				int _nearTime = data.readInt();
				int _result = this.checkArriveDestination(_nearTime);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_checkServerDataModified: {
				data.enforceInterface(DESCRIPTOR);
				// prefix and uuid are read in the order the Proxy wrote them. Because both are
				// strings, swapping these reads would silently exchange the two arguments.
				String _prefix = data.readString();
				String _uuid = data.readString();
				this.checkServerDataModified(_prefix, _uuid);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_endInOut: {
				data.enforceInterface(DESCRIPTOR);
				this.endInOut();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_geofenceBroadcastReceive: {
				data.enforceInterface(DESCRIPTOR);
				// Only 0 decodes as false; a peer that writes 2 or -1 still produces true.
				boolean _register = (data.readInt() != 0);
				this.geofenceBroadcastReceive(_register);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getCurrentBranchByWIFI: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getCurrentBranchByWIFI();
				reply.writeNoException();
				// A null branch string is written and read back as null.
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getCurrentFloor: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getCurrentFloor();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getCurrentGeofenceInfo: {
				data.enforceInterface(DESCRIPTOR);
				GeofenceInfo _result = this.getCurrentGeofenceInfo();
				reply.writeNoException();
				// writeValue prefixes a type tag so the Proxy's readValue can rebuild the object,
				// and a null result is sent as a null tag.
				reply.writeValue(_result);
				return true;
			}
			case TRANSACTION_getIsScanning: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getIsScanning();
				reply.writeNoException();
				// The boolean is returned as 1 or 0, which matches the Proxy's nonzero test.
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getIsSwitchOn: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getIsSwitchOn();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_isBLEServiceConnected: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isBLEServiceConnected();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_isNaviMode: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isNaviMode();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_loadBeaconInfoFromFile: {
				data.enforceInterface(DESCRIPTOR);
				String _prefix = data.readString();
				// The string comes before the flag in the parcel, matching the Proxy's write
				// order. The same layout is used by loadGraphInfoFromFile and setLocationInfo.
				boolean _fromAssets = (data.readInt() != 0);
				this.loadBeaconInfoFromFile(_prefix, _fromAssets);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_loadGeofenceInfo: {
				data.enforceInterface(DESCRIPTOR);
				this.loadGeofenceInfo();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_loadGraphInfoFromFile: {
				data.enforceInterface(DESCRIPTOR);
				String _prefix = data.readString();
				boolean _fromAssets = (data.readInt() != 0);
				this.loadGraphInfoFromFile(_prefix, _fromAssets);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_locationBroadcastReceive: {
				data.enforceInterface(DESCRIPTOR);
				boolean _register = (data.readInt() != 0);
				this.locationBroadcastReceive(_register);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_restartGeofenceDetecting: {
				data.enforceInterface(DESCRIPTOR);
				this.restartGeofenceDetecting();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setBleCount: {
				data.enforceInterface(DESCRIPTOR);
				int _count = data.readInt();
				this.setBleCount(_count);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setBranchInfomation: {
				data.enforceInterface(DESCRIPTOR);
				// readValue resolves the map's element classes with the Stub class's loader. If
				// that loader cannot find a key or value type, the read fails before the
				// implementation runs.
				Map _branchInfos = (Map) data.readValue(getClass().getClassLoader());
				this.setBranchInfomation(_branchInfos);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setCurrentFloor: {
				data.enforceInterface(DESCRIPTOR);
				int _floor = data.readInt();
				this.setCurrentFloor(_floor);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setExcludeMeter: {
				data.enforceInterface(DESCRIPTOR);
				// readDouble matches the Proxy's writeDouble. Reading the value as an int would
				// leave the parcel position out of step with what was written.
				double _meter = data.readDouble();
				this.setExcludeMeter(_meter);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setInTerm: {
				data.enforceInterface(DESCRIPTOR);
				int _term = data.readInt();
				this.setInTerm(_term);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setIsSwitchOn: {
				data.enforceInterface(DESCRIPTOR);
				// The switch state arrives as an int flag, decoded with the same nonzero rule as
				// the other booleans.
				boolean _on = (data.readInt() != 0);
				this.setIsSwitchOn(_on);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setIsTestMode: {
				data.enforceInterface(DESCRIPTOR);
				boolean _test = (data.readInt() != 0);
				this.setIsTestMode(_test);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setLocationInfo: {
				data.enforceInterface(DESCRIPTOR);
				String _prefix = data.readString();
				boolean _fromAssets = (data.readInt() != 0);
				this.setLocationInfo(_prefix, _fromAssets);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setMovingSpeed: {
				data.enforceInterface(DESCRIPTOR);
				int _speed = data.readInt();
				this.setMovingSpeed(_speed);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setNumOfBeaconForCalculation: {
				data.enforceInterface(DESCRIPTOR);
				int _count = data.readInt();
				this.setNumOfBeaconForCalculation(_count);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setOutTerm: {
				data.enforceInterface(DESCRIPTOR);
				int _term = data.readInt();
				this.setOutTerm(_term);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setPolicyTerm: {
				data.enforceInterface(DESCRIPTOR);
				boolean _agreed = (data.readInt() != 0);
				this.setPolicyTerm(_agreed);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setPresenceUUID: {
				data.enforceInterface(DESCRIPTOR);
				// A null uuid from the caller arrives here as null.
				String _uuid = data.readString();
				this.setPresenceUUID(_uuid);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setRemoveSignalTime: {
				data.enforceInterface(DESCRIPTOR);
				// The int is passed through unchanged; this layer neither validates it nor
				// converts its unit.
				int _millis = data.readInt();
				this.setRemoveSignalTime(_millis);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSigMax: {
				data.enforceInterface(DESCRIPTOR);
				// Second double parameter in the contract, carried with the same 8-byte encoding
				// as setExcludeMeter.
				double _sigMax = data.readDouble();
				this.setSigMax(_sigMax);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSigMaxNum: {
				data.enforceInterface(DESCRIPTOR);
				int _sigMaxNum = data.readInt();
				this.setSigMaxNum(_sigMaxNum);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSoleRssi: {
				data.enforceInterface(DESCRIPTOR);
				int _rssi = data.readInt();
				this.setSoleRssi(_rssi);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setTrackingFenceContentOn: {
				data.enforceInterface(DESCRIPTOR);
				boolean _on = (data.readInt() != 0);
				this.setTrackingFenceContentOn(_on);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setUploadLocationToServer: {
				data.enforceInterface(DESCRIPTOR);
				boolean _upload = (data.readInt() != 0);
				this.setUploadLocationToServer(_upload);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setWelcomeByeStayTerm: {
				data.enforceInterface(DESCRIPTOR);
				int _term = data.readInt();
				this.setWelcomeByeStayTerm(_term);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_startGPSService: {
				data.enforceInterface(DESCRIPTOR);
				this.startGPSService();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stopGPSService: {
				data.enforceInterface(DESCRIPTOR);
				this.stopGPSService();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stopSensor: {
				data.enforceInterface(DESCRIPTOR);
				this.stopSensor();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_switchOff: {
				data.enforceInterface(DESCRIPTOR);
				// switchOff and switchOn each take one string and return an int produced by the
				// implementation. This layer gives that int no meaning.
				String _packageName = data.readString();
				int _result = this.switchOff(_packageName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_switchOn: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				int _result = this.switchOn(_packageName);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_useServer: {
				data.enforceInterface(DESCRIPTOR);
				this.useServer();
				reply.writeNoException();
				return true;
			}
			}
			// Codes not listed fall back to Binder.onTransact, which handles framework codes and
			// returns false for unknown ones, telling the caller the transaction was not handled.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IPnTPresenceMonService {
			/**
			 * The remote binder that every call is sent through; it is set once in the constructor
			 * and never reassigned.
			 */
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				// Returns the wrapped remote binder rather than the Proxy, so it can be used for
				// identity comparison or death notifications.
				return mRemote;
			}

			public int AddScan(String uuid) throws RemoteException {
				// Parcels come from a pool and must be recycled exactly once. The finally block
				// does this even when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					// The token must be written before any argument because the Stub's
					// enforceInterface reads it first.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					// Flags 0 makes this a blocking two-way call: the calling thread waits until
					// the service's onTransact has written the reply.
					mRemote.transact(Stub.TRANSACTION_AddScan, _data, _reply, 0);
					// Rethrows an exception recorded in the reply. If there is none, it consumes
					// the no-exception marker so the next read lands on the result.
					_reply.readException();
					// The result is read inside try because the reply parcel is recycled in
					// finally and must not be read after that.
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
					// Token-only request; readException still runs, so an exception recorded by
					// the service surfaces here.
					mRemote.transact(Stub.TRANSACTION_RemoveScanAll, _data, _reply, 0);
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
					// The duration is sent as is, with no unit conversion or bounds check, so any
					// int including 0 reaches the service.
					_data.writeInt(duration);
					mRemote.transact(Stub.TRANSACTION_SetSleepDuration, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void UploadBattLevel() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The call waits for the service's reply even though nothing is returned.
					mRemote.transact(Stub.TRANSACTION_UploadBattLevel, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int checkArriveDestination(int nearTime) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				// The result is declared outside try so it can be returned after both parcels have
				// been recycled.
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(nearTime);
					mRemote.transact(Stub.TRANSACTION_checkArriveDestination, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void checkServerDataModified(String prefix, String uuid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// prefix is written before uuid to match the Stub's read order; either may be
					// null.
					_data.writeString(prefix);
					_data.writeString(uuid);
					mRemote.transact(Stub.TRANSACTION_checkServerDataModified, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void endInOut() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Token-only call; a failure in the service is reported to the caller through
					// readException.
					mRemote.transact(Stub.TRANSACTION_endInOut, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void geofenceBroadcastReceive(boolean register) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// true is written as 1 and false as 0.
					_data.writeInt(register ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_geofenceBroadcastReceive, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String getCurrentBranchByWIFI() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCurrentBranchByWIFI, _data, _reply, 0);
					_reply.readException();
					// If the service returns null, the caller receives null, since a null string
					// round-trips as null.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int getCurrentFloor() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCurrentFloor, _data, _reply, 0);
					_reply.readException();
					// The floor is read only after readException has confirmed there is no error
					// in the reply.
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public GeofenceInfo getCurrentGeofenceInfo() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				GeofenceInfo _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCurrentGeofenceInfo, _data, _reply, 0);
					_reply.readException();
					// readValue uses the Proxy class's loader to rebuild the object from its type
					// tag. The cast throws ClassCastException if the service sends a different
					// type, while null passes through.
					_result = (GeofenceInfo) _reply.readValue(getClass().getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean getIsScanning() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getIsScanning, _data, _reply, 0);
					_reply.readException();
					// Any nonzero int is taken as true, matching the 1 or 0 written by the Stub.
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean getIsSwitchOn() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getIsSwitchOn, _data, _reply, 0);
					_reply.readException();
					// Same decoding as getIsScanning: only a 0 in the reply gives false.
					_result = (_reply.readInt() != 0);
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
					// The boolean is computed inside try, before the reply parcel is recycled.
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean isNaviMode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isNaviMode, _data, _reply, 0);
					_reply.readException();
					// Same 1/0 decoding as the other boolean getters.
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void loadBeaconInfoFromFile(String prefix, boolean fromAssets) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(prefix);
					// The flag follows the string. Writing them in the other order would make the
					// Stub read the flag's bytes as a string.
					_data.writeInt(fromAssets ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_loadBeaconInfoFromFile, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void loadGeofenceInfo() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Token-only request with no arguments and no result.
					mRemote.transact(Stub.TRANSACTION_loadGeofenceInfo, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void loadGraphInfoFromFile(String prefix, boolean fromAssets) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(prefix);
					// Same string-then-flag layout as loadBeaconInfoFromFile.
					_data.writeInt(fromAssets ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_loadGraphInfoFromFile, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void locationBroadcastReceive(boolean register) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// register is sent as 1 or 0 and decoded on the service side with the nonzero
					// rule.
					_data.writeInt(register ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_locationBroadcastReceive, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void restartGeofenceDetecting() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Carries no data; only the code tells the service what to do.
					mRemote.transact(Stub.TRANSACTION_restartGeofenceDetecting, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setBleCount(int count) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The count is sent raw; the Proxy does not check for negative values.
					_data.writeInt(count);
					mRemote.transact(Stub.TRANSACTION_setBleCount, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setBranchInfomation(Map branchInfos) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// writeValue tags the Map and writes each entry as key then value. On the
					// remote path the service gets a rebuilt copy, so changes the caller later
					// makes to branchInfos are not seen by the service.
					_data.writeValue(branchInfos);
					mRemote.transact(Stub.TRANSACTION_setBranchInfomation, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setCurrentFloor(int floor) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The floor number is passed through unchanged.
					_data.writeInt(floor);
					mRemote.transact(Stub.TRANSACTION_setCurrentFloor, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setExcludeMeter(double meter) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// writeDouble keeps the full 64-bit value: 2.5 arrives as 2.5, not truncated
					// to 2.
					_data.writeDouble(meter);
					mRemote.transact(Stub.TRANSACTION_setExcludeMeter, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setInTerm(int term) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// setInTerm and setOutTerm share this single-int layout and differ only in
					// their transaction code.
					_data.writeInt(term);
					mRemote.transact(Stub.TRANSACTION_setInTerm, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setIsSwitchOn(boolean on) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The switch state is encoded as 1 or 0.
					_data.writeInt(on ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setIsSwitchOn, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setIsTestMode(boolean test) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The test flag is written as 1 or 0.
					_data.writeInt(test ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setIsTestMode, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setLocationInfo(String prefix, boolean fromAssets) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(prefix);
					// The string is written before the flag, matching the Stub's read order for
					// this code.
					_data.writeInt(fromAssets ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setLocationInfo, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setMovingSpeed(int speed) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Single int argument, sent raw.
					_data.writeInt(speed);
					mRemote.transact(Stub.TRANSACTION_setMovingSpeed, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setNumOfBeaconForCalculation(int count) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(count);
					// The count travels as a plain int with no bounds applied here.
					mRemote.transact(Stub.TRANSACTION_setNumOfBeaconForCalculation, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setOutTerm(int term) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Same single-int layout as setInTerm, sent under its own code.
					_data.writeInt(term);
					mRemote.transact(Stub.TRANSACTION_setOutTerm, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setPolicyTerm(boolean agreed) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The agreement flag is sent as 1 or 0.
					_data.writeInt(agreed ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setPolicyTerm, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setPresenceUUID(String uuid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null uuid is carried as null rather than as an empty string.
					_data.writeString(uuid);
					mRemote.transact(Stub.TRANSACTION_setPresenceUUID, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setRemoveSignalTime(int millis) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The int is sent as is; the Proxy applies no unit handling.
					_data.writeInt(millis);
					mRemote.transact(Stub.TRANSACTION_setRemoveSignalTime, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setSigMax(double sigMax) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Double argument, written with the same full-precision encoding as
					// setExcludeMeter.
					_data.writeDouble(sigMax);
					mRemote.transact(Stub.TRANSACTION_setSigMax, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setSigMaxNum(int sigMaxNum) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The count is sent as a plain int.
					_data.writeInt(sigMaxNum);
					mRemote.transact(Stub.TRANSACTION_setSigMaxNum, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setSoleRssi(int rssi) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The signed int is written unchanged, so negative values keep their sign.
					_data.writeInt(rssi);
					mRemote.transact(Stub.TRANSACTION_setSoleRssi, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setTrackingFenceContentOn(boolean on) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The flag is written as 1 or 0.
					_data.writeInt(on ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setTrackingFenceContentOn, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setUploadLocationToServer(boolean upload) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The upload flag is encoded as 1 or 0.
					_data.writeInt(upload ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_setUploadLocationToServer, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setWelcomeByeStayTerm(int term) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Single int, sent raw with no bounds check.
					_data.writeInt(term);
					mRemote.transact(Stub.TRANSACTION_setWelcomeByeStayTerm, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void startGPSService() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Token-only request; the call still blocks until the service replies.
					mRemote.transact(Stub.TRANSACTION_startGPSService, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void stopGPSService() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Token-only request, sent under its own code.
					mRemote.transact(Stub.TRANSACTION_stopGPSService, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void stopSensor() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Token-only request; any service-side exception comes back through
					// readException.
					mRemote.transact(Stub.TRANSACTION_stopSensor, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int switchOff(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					// The package name string is written after the token, and the int status is
					// read back after the marker.
					mRemote.transact(Stub.TRANSACTION_switchOff, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int switchOn(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					// Mirrors switchOff, with one string in and one int out, under a different
					// transaction code.
					mRemote.transact(Stub.TRANSACTION_switchOn, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void useServer() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Final code in the table; it carries no arguments and returns no result.
					mRemote.transact(Stub.TRANSACTION_useServer, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
