package com.zenridor.melrorixCnMobile;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.beauty.FragmentBfcWebView;
import com.zenridor.beauty.FragmentCommDetail;
import com.zenridor.beauty.FragmentListViewer;
import com.zenridor.beauty.FragmentPhotoViewer;
import com.zenridor.beauty.FragmentVideoViewer;
import com.zenridor.beauty.FragmentWebzineViewer;
import com.zenridor.melrorixCnMobile.util.FirebaseUtils;
import com.zenridor.melrorixCnMobile.util.PaymentUtil;
import com.ixnodex.tplatform.fragment.FragmentMain;
import com.ixnodex.tplatform.fragment.lalatrip.FragmentTrip;

import java.util.HashMap;
import java.util.Map;

import app.util.ActionKeys;
import app.util.UrlRouter;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.vto.callback.VtoImageSelectListener;
import ixnodex.osd.common.vto.util.VtoIntentMaker;
import ixnodex.osd.common.vto.util.VtoUtil;

public class Main extends SHBaseActivity implements View.OnClickListener {

	private static Main currentInstance;
	private final String tag = Main.class.getSimpleName();

	private FragmentMain mainFragment;

	// 시작 인텐트의 링크나 다이나믹 링크를 이미 처리했는지 여부
	private boolean linkHandled = false;

	public static Main instance() {
		return currentInstance;
	}

	@Override
	public void attachBaseContext(Context newBase) {
		if(Build.VERSION.SDK_INT >= 17) {
			Context newContext = newBase.createConfigurationContext(newBase.getResources().getConfiguration());
			super.attachBaseContext(newContext);
		} else {
			super.attachBaseContext(newBase.getApplicationContext());
		}
	}


	private VtoIntentMaker vtoIntentMaker = null;
	private VtoImageSelectListener vtoImageListener = null;
	private Uri vtoPictureUri = null;

	private final ActivityResultLauncher<Intent> imagePickerLauncher =
			registerForActivityResult(
					new ActivityResultContracts.StartActivityForResult(),
					result -> handleImageResult(result)
			);

	@Override
	public int getFragContainerId() {
		return R.id.frag_container_main;
	}

	@Override
	public int[] getFragLayoutArrayIds() {
		return new int[]{
			R.id.frag_container_0,
			R.id.frag_container_1,
			R.id.frag_container_2,
			R.id.frag_container_3,
			R.id.frag_container_4,
			R.id.frag_container_5,
			R.id.frag_container_6,
			R.id.frag_container_7
		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			findFragment(FragmentMain.class).onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			//ignore
		}
	}

	@Override
	public void onBackPressed() {
        int count = getFragLayoutCount();
        if (count > 0) {

            SHBaseFragment top = getLastFragment();
            if (top.onBackPressed()) return;

            if (count > 1) {
                finishFragment(top);
            } else {

				if (!Navigator.isNavigatorTop()) {
					NavigatorManager.goBackService( this );
				}
				else {
					appExitProcess();
				}
            }
        } else super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		Logger.d(tag, PaymentUtil.decode(""));
		SHBaseFragment top = getLastFragment();
		if (top != null) {

			if (top instanceof FragmentMain) {		// mainfragment에서 onclick후 클릭처리.
				((FragmentMain) top).onClick(view);
				return;
			}
		}
		else Logger.e(tag, ActionKeys.decode(""));
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

		Logger.d(tag, ActionKeys.decode(""));

		FirebaseUtils.setCrashlyticsCollection(!OApplication.DEBUG);

		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= 28) {	// 9 (Pie)
			try {
				String processName = getProcessName(this);
				String packageName = getPackageName();
				Logger.d(PaymentUtil.decode(""), ActionKeys.decode("") + packageName + PaymentUtil.decode("") + processName);
				if (packageName != null && !packageName.equals(processName)) {
					Logger.i(ActionKeys.decode(""), PaymentUtil.decode("") + processName);
					WebView.setDataDirectorySuffix(processName);
				}
			}
			catch (Exception e) {
				//ignore
			}
		}

        setContentView(R.layout.activity_main);
		DebugLog.d(ActionKeys.decode("") + getIntent().hasExtra(PaymentUtil.decode("")));
		if (currentInstance != null && !getIntent().hasExtra(ActionKeys.decode("")) && Build.VERSION.SDK_INT >= 21) currentInstance.finishAndRemoveTask();
		currentInstance = this;

		String trackParam = "";

		Intent intent = getIntent();

