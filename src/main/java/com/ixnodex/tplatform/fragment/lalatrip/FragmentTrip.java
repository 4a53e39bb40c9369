/*
 * Fragment that shows the trip web page in a LaLaTripWebView and drives its navigation. The start
 * URL comes from the static pendingUrl set by the factory methods, or else from two preference
 * flags, and is then extended with a tracking id and a landing marker from the arguments before it
 * loads; onLayoutRestart repeats this choice for a new bundle or just reloads. Back presses go
 * through handleBack, which lets NavigatorManager try first, then steps back through WebView
 * history skipping runs of marked entries, and otherwise opens the gate page. File chooser results
 * come back in onActivityResult and are handed to the chrome client's pending callbacks.
 */
package com.ixnodex.tplatform.fragment.lalatrip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrorix.dfs.ec.common.ECTracking;
import com.github.clans.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.ECWebChromeClient;
import com.ixnodex.tplatform.fragment.FragmentMain;
import com.ixnodex.tplatform.fragment.lalatrip.webview.LaLaTripWebView;

import java.util.Objects;

import app.util.EcUrls;
import zenridor.beauty.R;

import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.NavigatorManager;

import app.util.KeyValue2;
public class FragmentTrip extends AbsLaLaTripWebFragment implements View.OnClickListener {
	public static final String TAG = FragmentTrip.class.getSimpleName();
	private LaLaTripWebView webView;
	private SwipeRefreshLayout swipeRefreshLayout;

	private boolean isRefreshing = false;

	/**
	 * Shared by all instances: newInstanceWithUrl and newInstance overwrite it and onLayoutCreate
	 * reads it, so the URL used is whatever the most recent factory call set, not necessarily the
	 * one made for this instance.
	 */
	private static String pendingUrl = null;

	@Override
	public boolean onBackPressed() {
		if (handleBack(false)) {
			return true;
		}
		String url = webView.getUrl();
		if (url != null) {
			String dcs = Uri.parse(webView.getUrl()).getQueryParameter(KeyValue2.decodeXor(""));
			if (dcs != null) {
				if (KeyValue2.decodeXor("").equals(dcs) || KeyValue2.decodeXor("").equals(dcs)) {
					Intent newFr = new Intent(getContext(), FragmentMain.class);
					newFr.putExtra(KeyValue2.decodeXor(""), dcs);
					startFragment(newFr);
					return true;
				} else if (KeyValue2.decodeXor("").equals(dcs)) {
					NavigationManager.QuickMenuLaLaTrip(getContext(), url, false, null);
					return true;
				}
			}
		}
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			NavigationManager.goGatePage(getContext(), -1);
		}

