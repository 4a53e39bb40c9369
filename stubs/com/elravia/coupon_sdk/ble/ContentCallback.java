// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

public interface ContentCallback {
	void onContentsLoaded(String couponUuid);

	void onContentsFailed(String couponUuid);
}
