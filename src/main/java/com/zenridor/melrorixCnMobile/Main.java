/*
 * Main is the single host activity for the app's fragment screens. onCreate turns the start intent
 * into a FragmentMain launch: it copies the tracking extra and data URI, may unwrap a
 * query-parameter URL, and sets an app-link flag. onNewIntent routes later intents to
 * FragmentMain, FragmentTrip or the navigator's content screens, and back presses walk the
 * fragment layers, then the navigator, then exit. The static currentInstance and the cached
 * mainFragment are both set in onCreate, so onNewIntent and the delegate methods do nothing useful
 * before onCreate has run. Image picking for VTO goes through imagePickerLauncher, and the
 * listener and picture URI stay in fields until the result arrives.
 */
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

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this object, so
	 * destroying an older instance after a newer one was created leaves the newer reference in
	 * place.
	 */
	private static Main currentInstance;
	private final String tag = Main.class.getSimpleName();

	private FragmentMain mainFragment;

	// 시작 인텐트의 링크나 다이나믹 링크를 이미 처리했는지 여부
	private boolean linkHandled = false;

	/**
	 * Returns null before the first onCreate and after the current instance is destroyed, so
	 * callers must check for null.
	 */
	public static Main instance() {
		return currentInstance;
	}

	@Override
	public void attachBaseContext(Context newBase) {
		// On API 17 and later the base context is rebuilt through createConfigurationContext with
		// the current configuration. Older releases fall back to the application context.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Context newContext = newBase.createConfigurationContext(newBase.getResources().getConfiguration());
			super.attachBaseContext(newContext);
		} else {
			super.attachBaseContext(newBase.getApplicationContext());
		}
	}


	/**
	 * VTO picking state: the maker is created lazily on first use, and the listener and URI are
	 * written by requestVtoImage and read back in handleImageResult.
	 */
	private VtoIntentMaker vtoIntentMaker = null;
	private VtoImageSelectListener vtoImageListener = null;
	private Uri vtoPictureUri = null;

	/**
	 * Registered in a field initializer, so it runs during construction; AndroidX requires
	 * registerForActivityResult to be called before the activity reaches STARTED.
	 */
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
		// Eight stacked containers; getFragLayoutCount in onBackPressed counts how many of these
		// layers are in use.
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
		// Any exception raised while locating or notifying FragmentMain is swallowed, including a
		// null lookup result, so a missing FragmentMain does not crash result delivery.
		try {
			findFragment(FragmentMain.class).onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			//ignore
		}
	}

	@Override
	public void onBackPressed() {
        // The top fragment gets the first chance to consume the back press. If more than one layer
        // is open, only the top layer is closed. For example, with a count of 3 the top is
        // finished and 2 remain.
        int count = getFragLayoutCount();
        if (count > 0) {

            SHBaseFragment top = getLastFragment();
            if (top.onBackPressed()) return;

            // On the last layer, a navigator that is not at its top goes back one service;
            // otherwise the app runs its exit process. With no layers, the default activity
            // behavior applies.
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
		Logger.d(tag, PaymentUtil.decodeLiteral(""));
		// Clicks are passed on only when the top fragment is FragmentMain. Any other top fragment
		// ignores the click, and a null top is logged as an error.
		SHBaseFragment top = getLastFragment();
		if (top != null) {

			if (top instanceof FragmentMain) {		// mainfragment에서 onclick후 클릭처리.
				((FragmentMain) top).onClick(view);
				return;
			}
		}
		else Logger.e(tag, PaymentUtil.decodeLiteral(""));
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

		Logger.d(tag, PaymentUtil.decodeLiteral(""));

		// Crashlytics collection is turned on only for non-debug builds, and this is set before
		// super.onCreate.
		FirebaseUtils.setCrashlyticsCollection(!OApplication.DEBUG);

		super.onCreate(savedInstanceState);

		// Since Android 9 a WebView data directory cannot be shared between processes. When the
		// app runs in a process whose name differs from the package name, the process name is used
		// as the directory suffix. This must happen before any WebView is used in the process, and
		// failures are ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {	// 9 (Pie)
			try {
				String processName = getProcessName(this);
				String packageName = getPackageName();
				Logger.d(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("") + packageName + PaymentUtil.decodeLiteral("") + processName);
				if (packageName != null && !packageName.equals(processName)) {
					Logger.i(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("") + processName);
					WebView.setDataDirectorySuffix(processName);
				}
			}
			catch (Exception e) {
				//ignore
			}
		}

        setContentView(R.layout.activity_main);
		DebugLog.d(PaymentUtil.decodeLiteral("") + getIntent().hasExtra(PaymentUtil.decodeLiteral("")));
		// A previous live instance closes its whole task unless the new intent carries the given
		// extra (API 21+); only after that does this object become currentInstance.
		if (currentInstance != null && !getIntent().hasExtra(PaymentUtil.decodeLiteral("")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) currentInstance.finishAndRemoveTask();
		currentInstance = this;

		String trackParam = "";

		Intent intent = getIntent();

		boolean appLink = false;
		if (intent != null)
		{
			// appLink starts from a boolean extra. It is cleared when the tracking parameter marks
			// a quick-menu source but the action is not the rewards quick-menu action. It is
			// forced on when the launch extra has the given prefix and marker.
			appLink = intent.hasExtra(PaymentUtil.decodeLiteral("")) == true && intent.getBooleanExtra(PaymentUtil.decodeLiteral(""), false) == true;
			if (intent.hasExtra(ECTracking.TRACK_PARAMETER))
				trackParam = intent.getStringExtra(ECTracking.TRACK_PARAMETER);

			// 퀵메뉴 트래킹인데 퀵메뉴 액션으로 들어오지 않았으면 해제
			if (!TextUtils.isEmpty(trackParam) && appLink == true && trackParam.contains(ECTracking.TRACK_CD_QUICK)
					&& !ActionManager.quickmenusrewards(getApplicationContext()).equals(intent.getAction()))
				appLink = false;

			String launchExtra = intent.getStringExtra(PaymentUtil.decodeLiteral(""));
			if (launchExtra != null && launchExtra.startsWith(PaymentUtil.decodeLiteral(""))
					&& launchExtra.contains(PaymentUtil.decodeLiteral("")))
				appLink = true;
		}

		// Reset before the asynchronous dynamic-link lookup, so the callback sees only what the
		// synchronous unwrapping below sets.
		linkHandled = false;

		final Intent startMain = new Intent(this, FragmentMain.class);

		// The listeners are bound to this activity, and the success path only updates linkHandled;
		// the actual routing below does not wait for it.
		FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
			.addOnSuccessListener(this, pendingDynamicLinkData -> handleDynamicLink(pendingDynamicLinkData))
			.addOnFailureListener(this, e -> logError(e));

		Intent i = getIntent();
		// For the given action with data, the target URL is read from a query parameter. When it
		// is non-empty, it replaces the intent data, so startMain and the routing below use the
		// unwrapped URL. linkHandled is also set, so a later dynamic-link callback is skipped.
		if (i != null && i.getAction() != null && i.getData() != null && i.getAction().equals(PaymentUtil.decodeLiteral("")))
		{
			Logger.i(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("") + i.getData());
			String deeplink = i.getData().toString();
			String targetUrl = "";
			try {
				Uri uri = Uri.parse(deeplink);
				targetUrl = uri.getQueryParameter(PaymentUtil.decodeLiteral(""));
				Logger.i(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("") + targetUrl);
			} catch (Exception e) {
				//ignore
			}
			if (!TextUtils.isEmpty(targetUrl)) {
				Logger.i(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("") + targetUrl);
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
			Logger.i(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("") + mainData.toString());

			// A URI with the app's own scheme and the given host also counts as an app link.
			if(ECConstants.locale.equalToAppScheme(mainData.getScheme()) && PaymentUtil.decodeLiteral("").equals(mainData.getHost())) {

				Logger.i(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral(""));
				appLink = true;
			}
		}

		if (appLink)
			startMain.putExtra(PaymentUtil.decodeLiteral(""), true);
		// mainFragment is looked up right after the start and cached for onNewIntent,
		// startPostingDetail and stopWebviewLoading.
		startFragment(startMain);
		mainFragment = findMainFragment();
		if (i == null) return;
		Uri uri = i.getData();
		if (uri == null) return;
		String data = uri.toString();
		// After FragmentMain starts, one marker in the URI forwards the full URI string to the
		// rewards quick-menu action with REORDER_TO_FRONT, and the tracking parameter is copied
		// over.
		if (data.contains(PaymentUtil.decodeLiteral(""))) {
			String quickmenusmenupntuser = ActionManager.quickmenusrewards(this);
			Intent intent2 = new Intent(quickmenusmenupntuser);
			intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			if (i.hasExtra(ECTracking.TRACK_PARAMETER))
				intent2.putExtra(ECTracking.TRACK_PARAMETER, i.getStringExtra(ECTracking.TRACK_PARAMETER));
			intent2.putExtra(PaymentUtil.decodeLiteral(""), data);
			startActivity(intent2);
		}
		else if (data.contains(PaymentUtil.decodeLiteral(""))) {
			DebugLog.d(PaymentUtil.decodeLiteral("") + data);
			Intent intent2 = new Intent(this, FragmentMain.class);
			startFragment(intent2);
			Map<String, Object> params = new HashMap<>();
			String queryValue = startMain.getData().getQueryParameter(PaymentUtil.decodeLiteral(""));
			if (queryValue != null) {
				params.put(PaymentUtil.decodeLiteral(""), queryValue);
				new UrlRouter(this).dispatch(null, null, PaymentUtil.decodeLiteral(""), params);
			}
		}
    }

	@Override
	public void onDestroy() {
		Logger.d(tag, PaymentUtil.decodeLiteral(""));
		super.onDestroy();
		// The comparison keeps a newer instance registered when an older one is torn down late.
		if (currentInstance == this) currentInstance = null;
		mainFragment = null;
		if (OApplication.getInstance() != null)
			OApplication.getInstance().SetShowPopup(false);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Logger.d(tag, PaymentUtil.decodeLiteral("") + intent.getAction() );

		// Without a cached FragmentMain the intent is logged and dropped.
		if (mainFragment == null) {
			Logger.e(tag, PaymentUtil.decodeLiteral(""));
			return;
		}
		String action = intent.getAction();
		// A null action becomes an empty string so the equals checks below cannot throw.
		if ( action == null) {
			action = "";
		}
		else {
			if ( action.equals( PaymentUtil.decodeLiteral("")) ) {
				// For the given action, an extra is mapped through ActionManager.getAction, and a
				// null mapping becomes an empty string. Without that extra, a target-URL query
				// parameter, when present and non-empty, replaces the intent data, the same
				// unwrapping onCreate does.
				if (intent.hasExtra(PaymentUtil.decodeLiteral(""))) {
					String mainfragmentaction = intent.getStringExtra(PaymentUtil.decodeLiteral(""));
					String eccategory = ActionManager.getAction(getApplicationContext(), mainfragmentaction);
					action = eccategory != null?eccategory:"";
				}
				else {
					if (intent.getData() != null) {
						Logger.i( PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("") + intent.getData());
						String deeplink = intent.getData().toString();
						String targetUrl = "";
						try {
							Uri uri = Uri.parse(deeplink);
							targetUrl = uri.getQueryParameter(PaymentUtil.decodeLiteral(""));
							Logger.i( PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("")+targetUrl);
						} catch (Exception e) {
							//ignore
						}
						if (!TextUtils.isEmpty(targetUrl)) {
							Logger.i( PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("")+targetUrl);
							intent.setData(Uri.parse(targetUrl));
						}
					}
				}
			}
		}
		// A reload action first tries the navigator's current content. If handleNavigatorContent
		// switched screens, nothing else runs; otherwise it falls through to the normal routing.
		if ( NavigatorManager.ecreload(getApplicationContext()).equals(action) ) {
			Logger.d(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral(""));
			if ( handleNavigatorContent() ) {
				return;
			}
			Logger.d(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral(""));
		}
		// Snapshot taken before startFragment. A different value afterwards (compared by
		// reference) means the start changed the navigator, and the intent gets a flag before
		// FragmentMain handles it.
		NavigatorValue currentNavigatorValue = Navigator.getCurrentNavigatorValue();

		if (action.equals(ActionManager.ecaction(getApplicationContext())) || intent.hasExtra(PaymentUtil.decodeLiteral(""))) {
			final Intent startMain = new Intent(this, FragmentMain.class);
			String extraValue = intent.getStringExtra(PaymentUtil.decodeLiteral(""));
			// One flag is set when the extra has the given prefix and marker. A separate flag is
			// set when the extra is null or empty, since TextUtils.isEmpty treats both as empty.
			if (extraValue != null) {
				if (extraValue.startsWith(PaymentUtil.decodeLiteral("")) && extraValue.contains(PaymentUtil.decodeLiteral(""))) {
					startMain.putExtra(PaymentUtil.decodeLiteral(""), true);
				}
			}
			if (TextUtils.isEmpty(extraValue)) {
				startMain.putExtra(PaymentUtil.decodeLiteral(""), true);
			}
			startFragment(startMain);
			if (currentNavigatorValue != Navigator.getCurrentNavigatorValue()) {
				Logger.d(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral(""));
				intent.putExtra(PaymentUtil.decodeLiteral(""), true);
			}
			mainFragment.handleIntent(intent);
		}
		else if (action.equals(ActionManager.quickmenulalatrip(this)) || action.equals(NavigatorManager.tripreload(this))) {
			Intent intent2 = new Intent(this, FragmentTrip.class);
			// The trip URL is passed on only when ActionManager.isTripDomain accepts it. Otherwise
			// FragmentTrip still starts, just without the URL.
			if (intent.hasExtra(PaymentUtil.decodeLiteral(""))) {
				String tripUrl = intent.getStringExtra(PaymentUtil.decodeLiteral(""));
				if (ActionManager.isTripDomain(tripUrl) == true)
					intent2.putExtra(PaymentUtil.decodeLiteral(""), tripUrl);
				else
					Logger.e(tag, PaymentUtil.decodeLiteral(""));
			}
			if (intent.hasExtra(ECTracking.TRACK_PARAMETER))
				intent2.putExtra(ECTracking.TRACK_PARAMETER, intent.getStringExtra(ECTracking.TRACK_PARAMETER));
			startFragment(intent2);
		}
		else if (intent.getData() != null && ECConstants.locale.startsAppSchemeWithUrl(intent.getData().toString())) {
			String data = intent.getData().toString();

			if (data.contains(PaymentUtil.decodeLiteral(""))) {
				Intent startMain = new Intent(this, FragmentMain.class);
				startFragment(startMain);
				mainFragment.fnTipping(data);

			} else if (data.contains(PaymentUtil.decodeLiteral(""))) {
				DebugLog.d(PaymentUtil.decodeLiteral("") + data);
				Intent startMain = new Intent(this, FragmentMain.class);
				startFragment(startMain);
				Map<String, Object> params = new HashMap<>();
				String queryValue = intent.getData().getQueryParameter(PaymentUtil.decodeLiteral(""));
				if (queryValue != null) {
					params.put(PaymentUtil.decodeLiteral(""), queryValue);
					new UrlRouter(this).dispatch(null, null, PaymentUtil.decodeLiteral(""), params);
				}
			}
			else {
				Uri mainData = intent.getData();
				if (mainData != null) {
					String dataUrl = mainData.toString();
					if(dataUrl.contains(PaymentUtil.decodeLiteral(""))) {
						Intent intent2 = new Intent(ActionManager.quickmenusrewards(this));
						intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

						if (intent.hasExtra(ECTracking.TRACK_PARAMETER))
							intent2.putExtra(ECTracking.TRACK_PARAMETER, intent.getStringExtra(ECTracking.TRACK_PARAMETER));
						intent2.putExtra(PaymentUtil.decodeLiteral(""), data);
						startActivity(intent2);
					}
					else if (intent.getData() != null) {
						// Looked up again instead of using the cached mainFragment.
						FragmentMain main = (FragmentMain)findFragment(FragmentMain.class);
						main.handleIntent(intent);
					}
				}
			}
		}
	}

	@Override
	public void onPause() {
		Logger.d(tag, PaymentUtil.decodeLiteral(""));
		super.onPause();
	}

	@Override
	public void onResume() {
		Logger.d(tag, PaymentUtil.decodeLiteral(""));
		super.onResume();
	}

	public void requestVtoImage(VtoImageSelectListener listener) {

		// The previous URI is cleared first, so a stale picture cannot reach the new listener. If
		// makeIntent returns null, nothing is launched and the listener is never called.
		vtoImageListener = listener;
		vtoPictureUri = null;

		if (vtoIntentMaker == null) {
			vtoIntentMaker = new VtoIntentMaker();
		}

		Intent intent = vtoIntentMaker.makeIntent(Main.this, getString(R.string.vto_choose));
		if (intent != null) {
			// Captured right after makeIntent so handleImageResult can pass the same URI to
			// VtoUtil.parseResult.
			vtoPictureUri = vtoIntentMaker.getPictureImageUri();
			imagePickerLauncher.launch(intent);
		}
	}

	@Override
	public void startPostingDetail(String tapData) {

		// Does nothing until onCreate has cached FragmentMain; stopWebviewLoading follows the same
		// rule.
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
		// A null result means there is no pending link, so the method returns at once.
		if (pendingDynamicLinkData == null) {
			Logger.d(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral(""));
			return;
		}

		Uri deepLink = pendingDynamicLinkData.getLink();
		Logger.i(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("") + deepLink);

		if (deepLink != null) {
			String queryValue = deepLink.getQueryParameter(PaymentUtil.decodeLiteral(""));
			// If onCreate already unwrapped a link, this one is only logged. Otherwise linkHandled
			// is set; apart from logging, that flag is the only effect of this method.
			if (linkHandled) {
				Logger.d(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("") + queryValue + PaymentUtil.decodeLiteral("") );
				return;
			}
			Logger.d(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("")+queryValue+PaymentUtil.decodeLiteral("") );
			linkHandled = true;
		}
	}

	/**
	 * 현재 프로세스 이름 구하기
	 */
	private String getProcessName(Context context) {
		if (context != null) {
			try {
				// Finds the running process whose pid matches this one. Returns null for a null
				// context, when no entry matches, or when any exception occurs while querying.
				int pid = android.os.Process.myPid();
				Logger.d(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("") + pid);

				ActivityManager manager = (ActivityManager) context.getSystemService(PaymentUtil.decodeLiteral(""));
				for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
					Logger.d(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("") + processInfo.pid + PaymentUtil.decodeLiteral("") + processInfo.processName);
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
		// Failure listener for the dynamic-link lookup: it logs a warning and prints the stack
		// trace, and launch routing goes on without the link.
		Logger.w(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral(""));
		e.printStackTrace();
	}

	/**
	 * 현재 네비게이터 컨텐츠에 맞는 화면으로 이동
	 * @return 처리했으면 true
	 */
    private boolean handleNavigatorContent() {

		// Content types are checked in a fixed order, and the first match wins. Beauty content
		// moves from the main fragment to the fragment whose simple class name matches, and the
		// method returns true.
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
		// className is set only for EC web content. That case restarts FragmentMain with a reload
		// flag in the bundle and reports success, and no match returns false.
		if (className == null) {
			return result;
		}

		Logger.d(PaymentUtil.decodeLiteral(""), PaymentUtil.decodeLiteral("") + className.getSimpleName() );
		Bundle reload = new Bundle();
		reload.putBoolean(PaymentUtil.decodeLiteral(""), true);
		startFragment(className, reload);

		return true;
    }

	private void handleImageResult(ActivityResult result) {
		// Only RESULT_OK is parsed. On cancel the listener is not called, and the stored URI and
		// listener stay until the next request replaces them.
		if (result.getResultCode() == RESULT_OK) {
			VtoUtil.parseResult(Main.this, result.getData(), vtoPictureUri, vtoImageListener);
		}
	}
}
