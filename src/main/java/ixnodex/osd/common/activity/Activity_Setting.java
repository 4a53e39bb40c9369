/*
 * Shows the settings screen, which is a list of switch rows built from string-array resources plus
 * a version area. On creation it draws the list from stored values, then asks the server for the
 * agreement flags, stores them through File_Setting and rebuilds the list; it also asks for app
 * info to fill the version label. Turning row 0 on opens a consent dialog, and confirming it sends
 * all three agreements as Y, starts the service and records pntServiceFlag as 1. Turning row 0 off
 * records 0 and stops the service. The static serviceFlag and iPntService are shared with the
 * static pntServiceConn, which passes serviceFlag to the service each time a binding connects.
 */
package ixnodex.osd.common.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.util.SPUtil;

import org.json.JSONException;

import ixnodex.common.setting.APP_Constants;
import ixnodex.common.setting.DebugLog;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.network.HTTPSManager;
import ixnodex.osd.common.network.data.Data_Agreement_Get;
import ixnodex.osd.common.network.data.Data_AppInfo;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_Agreement_Get;
import ixnodex.osd.common.network.request.Request_Agreement_Set;
import ixnodex.osd.common.network.request.Request_Appinfo;
import ixnodex.osd.common.pntsdk.IPntService;
import ixnodex.osd.common.pntsdk.PntSDKManager;
import ixnodex.osd.common.pntsdk.PntService;
import ixnodex.osd.common.pntsdk.PntServiceMonitor;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.ui.OnSettingItemCheckListener;
import ixnodex.osd.common.ui.SettingItem;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.ui.dialog.ECDialog;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;
import ixnodex.osd.common.utils.OUtils;

public class Activity_Setting extends Activity implements View.OnClickListener, OnSettingItemCheckListener {

	private LinearLayout settingactivityList;
	private TextView currentversion;
	private TextView currentversionlabel;
	private LinearLayout currentversionlabelBox;
	private Context context;
	/**
	 * Shared by every instance and read by pntServiceConn when a binding connects. A value of 1
	 * means the service should run and 0 means it should not; the value is mirrored in the
	 * "pntServiceFlag" preference.
	 */
	static int serviceFlag = 1;

	/**
	 * Binder proxy that is set in onServiceConnected and cleared in onServiceDisconnected. It
	 * stays null until the first connection.
	 */
	static IPntService iPntService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Restores the last on/off choice. It defaults to 1 when the preference has never been
		// written.
		serviceFlag = SPUtil.getIntSharedPreference(context, "pntServiceFlag", 1);

