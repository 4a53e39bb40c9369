// Stand-in for the PnT BLE SDK internals behind PnTBleService (the vendor scanner engine is not
// served by any registry): the members PnTBleService calls, doing plain work.
package com.elravia.ble_sdk.v4sdfs;

/** The fields parsed out of one advertisement: name, tx power, iBeacon ids and service data. */
public class BeaconFields {
	private String name;
	private byte txPower;
	private final IBeacon iBeacon = new IBeacon();
	private final ServiceData serviceData = new ServiceData();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte getTxPower() {
		return txPower;
	}

	public void setTxPower(byte txPower) {
		this.txPower = txPower;
	}

	public IBeacon getIBeacon() {
		return iBeacon;
	}

	public ServiceData getServiceData() {
		return serviceData;
	}

	public static class IBeacon {
		private String uuid;
		private int major, minor, txPower;

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		public int getMajor() {
			return major;
		}

		public void setMajor(int major) {
			this.major = major;
		}

		public int getMinor() {
			return minor;
		}

		public void setMinor(int minor) {
			this.minor = minor;
		}

		public int getTxPower() {
			return txPower;
		}

		public void setTxPower(int txPower) {
			this.txPower = txPower;
		}
	}

	public static class ServiceData {
		private String serviceUuid;
		private int battLevel;

		public String getServiceUuid() {
			return serviceUuid;
		}

		public void setServiceUuid(String serviceUuid) {
			this.serviceUuid = serviceUuid;
		}

		public int getBattLevel() {
			return battLevel;
		}

		public void setBattLevel(int battLevel) {
			this.battLevel = battLevel;
		}
	}
}