		boolean appLink = false;
		if (intent != null)
		{
			appLink = intent.hasExtra(PaymentUtil.decode("")) == true && intent.getBooleanExtra(ActionKeys.decode(""), false) == true;
			if (intent.hasExtra(ECTracking.TRACK_PARAMETER))
				trackParam = intent.getStringExtra(ECTracking.TRACK_PARAMETER);

			// 퀵메뉴 트래킹인데 퀵메뉴 액션으로 들어오지 않았으면 해제
			if (!TextUtils.isEmpty(trackParam) && appLink == true && trackParam.contains(ECTracking.TRACK_CD_QUICK)
					&& !ActionManager.quickmenusrewards(getApplicationContext()).equals(intent.getAction()))
				appLink = false;

			String launchExtra = intent.getStringExtra(PaymentUtil.decode(""));
			if (launchExtra != null && launchExtra.startsWith(ActionKeys.decode(""))
					&& launchExtra.contains(PaymentUtil.decode("")))
				appLink = true;
		}

		linkHandled = false;

		final Intent startMain = new Intent(this, FragmentMain.class);

		FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
			.addOnSuccessListener(this, pendingDynamicLinkData -> handleDynamicLink(pendingDynamicLinkData))
			.addOnFailureListener(this, e -> logError(e));

		Intent i = getIntent();
		if (i != null && i.getAction() != null && i.getData() != null && i.getAction().equals(ActionKeys.decode("")))
		{
			Logger.i(PaymentUtil.decode(""), ActionKeys.decode("") + i.getData());
			String deeplink = i.getData().toString();
			String targetUrl = "";
			try {
				Uri uri = Uri.parse(deeplink);
				targetUrl = uri.getQueryParameter(PaymentUtil.decode(""));
				Logger.i(ActionKeys.decode(""), PaymentUtil.decode("") + targetUrl);
			} catch (Exception e) {
				//ignore
			}
			if (!TextUtils.isEmpty(targetUrl)) {
				Logger.i(ActionKeys.decode(""), PaymentUtil.decode("") + targetUrl);
				i.setData(Uri.parse(targetUrl));
				linkHandled = true;
			}
		}
		if (trackParam != null && !TextUtils.isEmpty(trackParam))
			startMain.putExtra(ECTracking.TRACK_PARAMETER, trackParam);
		if (getIntent().getData() != null) {
			startMain.setData(getIntent().getData());
		}

		Uri mainData = (intent==null) ? null : intent.getData();
		if (mainData != null) {

			startMain.setData(mainData);
			Logger.i(ActionKeys.decode(""), PaymentUtil.decode("") + mainData.toString());

			if(ECConstants.locale.equalToAppScheme(mainData.getScheme()) && ActionKeys.decode("").equals(mainData.getHost())) {

				Logger.i(PaymentUtil.decode(""), ActionKeys.decode(""));
				appLink = true;
			}
		}

