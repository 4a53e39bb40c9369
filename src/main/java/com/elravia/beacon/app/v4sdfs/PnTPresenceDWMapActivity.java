package com.elravia.beacon.app.v4sdfs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dw.event.MapLoadEventListener;
import com.dw.overlay.geo.Coordinate;
import com.elravia.beacon.app.v4sdfs.common.Coordinates;
import com.elravia.beacon.app.v4sdfs.common.UserInfo;
import com.elravia.beacon.app.v4sdfs.lang.Strings;
import com.elravia.beacon.app.v4sdfs.layout.MainLayout;
import com.elravia.beacon.app.v4sdfs.layout.MapLayout;
import com.elravia.beacon.app.v4sdfs.util.LandsideChecker;
import com.elravia.beacon.app.v4sdfs.util.StoreItemDownload;
import com.elravia.beacon.app.v4sdfs.util.StoreItemDownloadListener;
import com.elravia.beacon.app.v4sdfs.util.Utils;
import com.elravia.common.BranchInfo;
import com.elravia.common.presence_config;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Indoor map of a branch with store search and route guidance. Started for a result by
 * PntSDKManager with the extras language ("KOREA"/"CHINA"), font, uuid, branchInfo (uuid ->
 * BranchInfo), loginYn and optionally deliveryDeskPOI and destinationPOI. It stacks the map
 * (MapLayout), the normal overlay (search bar, floor/rotate/location buttons, result drawer) and the
 * guidance overlay (start/destination, route list), and answers both overlays' listeners. Search
 * picks come back from StoreSearchActivity under request 99.
 */
public class PnTPresenceDWMapActivity extends BaseActivity implements MainLayout.OnItemClickListener, MainLayout.OnMarkerListener {

	public static final int REQUEST_STORE_SEARCH = 99;
	private static final int DEFAULT_LEVEL = 13;

	private MapLayout mMapLayout;
	private MainLayout mNormalLayout;
	private MainLayout mGuidanceLayout;
	private BranchInfo mBranch;
	private boolean mFollowUser = false;

