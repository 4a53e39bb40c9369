// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import android.content.Context;
import android.content.Intent;

import com.elravia.common.BeaconServiceItem;
import com.elravia.common.ContentInfo;
import com.elravia.common.coupon_config;

import java.util.List;

/**
 * The coupon scenario of one beacon: when the beacon is the strongest and its signal reaches the
 * item's approach RSSI, its first item is offered once (ACTION_CONTENT broadcast, with the content the item
 * names by its couponId). a() gives the
 * type (1 offered, 0 not near enough, -1 no coupon data) and b() the store name.
 */
public class HandleScenarios {
	private final Context context;
	private final String uuid;
	private final int major, minor;
	private int strength = -200;
	private String addr;
	private boolean offered = false;

	public HandleScenarios(Context context, String uuid, int major, int minor) {
		this.context = context;
		this.uuid = uuid;
		this.major = major;
		this.minor = minor;
	}

	public void a(String addr, int strength, String strongestId) {
		this.addr = addr;
		this.strength = strength;
	}

	public int a() {
		List<BeaconServiceItem> items = BeaconDb.a(context, uuid, major, minor, addr);
		if (items.isEmpty()) {
			return -1;
		}
		BeaconServiceItem item = items.get(0);
		if (strength < Math.max(item.mApproachRssi, coupon_config.proximity)) {
			return 0;
		}
		if (!offered) {
			offered = true;
			Intent intent = new Intent(coupon_config.ACTION_CONTENT);
			intent.putExtra(coupon_config.COUPON_EXTRA_UUID, uuid);
			intent.putExtra(coupon_config.COUPON_EXTRA_MAJOR, major);
			intent.putExtra(coupon_config.COUPON_EXTRA_MINOR, minor);
			intent.putExtra(coupon_config.COUPON_EXTRA_BEACONID, item.mBeaconId);
			intent.putExtra(coupon_config.COUPON_EXTRA_ITEMTYPE, item.mItemType);
			// the content the item names (its couponId), as the contents sync downloaded it
			ContentInfo c = item.mCouponId == null || !item.mCouponId.matches("\\d+") ? null : BeaconDb.content(Integer.parseInt(item.mCouponId));
			if (c != null) {
				intent.putExtra(coupon_config.EXTRA_CONTENT_CONNUM, c.mConNum);
				intent.putExtra(coupon_config.EXTRA_CONTENT_CONTYPE, c.mConType);
				intent.putExtra(coupon_config.EXTRA_CONTENT_CONNAME, c.mConName);
				intent.putExtra(coupon_config.EXTRA_CONTENT_CONDESC, c.mConDesc);
				intent.putExtra(coupon_config.EXTRA_CONTENT_SDATE, c.mSDate);
				intent.putExtra(coupon_config.EXTRA_CONTENT_EDATE, c.mEDate);
				intent.putExtra(coupon_config.EXTRA_CONTENT_IMGURL1, c.mImg1Url);
				intent.putExtra(coupon_config.EXTRA_CONTENT_IMGURL2, c.mImg2Url);
				intent.putExtra(coupon_config.EXTRA_CONTENT_TEXT1, c.mText1);
				intent.putExtra(coupon_config.EXTRA_CONTENT_TEXT2, c.mText2);
				intent.putExtra(coupon_config.EXTRA_CONTENT_URL1, c.mUrl1);
			}
			context.sendBroadcast(intent);
		}
		return 1;
	}

	public String b() {
		List<BeaconServiceItem> items = BeaconDb.a(context, uuid, major, minor, addr);
		return items.isEmpty() ? null : items.get(0).mStoreName;
	}
}