		return true;
	}


	@Override
	public int getLayoutId() {
		return com.zenridor.melrorixCnMobile.R.layout.lalatrip_fragment;
	}

	@Override
	public void onLayoutCreate() {
		super.onLayoutCreate();
		setBaseActivity((SHBaseActivity) getActivity());

		// 设置webView
		webView = (LaLaTripWebView) findViewById(R.id.webview);
		// Registers this fragment as the bridge control, so page calls land in the ECBaseControl
		// methods of this class and its base.
		webView.initWebViewWithControl(getActivity(), true, this);

		// Clears earlier history and cached resources before the first load.
		webView.clearHistory();
		webView.clearCache(true);

		String defaultUrl = pendingUrl;
		// Preference choice: the first flag selects the delivery URL and the second the review
		// URL; when neither is set, the first flag is written as true, so every later creation
		// also takes the delivery branch.
		if (defaultUrl == null) {
			if (SPUtil.getBooleanSharedPreference(getContext(), KeyValue2.decodeXor(""))) {
				defaultUrl = EcUrls.baseUrlWithDeliveryKey;
			}else if (SPUtil.getBooleanSharedPreference(getContext(), KeyValue2.decodeXor(""))){
				defaultUrl = EcUrls.baseUrlWithReviewKey;
			}else {
				SPUtil.setSharedPreference(getContext(),KeyValue2.decodeXor(""),true);
				defaultUrl = EcUrls.baseUrlWithDeliveryKey;
			}

		}
		// Here the tracking id is applied before the landing marker, whereas onLayoutRestart
		// applies the landing marker first; an empty or absent tracking value leaves the URL
		// unchanged.
		if (getArguments() != null) {
			String cid = getArguments().getString(ECTracking.TRACK_PARAMETER, "");
			if (!TextUtils.isEmpty(cid)) {
				defaultUrl = ECTracking.makeUrl(defaultUrl, cid);
				Logger.d(ECTracking.LOG_TAG, KeyValue2.decodeXor("") + defaultUrl);
			}

			boolean isLanding = getArguments().getBoolean(KeyValue2.decodeXor(""), false);
			if (isLanding) {
				defaultUrl = Navigator.makeLandingParameter(defaultUrl);
				Logger.d(KeyValue2.decodeXor(""), KeyValue2.decodeXor("") + defaultUrl);
			}
		}

		webView.loadUrlWithHeaders(defaultUrl,false);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.zenridor.melrorixCnMobile.R.id.layout_trip_webview);
		swipeRefreshLayout.setColorSchemeResources(R.color.coral_red);
		// Pull-to-refresh is switched off from the start.
		swipeRefreshLayout.setEnabled(false);

		FloatingActionMenu floatingActionMenu = (FloatingActionMenu) findViewById(com.zenridor.melrorixCnMobile.R.id.mFloatingMenu);
		// Every toggle of the menu, opening or closing, navigates to the gate page with value 4.
		floatingActionMenu.setOnMenuToggleListener(this::goToGatePage);
	}


	private void goToGatePage(boolean isOpen) {
		NavigationManager.goGatePage(getContext(), 4);
	}

	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		ECWebChromeClient webChromeClient = webView.getChromeClient();
		Objects.requireNonNull(webChromeClient);
		if (requestCode == 111) {
			if (webChromeClient.filePathCallbackNormal == null) {
				return;
			}
			Uri result = intent == null ? null : intent.getData();

			webChromeClient.filePathCallbackNormal.onReceiveValue(result);
			webChromeClient.filePathCallbackNormal = null;

		} else if (requestCode == 112) {
			if (webChromeClient.filePathCallbackLollipop == null) {
				return;
			}

			Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);

			webChromeClient.filePathCallbackLollipop.onReceiveValue(results);
			webChromeClient.filePathCallbackLollipop = null;
		}
	}

	@Override
	public void onLayoutRestart(Bundle bundle) {
		super.onLayoutRestart(bundle);

		// Returns when called before onLayoutCreate has found the WebView.
		if (webView == null) {
			return;
		}
		String url = "";
		String cid = "";
		boolean isLanding = false;
		if (bundle != null) {
			boolean needClearCache = bundle.getBoolean(KeyValue2.decodeXor(""), false);
			if (needClearCache && webView.getUrl() != null) {
				//清数据后不跳首页，停留在原界面
				url = webView.getUrl();
				Logger.d(KeyValue2.decodeXor(""), KeyValue2.decodeXor("") + url);
				webView.reload();
				return;
			}
			isLanding = bundle.getBoolean(KeyValue2.decodeXor(""), false);
			url = bundle.getString(KeyValue2.decodeXor(""), "");
			cid = bundle.getString(ECTracking.TRACK_PARAMETER, "");
		}
		if (TextUtils.isEmpty(url)) {
			if (isLanding) {
				// 记录landing uri
				String defaultUrl = "";

				// Same preference choice as onLayoutCreate, including writing the first flag when
				// neither flag is set.
				if (SPUtil.getBooleanSharedPreference(getContext(), KeyValue2.decodeXor(""))) {
					defaultUrl = EcUrls.baseUrlWithDeliveryKey;
				}else if (SPUtil.getBooleanSharedPreference(getContext(), KeyValue2.decodeXor(""))){
					defaultUrl = EcUrls.baseUrlWithReviewKey;
				}else {
					SPUtil.setSharedPreference(getContext(),KeyValue2.decodeXor(""),true);
					defaultUrl = EcUrls.baseUrlWithDeliveryKey;
				}

				url = Navigator.makeLandingParameter(defaultUrl);
				Logger.d(KeyValue2.decodeXor(""), KeyValue2.decodeXor("") + url);
			}else{
				Logger.d(KeyValue2.decodeXor(""),KeyValue2.decodeXor(""));

			}
		} else {
			// 记录landing uri
			if (isLanding) {
				url = Navigator.makeLandingParameter(url);
				Logger.d(KeyValue2.decodeXor(""), KeyValue2.decodeXor("") + url);
			}
		}

		// The tracking id is added only when a URL is about to be loaded; on a plain reload it is
		// dropped.
		if (TextUtils.isEmpty(url)) {
			webView.reload();
		} else {
			if (!TextUtils.isEmpty(cid)) {
				url = ECTracking.makeUrl(url, cid);
				Logger.d(ECTracking.LOG_TAG, KeyValue2.decodeXor("") + url);
			}
			webView.loadUrlWithHeaders(url,false);
		}

	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Stores url in the shared static pendingUrl before creating the fragment, which reads it only
	 * once its layout is created.
	 */
	public static FragmentTrip newInstanceWithUrl(String url) {
		pendingUrl = url;
		return new FragmentTrip();
	}

	/**
	 * Clears pendingUrl so the next created layout falls back to the preference-chosen URL.
	 */
	public static FragmentTrip newInstance() {
		pendingUrl = null;
		return new FragmentTrip();
	}

	@Override
	public NavigatorValue getNavigatorValue() {
		return NavigatorValue.TRIP;
	}


	@Override
	public WebView getWebView() {
		return webView;
	}

	/**
	 * Returns true on every path. Passing true for useSWebView skips the history step.
	 */
	private boolean handleBack(boolean useSWebView) {
		FragmentActivity activity = getActivity();
		// NavigatorManager gets the first chance; when it handles the back and no trip web page
		// remains, the fragment finishes after a delay.
		if (NavigatorManager.goBackService(activity, webView)) {
			Logger.d(KeyValue2.decodeXor(""), KeyValue2.decodeXor(""));
			if (Navigator.isTripWebEmpty()) {
				Logger.w(KeyValue2.decodeXor(""), KeyValue2.decodeXor(""));
				finishFragmentDelay();
			}
		} else if (!useSWebView && webView.canGoBack()) {
			Logger.d(KeyValue2.decodeXor(""), KeyValue2.decodeXor(""));

			// 跳过连续包含该标记的历史记录
			int backStep = 1;
			WebBackForwardList backForwardList = webView.copyBackForwardList();
			if (backForwardList != null) {
				int nowSize = backForwardList.getSize();
				int nowIndex = backForwardList.getCurrentIndex();
				if (nowSize >= backStep) {
					backStep = 1;
					for (int i = nowIndex - backStep; i >= 0; i--) {
						String oldUrl = backForwardList.getItemAtIndex(i).getUrl();
						if (oldUrl.contains(KeyValue2.decodeXor(""))) {
							backStep++;
						} else {
							break;
						}
					}
				}
			}

			Logger.d(KeyValue2.decodeXor(""), KeyValue2.decodeXor("") + backStep);

			webView.goBackOrForward(-backStep);
		} else if (!Navigator.isTripWebContent(null) || !NavigatorManager.goBackService(activity)) {
			Logger.e(KeyValue2.decodeXor(""), KeyValue2.decodeXor(""));
			NavigationManager.goGatePage(getContext(), -1);
		}

		return true;
	}


	@Override
	public void bridgeNativeLink(String url) {

	}

	@Override
	public void setLayerTodayBenefitListData(String data) {

	}

	@Override
	public void searchDetail(String url) {

	}

	@Override
	public void setStatusBarTransparent(boolean isTransparent) {

	}

	@Override
	public void webBfcmStart(String url) {


	}

}
