// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

/** A beacon update asked for by broadcast (ACTION_BEACON_UPDATE): the same download as a sync. */
public class BeaconTask extends BeaconSyncTask {
	public BeaconTask(BleAdService service, String couponUuid) {
		super(service, couponUuid);
	}
}