	private final BroadcastReceiver mPresenceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (presence_config.PRESENCE_ALERT.equals(intent.getAction())) {
				double lat = intent.getDoubleExtra(presence_config.PRESENCE_X, 0);
				double lon = intent.getDoubleExtra(presence_config.PRESENCE_Y, 0);
				UserInfo.mUserCoordinate = Utils.convertWGS84ToUTMK(lon, lat);
				if (mFollowUser) {
					showUser();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String language = intent.getStringExtra("language");
		if (language == null) {
			language = "KOREA";
		}
		Strings.getInstance().setLocale("CHINA".equals(language) ? Locale.CHINA : Locale.KOREA);
		UserInfo.mUserLogin = "Y".equalsIgnoreCase(intent.getStringExtra("loginYn"));
		UserInfo.mDeliveryDeskPOI = intent.getStringExtra("deliveryDeskPOI");

		Object branches = intent.getSerializableExtra("branchInfo");
		if (branches instanceof Map) {
			mBranch = pickBranch(intent.getStringExtra("uuid"), (Map<?, ?>) branches);
		}
		if (mBranch != null) {
			UserInfo.mUfid = mBranch.getMapId();
			UserInfo.mCurrentFloor = mBranch.getDefaultFloor();
		}

		RelativeLayout root = new RelativeLayout(this);
		mMapLayout = new MapLayout(this);
		root.addView(mMapLayout);
		mMapLayout.initMap(this, language, "YOUR_MAP_API_KEY", null);
		applyFont(intent.getStringExtra("font"));

		mNormalLayout = new MainLayout(this, MainLayout.VIEW_TYPE_NORMAL);
		mNormalLayout.setOnSearchResultListener(this);
		mNormalLayout.setOnMarkerListener(this);
		root.addView(mNormalLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		mGuidanceLayout = new MainLayout(this, MainLayout.VIEW_TYPE_GUIDANCE);
		mGuidanceLayout.setOnMarkerListener(this);
		mGuidanceLayout.lang = "CHINA".equals(language) ? "CHINAG" : "KOR";
		root.addView(mGuidanceLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		setContentView(root);
		setTitle(mBranch != null ? mBranch.getBranchName() : Strings.getString(Strings.ID.STORE_DIRECTIONS));

		loadIndoorMap(intent.getStringExtra("destinationPOI"));
		LandsideChecker.getInstance().init();

		IntentFilter filter = new IntentFilter(presence_config.PRESENCE_ALERT);
		registerReceiver(mPresenceReceiver, filter);
	}

	/**
	 * The branch the uuid names. The callers also pass uuids that name no branch (the beacons'
	 * common uuid, zeros) once the branch list is loaded: then the branch nearest the device's last
	 * known position (asked for just before the map opens), else the first by uuid.
	 */
	private BranchInfo pickBranch(String uuid, Map<?, ?> branches) {
		if (branches.get(uuid) instanceof BranchInfo) {
			return (BranchInfo) branches.get(uuid);
		}
		Location here = null;
		try {
			LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (here == null || l.getTime() > here.getTime())) {
					here = l;
				}
			}
		} catch (SecurityException e) {
			// no location permission: no position
		}
		BranchInfo best = null;
		float bestDistance = Float.MAX_VALUE;
		for (Object key : new TreeSet<Object>(branches.keySet())) {
			BranchInfo b = (BranchInfo) branches.get(key);
			float[] d = new float[1];
			if (here != null) {
				Location.distanceBetween(here.getLatitude(), here.getLongitude(), b.getLangitude(), b.getLongitude(), d);
			}
			if (best == null || d[0] < bestDistance) {
				best = b;
				bestDistance = d[0];
			}
		}
		return best;
	}

	/** The font extra names an asset; without it the map keeps the default typeface. */
	private void applyFont(String font) {
		if (font == null) {
			return;
		}
		try {
			getAssets().open(font).close();
			Typeface tf = Typeface.createFromAsset(getAssets(), font);
			com.dw.view.MWMap map = findMap();
			if (map != null) {
				map.getMWMapOptions().setDefaultFont(tf);
			}
		} catch (Exception e) {
			// the asset is not shipped: default typeface
		}
	}

	private com.dw.view.MWMap findMap() {
		for (int i = 0; i < mMapLayout.getChildCount(); i++) {
			if (mMapLayout.getChildAt(i) instanceof com.dw.view.MWMap) {
				return (com.dw.view.MWMap) mMapLayout.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Centres on the branch, on its default floor, and loads the branch's indoor map; once loaded the
	 * destination POI given by the host, if any, is searched and shown.
	 */
	private void loadIndoorMap(final String destinationPOI) {
		if (mBranch == null) {
			return;
		}
		Coordinate c = Utils.convertWGS84ToUTMK(mBranch.getLongitude(), mBranch.getLangitude());
		mMapLayout.setMapCenter(c.getX(), c.getY(), DEFAULT_LEVEL, UserInfo.mCurrentFloor);
		mNormalLayout.changeFloor(UserInfo.mCurrentFloor);
		mMapLayout.setIndoorMap(mBranch.getMapId(), null, new MapLoadEventListener() {
			@Override
			public void doComplete() {
				if (destinationPOI != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showDestination(destinationPOI);
						}
					});
				}
			}
		});
	}

	private void showDestination(String poiId) {
		new StoreItemDownload().requestPOI(UserInfo.mUfid, poiId, UserInfo.mUserCoordinate, new StoreItemDownloadListener() {
			@Override
			public void downloadComplete(StoreItem[] items) {
				if (items != null && items.length > 0) {
					mNormalLayout.showStoreList(items[0], 3, true);
				}
			}

			@Override
			public void onFailed() {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_STORE_SEARCH || resultCode != RESULT_OK || data == null) {
			return;
		}
		int locationType = data.getIntExtra("locationType", 0);
		int searchIndex = data.getIntExtra("searchIndex", 0);
		StoreItem item = data.getParcelableExtra("storeItem");
		boolean guidance = mGuidanceLayout.getVisibility() == View.VISIBLE;
		if (guidance && item != null && item.coordinate != null && item.floor != null) {
			// a place picked for the start or the destination field
			if (locationType == 0) {
				mGuidanceLayout.setStartPoint(item);
			} else {
				mGuidanceLayout.setEndPoint(item);
			}
			return;
		}
		boolean isStart = !guidance || locationType == 0;
		if (item == null) {
			// delivery desk (1) or information desk (2)
			mNormalLayout.showStoreList(new StoreItem(), searchIndex, isStart);
		} else if (searchIndex == 0 && data.getIntExtra("tabIndex", 0) == 0 && item.coordinate == null) {
			// a category of the category tab
			mNormalLayout.showStoreList(item, 0, isStart);
		} else {
			// one store, terminal or gate
			mNormalLayout.showStoreList(item, 3, isStart);
		}
		if (!guidance) {
			mNormalLayout.changeUIVisibility(View.GONE, true);
		}
	}

	@Override
	public void onBackPressed() {
		if (mGuidanceLayout.getVisibility() == View.VISIBLE) {
			if (!mGuidanceLayout.onBackPressed()) {
				leaveGuidance();
			}
		} else if (!mNormalLayout.onBackPressed()) {
			onFinish();
		}
	}

	@Override
	protected void onFinish() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mPresenceReceiver);
		super.onDestroy();
	}

	private void enterGuidance() {
		if (mGuidanceLayout.getVisibility() != View.VISIBLE) {
			mGuidanceLayout.setVisibility(View.VISIBLE);
			mGuidanceLayout.init();
			mNormalLayout.changeBtnsVisibility(View.VISIBLE, false);
			mNormalLayout.changeViewType(MainLayout.VIEW_TYPE_GUIDANCE);
		}
	}

	private void leaveGuidance() {
		mGuidanceLayout.setVisibility(View.GONE);
		mMapLayout.removeMarker(MapLayout.MARKER_TYPE_ALL);
		mNormalLayout.changeViewType(MainLayout.VIEW_TYPE_NORMAL);
	}

	private void showUser() {
		if (UserInfo.mUserCoordinate != null) {
			mMapLayout.drawPointMarker(UserInfo.mUserCoordinate, MapLayout.MARKER_TYPE_USER_POINT, null);
			mMapLayout.setMapCenter(UserInfo.mUserCoordinate, mMapLayout.getNowLevel());
		}
	}

	private static float floorOf(StoreItem item) {
		try {
			return Float.valueOf(item.floor);
		} catch (Exception e) {
			return UserInfo.mCurrentFloor;
		}
	}

	// ---------------------------------------------------------------- OnBaseListener

	@Override
	public void requestUserLocation(boolean bCheck) {
		mFollowUser = bCheck;
		if (bCheck) {
			if (UserInfo.mUserCoordinate == null) {
				mNormalLayout.changeCurrentPosition(false);
				mFollowUser = false;
				Utils.showAlertDialog(this, Strings.ID.SELECT_START_POINT, Strings.ID.CONFIRM, null, null, null);
			} else {
				showUser();
			}
		} else {
			mMapLayout.removeMarker(MapLayout.MARKER_TYPE_USER_POINT);
		}
	}

	@Override
	public void requestNavigationLocation(boolean bCheck) {
		requestUserLocation(bCheck);
	}

	@Override
	public void requestNearPOI() {
		if (UserInfo.mUserCoordinate == null) {
			Utils.showAlertDialog(this, Strings.ID.SELECT_START_POINT, Strings.ID.CONFIRM, null, null, null);
		} else {
			mGuidanceLayout.findNearPOI();
		}
	}

	@Override
	public void setMapCenter(Coordinate center) {
		mMapLayout.setMapCenter(center, mMapLayout.getNowLevel());
	}

	// ---------------------------------------------------------------- result list

	@Override
	public void onStoreItemClick(StoreItem item) {
		float floor = floorOf(item);
		if (floor != UserInfo.mCurrentFloor) {
			mNormalLayout.changeFloor(floor);
		}
		mMapLayout.setMapCenter(item.coordinate.getX(), item.coordinate.getY(), mMapLayout.getNowLevel(), floor);
		mMapLayout.changeFloor(floor);
	}

	/**
	 * null (the route button): guidance with the start near the user. A store of the list: in
	 * normal mode it becomes the destination; in guidance it fills the field being chosen.
	 */
	@Override
	public boolean requestRoute(StoreItem item) {
		boolean wasGuidance = mGuidanceLayout.getVisibility() == View.VISIBLE;
		enterGuidance();
		if (item != null) {
			if (!wasGuidance || mGuidanceLayout.getLocationType() == 1) {
				mGuidanceLayout.setEndPoint(item);
			} else {
				mGuidanceLayout.setStartPoint(item);
			}
		}
		if (!mGuidanceLayout.isStartPointSetting() && UserInfo.mUserCoordinate != null) {
			mGuidanceLayout.findNearPOI();
		}
		return true;
	}

	// ---------------------------------------------------------------- normal overlay

	@Override
	public void changeRotateMode(boolean isRotate) {
		mMapLayout.setRotateMode(isRotate);
	}

	@Override
	public void changeFloor(float floor) {
		double[] c = mMapLayout.getMapCenter();
		mMapLayout.setMapCenter(c[0], c[1], mMapLayout.getNowLevel(), floor);
		mMapLayout.changeFloor(floor);
	}

	@Override
	public void cancel() {
		mMapLayout.removeMarker(MapLayout.MARKER_TYPE_OTHER);
	}

	// ---------------------------------------------------------------- markers and route

	@Override
	public void drawPointMaerkers(StoreItem[] items) {
		if (items == null || items.length == 0) {
			return;
		}
		Coordinates[] coords = new Coordinates[items.length];
		for (int i = 0; i < items.length; i++) {
			coords[i] = new Coordinates(items[i].coordinate.getX(), items[i].coordinate.getY(), floorOf(items[i]));
		}
		mMapLayout.drawPointMarkers(coords);
		Coordinate first = mMapLayout.getFirstPoint(UserInfo.mCurrentFloor);
		float floor = ((Coordinates) first).floor;
		if (floor != UserInfo.mCurrentFloor) {
			mNormalLayout.changeFloor(floor);
		}
		mMapLayout.setMapCenter(first.getX(), first.getY(), mMapLayout.getNowLevel(), floor);
	}

	@Override
	public void drawMarker(int name, Coordinate coordinate, String subname) {
		mMapLayout.drawPointMarker(coordinate, name, subname);
	}

	@Override
	public void removeMarker(int name) {
		mMapLayout.removeMarker(name);
	}

	@Override
	public void drawNavigation(NavigationItem[] items) {
		mMapLayout.drawNavigation(items);
	}

	@Override
	public void drawNavigationIndex(List<NavigationItem> resultNavigationItem) {
		mMapLayout.drawNavigationIndexMarker(resultNavigationItem);
	}

	@Override
	public void showNavigationPath() {
		mMapLayout.showNavigationPath();
	}

	@Override
	public Coordinate getMapCenter() {
		double[] c = mMapLayout.getMapCenter();
		return new Coordinate(c[0], c[1]);
	}
}