		// Registered with OApplication here and removed again in onDestroy.
		OApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_setting);
		// Must run before makeList, because makeList fills settingactivityList, which is looked up
		// here.
		layoutCreate();

		// The first build uses the locally stored values, so the screen is filled before the
		// agreement request returns. The success callback then rebuilds it with the server values.
		makeList();
		String json;
		try {
			json = JsonBody.getAgreement(this);
			Request_Agreement_Get request = new Request_Agreement_Get(this, json, null);
			request.setConnectionListener(new CommonNT_Request.onConnectionListener() {
				@Override
				public void onConnection(Context context, CommonNT_Request.CONNECTION connection, CommonNT_Request request, Message msg) {
					if (connection == CommonNT_Request.CONNECTION.NETWORK_SUCCESS) {
						Data_Agreement_Get loadData = (Data_Agreement_Get) request.getResult();

						String positionAgree = loadData.getPositionInfoAgree();
						String privateAgree = loadData.getPrivateInfoAgree();
						String pushAgree = loadData.getPushAgree();

						// A flag counts as agreed only for the exact string "Y"; any other value
						// is stored as false.
						File_Setting.putPositionInfo(getApplicationContext(), positionAgree.equals("Y"));
						File_Setting.putPrivateInfo(getApplicationContext(), privateAgree.equals("Y"));
						File_Setting.putPushAlarm(getApplicationContext(), pushAgree.equals("Y"));
						makeList();

					}
				}
			});
			HTTPSManager mHttpsManager = new HTTPSManager(this, new Handler(), true, true);
			mHttpsManager.execute(request);

		} catch (JSONException e1) {
			OLog.e(e1.getMessage());
		}

		getVersion();
	}

	class Position {
		public boolean check;
	}

	/**
	 * Reacts only when the switch is turned on, by opening the consent dialog for row 0. Turning
	 * it off does nothing here.
	 */
	private void settingItem1(boolean isChecked2) {

		DebugLog.pd("settingItem1 isChecked " + isChecked2);

		if (isChecked2 == true) {
			agree_Position_Dialog(0);
			return;
		}
	}

	/**
	 * Handler for row 0. Turning it on goes through settingItem1, so the switch's final state
	 * waits for the dialog answer. Turning it off stops both the SDK service and PntService and
	 * records flag 0.
	 */
	private void settingItem2(boolean isChecked2) {
		DebugLog.pd("settingItem2 isChecked " + isChecked2);

		if (isChecked2 == true) {
			settingItem1(isChecked2);
		} else {
			// The shared flag and the preference are set before stopping, so a binding that
			// connects afterwards passes 0 to the service.
			serviceFlag = 0;
			SPUtil.setSharedPreference(context, "pntServiceFlag", 0);
			PntSDKManager.stopService(context);
			stopService();

			// PUSH 서버 서비스 사용 여부
			boolean pushAgree = false;

			// 푸시 서비스 동의 여부: 이용약관 및 개인정보 취급방침 상태 체크
			if (File_Setting.getPositionInfo(this) && File_Setting.getPrivateInfo(this)) {
				// The push update reaches the server only when the position and private-info
				// agreements are both already stored as true. Otherwise only the local service
				// state changes.
				try {
					String json;
					if (isChecked2) {
						pushAgree = true;
						json = JsonBody.setAgreement(this, "Y", "Y", "Y"); // PUSH알람 동의 일 경우
					} else {
						pushAgree = false;
						json = JsonBody.setAgreement(this, "Y", "Y", "N");
					}
					Request_Agreement_Set request = new Request_Agreement_Set(this, json, null);
					// Copied into a final local so that the anonymous listener can read it.
					final boolean pushAgreeTemp = pushAgree;
					request.setConnectionListener(new CommonNT_Request.onConnectionListener() {
						@Override
						public void onConnection(Context context, CommonNT_Request.CONNECTION connection, CommonNT_Request request,
												 Message msg) {

							if (connection == CommonNT_Request.CONNECTION.NETWORK_SUCCESS) {

								// The local push flag changes only after the server reports
								// success, so a failed request leaves the stored value as it was.
								File_Setting.putPushAlarm(getApplicationContext(), pushAgreeTemp);
								OUtils.showPushToast(context, pushAgreeTemp);

							}
						}
					});
					HTTPSManager mHttpsManager2 = new HTTPSManager(this, new Handler(), false, true);
					mHttpsManager2.execute(request);

				} catch (JSONException e) {
					OLog.e(e.getMessage());
				}
			}
		}
	}

	private void settingItem3(boolean isChecked2) {
		File_Setting.putBleAutoSetting(getApplicationContext(), isChecked2);
	}

	/**
	 * Maps row positions to handlers: 0 is the consent and service switch, and 1 is the BLE auto
	 * setting. Any other position is ignored.
	 */
	@Override
	public void onSettingItemCheck(SettingItem item, boolean isCheck) {
		switch (item.getPosition()) {
			case 0:
				settingItem2(isCheck);
				break;
			case 1:
				settingItem3(isCheck);
				break;
		}
	}

	/**
	 * Sends all three agreements as one value, either Y,Y,Y or N,N,N. On success it stores the
	 * value locally and starts or stops monitoring to match. For example, true with the monitor
	 * not running calls serviceStartAfterCheck with APPSTARTING.
	 */
	private void setPostion(final boolean position) {

		try {
			String json;

			if (position) {
				json = JsonBody.setAgreement(this, "Y", "Y", "Y");
			} else {
				json = JsonBody.setAgreement(this, "N", "N", "N");
			}

			Request_Agreement_Set request = new Request_Agreement_Set(this, json, null);
			request.setConnectionListener(new CommonNT_Request.onConnectionListener() {
				@Override
				public void onConnection(Context context, CommonNT_Request.CONNECTION connection, CommonNT_Request request, Message msg) {
					if (connection == CommonNT_Request.CONNECTION.NETWORK_SUCCESS) {
						// 이용약관 (위치기반서비스 이용약관)
						File_Setting.putPositionInfo(getApplicationContext(), position);
						// 개인정보 수집 및 이용 동의
						File_Setting.putPrivateInfo(getApplicationContext(), position);
						// PUSH알람
						File_Setting.putPushAlarm(context, position);

						if (position == true) {
							if (!PntServiceMonitor.monitorCheck()) {
								PntServiceMonitor.serviceStartAfterCheck(context, APP_Constants.WHERE.APPSTARTING);
							}
						} else {
							if (PntServiceMonitor.monitorCheck()) {
								PntServiceMonitor.serviceStop(context);
							}

						}

						OUtils.showPushToast(context, position);

					}
				}
			});
			HTTPSManager mHttpsManager = new HTTPSManager(this, new Handler(), false, true);
			mHttpsManager.execute(request);
		} catch (Exception e) {
			OLog.e(e.getMessage());
		}

	}

	/**
	 * position is the index, within settingactivityList, of the row whose switch is set to the
	 * user's answer. Cancelling unchecks that row and records 0 without contacting the server.
	 */
	protected void agree_Position_Dialog(final int position) {
		ECDialog dbDialog = new ECDialog();
		dbDialog.showSmartStoreAgreePopup(this);
		dbDialog.setOnConfirmClickListener(new ECDialog.OnConfirmClickListener() {
			@Override
			public void onClickPositiveBtn(DialogInterface di) {
				PntSDKManager.startService(context);
				setPostion(true);
				((SettingItem) settingactivityList.getChildAt(position)).setChecked(true);
				di.dismiss();
				// The flag is set before startService, so onServiceConnected hands 1 to the
				// service.
				serviceFlag = 1;
				SPUtil.setSharedPreference(context, "pntServiceFlag", 1);
				startService();
			}

			@Override
			public void onClickNagativeBtn(DialogInterface di) {
				((SettingItem) settingactivityList.getChildAt(position)).setChecked(false);
				di.dismiss();
				serviceFlag = 0;
				SPUtil.setSharedPreference(context, "pntServiceFlag", 0);
				stopService();
			}
		});
	}

	/**
	 * Scans the running services and matches each one by its fully qualified class name. It
	 * returns false when none match.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			DebugLog.d("serviceClass.getName() : " + serviceClass.getName());
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Starts PntService only when it is not already running, using startForegroundService from API
	 * 26 (O) onward. A bind with flags 0 does not create the service, so the connection fires only
	 * once the service exists, and pntServiceConn then passes serviceFlag to it.
	 */
	private void startService() {
		Intent serverintent = new Intent(context, PntService.class);
		serverintent.setPackage(context.getPackageName());

		if (!isMyServiceRunning(PntService.class)) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					OApplication.getInstance().startForegroundService(serverintent);;
				} else {
					OApplication.getInstance().startService(serverintent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			OApplication.getInstance().bindService(serverintent, pntServiceConn, 0);
		}
	}

	/**
	 * Both branches call stopService. The bind that follows uses the same connection, so if the
	 * service is still up when it connects, it receives serviceFlag, which callers have set to 0
	 * beforehand.
	 */
	private void stopService() {
		Intent serverintent = new Intent(context, PntService.class);
		serverintent.setPackage(context.getPackageName());

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				OApplication.getInstance().stopService(serverintent);
			} else {
				OApplication.getInstance().stopService(serverintent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		OApplication.getInstance().bindService(serverintent, pntServiceConn, 0);
	}

	/**
	 * Static, so it is not tied to a single activity instance. On connection it converts the
	 * binder with IPntService.Stub.asInterface and pushes the current serviceFlag, logging a
	 * RemoteException instead of rethrowing it.
	 */
	private static final ServiceConnection pntServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			DebugLog.d("pntServiceConn onServiceConnected serviceFlag : " + serviceFlag);
			iPntService = IPntService.Stub.asInterface(service);
			try {
				iPntService.changeState(serviceFlag);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			DebugLog.d("pntServiceConn onServiceDisconnected");
			iPntService = null;
		}
	};

	private LinearLayout settingBtnTopBarBack;

	/**
	 * Looks up the views. The version row starts with no click handler until getVersion decides
	 * whether to show an update link.
	 */
	private void layoutCreate() {
		settingBtnTopBarBack = (LinearLayout) findViewById(R.id.setting_btn_top_bar_back);
		settingBtnTopBarBack.setOnClickListener(this);
		settingactivityList = (LinearLayout) findViewById(R.id.settingactivity_list);

		currentversion = (TextView) findViewById(R.id.currentversion);
		currentversionlabel = (TextView) findViewById(R.id.currentversionlabel);
		currentversionlabelBox = (LinearLayout) findViewById(R.id.currentversionlabel_btn);
		currentversionlabelBox.setOnClickListener(null);
	}

	/**
	 * Clears before adding, so repeated calls do not duplicate rows. setting_subtitle and
	 * setting_img need at least as many entries as setting_title. Every row is usable; its switch
	 * shows the stored setting (SettingItem.itemCheckFile).
	 */
	private void makeList() {
		settingactivityList.removeAllViews();
		String[] listTitle = getResources().getStringArray(R.array.setting_title);
		String[] listContext = getResources().getStringArray(R.array.setting_subtitle);
		String[] listImgs = getResources().getStringArray(R.array.setting_img);

		for (int i = 0; i < listTitle.length; i++) {
			// The index passed here is the row position that onSettingItemCheck later receives
			// through item.getPosition().
			SettingItem item = getItem(i, listImgs[i], listTitle[i], listContext[i], true);
			item.setSettingItemCheckListener(this);
			settingactivityList.addView(item);
		}
	}

	/**
	 * Resolves the icon name to a drawable id with OUtils.getIdentifierDrawable and wraps all
	 * values in a SettingItem.
	 */
	private SettingItem getItem(int idx, String icon, String title, String context, boolean isChecked) {
		SettingItem item = new SettingItem(this, idx, OUtils.getIdentifierDrawable(this, icon), title, context,
				isChecked);

		return item;
	}

	/**
	 * The server version and an underlined, clickable update label appear only when appversion is
	 * non-empty and forcedUpdate is "Y". In every other case the installed version and the plain
	 * label are shown, with no click handler: an empty version, any other forcedUpdate value, a
	 * network failure, or a JSONException while building the request.
	 */
	private void getVersion() {
		try {
			String json = JsonBody.appinfo(this);
			Request_Appinfo request = new Request_Appinfo(this, json, null);
			request.setConnectionListener(new CommonNT_Request.onConnectionListener() {
				@Override
				public void onConnection(Context context, CommonNT_Request.CONNECTION connection, CommonNT_Request request, Message msg) {
					final Data_AppInfo loadData = (Data_AppInfo) request.getResult();
					String currentVersion = "";
					String update = "";
					String myVersion = OUtils.getAppVer(getApplicationContext());
					if (connection == CommonNT_Request.CONNECTION.NETWORK_SUCCESS) {
						if (loadData.getAppversion() != null && !loadData.getAppversion().equals("")) {
							currentVersion = String.format(getResources().getString(R.string.currentversion),
									loadData.getAppversion());
							if ("Y".equals(loadData.getForcedUpdate())) {
								Spanned updateHtml = Html.fromHtml("<u>"
										+ context.getResources().getString(R.string.updateversionlabel)
										+ "</u>");
								currentversionlabel.setText(updateHtml);
								currentversionlabelBox.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(Intent.ACTION_VIEW);
										// The fallback is a market search for this package. It is
										// used when appstore() returns "0001" or the server gave
										// no store URL; otherwise the server URL is opened.
										String storeUrl = "market://search?q=" + getPackageName();
										if ("0001".equals(OApplication.getInstance()
												.appstore())
												|| loadData.getAppStoreUrl() == null
												|| "".equals(loadData.getAppStoreUrl())) {
											intent.setData(Uri.parse(storeUrl));
											startActivity(intent);
										} else {
											intent.setData(Uri.parse(loadData.getAppStoreUrl()));
											startActivity(intent);
										}
									}
								});
							} else {
								currentVersion = String.format(getResources().getString(R.string.currentversion),
										myVersion);
								update = getResources().getString(R.string.currentversionlabel);
								currentversionlabel.setText(update);
								currentversionlabelBox.setOnClickListener(null);
							}
						} else {
							currentVersion = String.format(getResources().getString(R.string.currentversion),
									myVersion);
							update = getResources().getString(R.string.currentversionlabel);
							currentversionlabel.setText(update);
							currentversionlabelBox.setOnClickListener(null);
						}
					} else {
						currentVersion = String.format(getResources().getString(R.string.currentversion),
								myVersion);
						update = getResources().getString(R.string.currentversionlabel);
						currentversionlabel.setText(update);
						currentversionlabelBox.setOnClickListener(null);
					}
					currentversion.setText(currentVersion);
				}
			});
			HTTPSManager mHttpsManager = new HTTPSManager(this, new Handler(), false, true);
			mHttpsManager.execute(request);
		} catch (JSONException e1) {
			String myVersion = OUtils.getAppVer(getApplicationContext());
			currentversion.setText(String.format(getResources().getString(R.string.currentversion), myVersion));
			currentversionlabel.setText(getResources().getString(R.string.currentversionlabel));
			currentversionlabelBox.setOnClickListener(null);
			OLog.e(e1.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from OApplication and dismisses any shared dialogs before the activity goes
		// away.
		OApplication.getInstance().removeActivity(this);
		DialogSimple.dismissDestroy();
		OProgressDialogManager.getInstance().dismissDestroy();

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Both back and the top-bar back button go through NavigationManager.quickMenuOSD instead
		// of finishing this screen.
		NavigationManager.quickMenuOSD(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_btn_top_bar_back) {
			NavigationManager.quickMenuOSD(this);
		}
	}
}