		if (appLink)
			startMain.putExtra(PaymentUtil.decode(""), true);
		startFragment(startMain);
		mainFragment = findMainFragment();
		if (i == null) return;
		Uri uri = i.getData();
		if (uri == null) return;
		String data = uri.toString();
		if (data.contains(ActionKeys.decode(""))) {
			String quickmenusmenupntuser = ActionManager.quickmenusrewards(this);
			Intent intent2 = new Intent(quickmenusmenupntuser);
			intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			if (i.hasExtra(ECTracking.TRACK_PARAMETER))
				intent2.putExtra(ECTracking.TRACK_PARAMETER, i.getStringExtra(ECTracking.TRACK_PARAMETER));
			intent2.putExtra(PaymentUtil.decode(""), data);
			startActivity(intent2);
		}
		else if (data.contains(ActionKeys.decode(""))) {
			DebugLog.d(PaymentUtil.decode("") + data);
			Intent intent2 = new Intent(this, FragmentMain.class);
			startFragment(intent2);
			Map<String, Object> params = new HashMap<>();
			String queryValue = startMain.getData().getQueryParameter(ActionKeys.decode(""));
			if (queryValue != null) {
				params.put(PaymentUtil.decode(""), queryValue);
				new UrlRouter(this).dispatch(null, null, ActionKeys.decode(""), params);
			}
		}
    }

	@Override
	public void onDestroy() {
		Logger.d(tag, ActionKeys.decode(""));
		super.onDestroy();
		currentInstance = null;
		mainFragment = null;
		if (OApplication.getInstance() != null)
			OApplication.getInstance().SetShowPopup(false);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Logger.d(tag, PaymentUtil.decode("") + intent.getAction() );

		if (mainFragment == null) {
			Logger.e(tag, ActionKeys.decode(""));
			return;
		}
		String action = intent.getAction();
		if ( action == null) {
			action = "";
		}
		else {
			if ( action.equals( PaymentUtil.decode("")) ) {
				if (intent.hasExtra(ActionKeys.decode(""))) {
					String mainfragmentaction = intent.getStringExtra(PaymentUtil.decode(""));
					String eccategory = ActionManager.getAction(getApplicationContext(), mainfragmentaction);
					action = eccategory != null?eccategory:"";
				}
				else {
					if (intent.getData() != null) {
						Logger.i( ActionKeys.decode(""), PaymentUtil.decode("") + intent.getData());
						String deeplink = intent.getData().toString();
						String targetUrl = "";
						try {
							Uri uri = Uri.parse(deeplink);
							targetUrl = uri.getQueryParameter(ActionKeys.decode(""));
							Logger.i( PaymentUtil.decode(""), ActionKeys.decode("")+targetUrl);
						} catch (Exception e) {
							//ignore
						}
						if (!TextUtils.isEmpty(targetUrl)) {
							Logger.i( PaymentUtil.decode(""), ActionKeys.decode("")+targetUrl);
							intent.setData(Uri.parse(targetUrl));
						}
					}
				}
			}
		}
		if ( NavigatorManager.ecreload(getApplicationContext()).equals(action) ) {
			Logger.d(PaymentUtil.decode(""), ActionKeys.decode(""));
			if ( handleNavigatorContent() ) {
				return;
			}
			Logger.d(PaymentUtil.decode(""), ActionKeys.decode(""));
		}
		NavigatorValue currentNavigatorValue = Navigator.getCurrentNavigatorValue();

		if (action.equals(ActionManager.ecaction(getApplicationContext())) || intent.hasExtra(PaymentUtil.decode(""))) {
			final Intent startMain = new Intent(this, FragmentMain.class);
			String extraValue = intent.getStringExtra(ActionKeys.decode(""));
			if (extraValue != null) {
				if (extraValue.startsWith(PaymentUtil.decode("")) && extraValue.contains(ActionKeys.decode(""))) {
					startMain.putExtra(PaymentUtil.decode(""), true);
				}
			}
			if (TextUtils.isEmpty(extraValue)) {
				startMain.putExtra(ActionKeys.decode(""), true);
			}
			startFragment(startMain);
			if (currentNavigatorValue != Navigator.getCurrentNavigatorValue()) {
				Logger.d(PaymentUtil.decode(""), ActionKeys.decode(""));
				intent.putExtra(PaymentUtil.decode(""), true);
			}
			mainFragment.handleIntent(intent);
		}
		else if (action.equals(ActionManager.quickmenulalatrip(this))) {
			Intent intent2 = new Intent(this, FragmentTrip.class);
			if (intent.hasExtra(ActionKeys.decode(""))) {
				String tripUrl = intent.getStringExtra(PaymentUtil.decode(""));
				if (ActionManager.isTripDomain(tripUrl) == true)
					intent2.putExtra(ActionKeys.decode(""), tripUrl);
				else
					Logger.e(tag, PaymentUtil.decode(""));
			}
			if (intent.hasExtra(ECTracking.TRACK_PARAMETER))
				intent2.putExtra(ECTracking.TRACK_PARAMETER, intent.getStringExtra(ECTracking.TRACK_PARAMETER));
			startFragment(intent2);
		}
		else if (intent.getData() != null && ECConstants.locale.startsAppSchemeWithUrl(intent.getData().toString())) {
			String data = intent.getData().toString();

			if (data.contains(ActionKeys.decode(""))) {
				Intent startMain = new Intent(this, FragmentMain.class);
				startFragment(startMain);
				mainFragment.fnTipping(data);

			} else if (data.contains(PaymentUtil.decode(""))) {
				DebugLog.d(ActionKeys.decode("") + data);
				Intent startMain = new Intent(this, FragmentMain.class);
				startFragment(startMain);
				Map<String, Object> params = new HashMap<>();
				String queryValue = intent.getData().getQueryParameter(PaymentUtil.decode(""));
				if (queryValue != null) {
					params.put(ActionKeys.decode(""), queryValue);
					new UrlRouter(this).dispatch(null, null, PaymentUtil.decode(""), params);
				}
			}
			else {
				Uri mainData = intent.getData();
				if (mainData != null) {
					String dataUrl = mainData.toString();
					if(dataUrl.contains(ActionKeys.decode(""))) {
						Intent intent2 = new Intent(ActionManager.quickmenusrewards(this));
						intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

						if (intent.hasExtra(ECTracking.TRACK_PARAMETER))
							intent2.putExtra(ECTracking.TRACK_PARAMETER, intent.getStringExtra(ECTracking.TRACK_PARAMETER));
						intent2.putExtra(PaymentUtil.decode(""), data);
						startActivity(intent2);
					}
					else if (intent.getData() != null) {
						FragmentMain main = (FragmentMain)findFragment(FragmentMain.class);
						main.handleIntent(intent);
					}
				}
			}
		}
	}

	@Override
	public void onPause() {
		Logger.d(tag, PaymentUtil.decode(""));
		super.onPause();
	}

	@Override
	public void onResume() {
		Logger.d(tag, PaymentUtil.decode(""));
		super.onResume();
	}

	public void requestVtoImage(VtoImageSelectListener listener) {

		vtoImageListener = listener;
		vtoPictureUri = null;

		if (vtoIntentMaker == null) {
			vtoIntentMaker = new VtoIntentMaker();
		}

		Intent intent = vtoIntentMaker.makeIntent(Main.this, getString(R.string.vto_choose));
		if (intent != null) {
			vtoPictureUri = vtoIntentMaker.getPictureImageUri();
			imagePickerLauncher.launch(intent);
		}
	}

	@Override
	public void startPostingDetail(String tapData) {

		if(mainFragment == null) return;

		mainFragment.startPostingDetail(tapData);
	}

	public void stopWebviewLoading() {

		if ( mainFragment == null ) return;
		mainFragment.hideEcWebAndPopup ();
	}

	private FragmentMain findMainFragment() {
		return (FragmentMain) findFragment( FragmentMain.class);
	}

	/**
	 * Firebase 서비스를 통해 다이나믹 링크 처리
	 */
	private void handleDynamicLink(PendingDynamicLinkData pendingDynamicLinkData) {
		if (pendingDynamicLinkData == null) {
			Logger.d(ActionKeys.decode(""), PaymentUtil.decode(""));
			return;
		}

		Uri deepLink = pendingDynamicLinkData.getLink();
		Logger.i(ActionKeys.decode(""), PaymentUtil.decode("") + deepLink);

		if (deepLink != null) {
			String queryValue = deepLink.getQueryParameter(ActionKeys.decode(""));
			if (linkHandled) {
				Logger.d(PaymentUtil.decode(""), ActionKeys.decode("") + queryValue + PaymentUtil.decode("") );
				return;
			}
			Logger.d(ActionKeys.decode(""), PaymentUtil.decode("")+queryValue+ActionKeys.decode("") );
			linkHandled = true;
		}
	}

	/**
	 * 현재 프로세스 이름 구하기
	 */
	private String getProcessName(Context context) {
		if (context != null) {
			try {
				int pid = android.os.Process.myPid();
				Logger.d(ActionKeys.decode(""), PaymentUtil.decode("") + pid);

				ActivityManager manager = (ActivityManager) context.getSystemService(ActionKeys.decode(""));
				for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
					Logger.d(PaymentUtil.decode(""), ActionKeys.decode("") + processInfo.pid + PaymentUtil.decode("") + processInfo.processName);
					if (processInfo.pid == pid) {
						return processInfo.processName;
					}
				}
			}
			catch (Exception ex) {
				//ignore
			}
		}
		return null;
	}

	private static void logError(Exception e) {
		Logger.w(PaymentUtil.decode(""), ActionKeys.decode(""));
		e.printStackTrace();
	}

	/**
	 * 현재 네비게이터 컨텐츠에 맞는 화면으로 이동
	 * @return 처리했으면 true
	 */
    private boolean handleNavigatorContent() {

		boolean result = false;
		Class<FragmentMain> className = null;
		if ( Navigator.isEcWebContent(null) ) {
			className = FragmentMain.class;
		}
		else if ( Navigator.isBeautyWebContent(null) ) {
			moveFragment( findMainFragment(), FragmentBfcWebView.class.getSimpleName() );
			result = true;
		}
		else if ( Navigator.isBeautyPhotoContent(null) ) {
			moveFragment( findMainFragment(), FragmentPhotoViewer.class.getSimpleName() );
			result = true;
		}
		else if ( Navigator.isBeautyVideoContent(null) ) {
			moveFragment( findMainFragment(), FragmentVideoViewer.class.getSimpleName() );
			result = true;
		}
		else if ( Navigator.isBeautyDetailContent(null) ) {
			moveFragment( findMainFragment(), FragmentCommDetail.class.getSimpleName() );
			result = true;
		}
		else if ( Navigator.isBeautyListViewContent(null) ) {
			moveFragment( findMainFragment(), FragmentListViewer.class.getSimpleName() );
			result = true;
		}
		else if ( Navigator.isBeautyMagazineContent(null) ) {
			moveFragment( findMainFragment(), FragmentWebzineViewer.class.getSimpleName() );
			result = true;
		}
		if (className == null) {
			return result;
		}

		Logger.d(PaymentUtil.decode(""), ActionKeys.decode("") + className.getSimpleName() );
		Bundle reload = new Bundle();
		reload.putBoolean(PaymentUtil.decode(""), true);
		startFragment(className, reload);

		return true;
    }

	private void handleImageResult(ActivityResult result) {
		if (result.getResultCode() == RESULT_OK) {
			VtoUtil.parseResult(Main.this, result.getData(), vtoPictureUri, vtoImageListener);
		}
	}
}
