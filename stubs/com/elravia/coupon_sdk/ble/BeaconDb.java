// Stand-in for the PnT coupon SDK internals behind BleAdService (vendor SDK, obfuscated, served by
// no registry): the members BleAdService calls, doing plain work.
package com.elravia.coupon_sdk.ble;

import android.content.Context;

import com.elravia.common.BeaconServiceItem;
import com.elravia.common.ContentInfo;
import com.elravia.common.DownloadCouponInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coupon SDK's store of beacon items and contents, kept in memory for the process: filled by
 * the sync tasks from the coupon server, read by the binder queries and the scenarios.
 */
public class BeaconDb {
	static final List<BeaconServiceItem> items = new ArrayList<BeaconServiceItem>();
	static final Map<Integer, ContentInfo> contents = new HashMap<Integer, ContentInfo>();
	static final Map<String, String> imagePaths = new HashMap<String, String>();

	/** Opens the store. */
	public static synchronized void b(Context context) {
	}

	static synchronized void replaceItems(List<BeaconServiceItem> newItems) {
		items.clear();
		items.addAll(newItems);
	}

	static synchronized void replaceContents(List<ContentInfo> newContents) {
		contents.clear();
		for (ContentInfo c : newContents) {
			contents.put(c.mConNum, c);
		}
	}

	/** Records where the images of downloaded coupons were saved. */
	public static synchronized void a(Context context, ArrayList<DownloadCouponInfo> downloaded) {
		for (DownloadCouponInfo d : downloaded) {
			imagePaths.put(d.getCouponId(), d.getFilePath());
		}
	}

	/** Items of one beacon. */
	public static synchronized ArrayList<BeaconServiceItem> a(Context context, String uuid, int major, int minor, String addr) {
		ArrayList<BeaconServiceItem> out = new ArrayList<BeaconServiceItem>();
		for (BeaconServiceItem i : items) {
			if (uuid.equalsIgnoreCase(i.mUuid) && i.mMajor == major && i.mMinor == minor) {
				out.add(i);
			}
		}
		return out;
	}

	/** Items of one store (the beacons sharing a major). */
	public static synchronized ArrayList<BeaconServiceItem> a(Context context, String uuid, int major, String addr) {
		ArrayList<BeaconServiceItem> out = new ArrayList<BeaconServiceItem>();
		for (BeaconServiceItem i : items) {
			if (uuid.equalsIgnoreCase(i.mUuid) && i.mMajor == major) {
				out.add(i);
			}
		}
		return out;
	}

	/** Items of the whole site. */
	public static synchronized ArrayList<BeaconServiceItem> a(Context context, String uuid, String addr) {
		ArrayList<BeaconServiceItem> out = new ArrayList<BeaconServiceItem>();
		for (BeaconServiceItem i : items) {
			if (uuid.equalsIgnoreCase(i.mUuid)) {
				out.add(i);
			}
		}
		return out;
	}

	public static synchronized BeaconServiceItem a(Context context, String uuid, int beaconId, int storeId, String addr, String title) {
		for (BeaconServiceItem i : items) {
			if (uuid.equalsIgnoreCase(i.mUuid) && String.valueOf(beaconId).equals(i.mBeaconId)
					&& (title == null || title.equals(i.mItemName))) {
				return i;
			}
		}
		return null;
	}

	/** Marks the beacon's item with this title read. */
	public static synchronized void b(Context context, String uuid, int major, int minor, String addr, String title) {
		for (BeaconServiceItem i : a(context, uuid, major, minor, addr)) {
			if (title == null || title.equals(i.mItemName)) {
				i.mIsRead = "Y";
			}
		}
	}

	static synchronized List<BeaconServiceItem> readItems() {
		List<BeaconServiceItem> out = new ArrayList<BeaconServiceItem>();
		for (BeaconServiceItem i : items) {
			if ("Y".equals(i.mIsRead)) {
				out.add(i);
			}
		}
		return out;
	}

	static synchronized ContentInfo content(int conNum) {
		return contents.get(conNum);
	}

	static synchronized ContentInfo contentOfType(String type) {
		for (ContentInfo c : contents.values()) {
			if (type.equalsIgnoreCase(c.mConType)) {
				return c;
			}
		}
		return null;
	}
}
