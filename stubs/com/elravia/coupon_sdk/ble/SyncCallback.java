// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

/** Progress of a coupon data sync, told to the service. */
public interface SyncCallback {
	void onSyncStart(String couponUuid);

	void onSyncProgress(String couponUuid);

	void onSyncEnd(String couponUuid);
}
