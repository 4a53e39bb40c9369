/*
 * Runs the app's single screen: a welcome WebView, a main WebView driven by a five-button menu, a
 * cart-count badge, and an offline tip that follows connectivity. Page JavaScript calls
 * InterConnection, whose methods post runnables to MainHandler for UI work, while
 * PageWebViewClient routes each intercepted URL by prefix to payment, external apps, a native
 * dialog, stored records or login and cart updates. Login state and cart count live in a
 * preferences object, and both it and the logger are reached by reflection through resolver
 * classes. onCreate must run first: it builds the views, registers the network receiver and starts
 * AppProtectTask, which sets protectVerified from a server reply, and until then clicks and
 * intercepted URLs restart the check. All literal text comes from per-class decoder methods over
 * numeric tables.
 */
package com.zenridor.melrorixCnMobile.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.zenridor.melrorixCnMobile.R;
import com.unionpay.UPPayAssistEx;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.melvivio.ap.AppProtect;

import o.AlertKeyListener;
import o.AppInfoRecord;
import o.CartNumberRunnable;
import o.ConfirmCancelListener;
import o.ConfirmKeyListener;
import o.ConfirmNegativeListener;
import o.ConfirmPositiveListener;
import o.ConnectionChangeReceiver;
import o.CookieHelper$Resolver;
import o.CurrentIdRunnable;
import o.DataHelper;
import o.DataHelperFactory;
import o.ExitCheckRunnable;
import o.HistoryCounter$Resolver;
import o.LanguageHelper$Resolver;
import o.LogUtil$Resolver;
import o.LoginStateRunnable;
import o.NetworkUtil$Resolver;
import o.NoNetworkTipRunnable;
import o.OpenNativeNegativeListener;
import o.OpenNativePositiveListener;
import o.PayHandler$Resolver;
import o.PromptKeyListener;
import o.PromptNeutralListener;
import o.PromptPositiveListener;
import o.SplashAnimationListener;
import o.UserPreferences$Resolver;
import o.VerifyDialogListener;
import o.VerifyResultRunnable;
import o.WelcomeWebViewClient;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The activity is the single click listener for the five menu buttons, the offline background and
 * the network tip. Its public static accessors hand private views, the handler and the WebViews to
 * any code that holds only a MainActivity reference.
 */
@SuppressLint("JavascriptInterface")
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Static copy of the most recently created activity, set early in onCreate. MainHandler
	 * toasts, showNoNetworkTip's animation, receiver removal in onDestroy, the cookie helper in
	 * onPageStarted and the verification dialog all read it. It is null until the first onCreate
	 * has run, and it keeps its value until another onCreate replaces it.
	 */
	private static Context appContext;

	// Table from which decodeString builds its strings
	private static final short[] encodedChars = {19, 42, 57, -100, 6819, 6842, 6818, 6835, 6838, 6837, 6886, 6773, 6827, 6826,
			6847, 6823, 6826, 6902, 6779, 6834, 6813, 6847, 6830, 6824, 6829, 6825, 6907, 6810, 6831, 6831, 6837, 6812,
			6841, 6824, 6921, 6767, 6826, 6837, 6898, 6808, 6856, 6820, 6832, 6836, 6886, 6843, 6832, 6780, 6821, 6833,
			6895, 6763, 6843, 6831, 6829, 6832, 6843, 6829, 6830, 6819, 6901, 6779, 6820, 6834, 6894, 6827, 6837, 6821,
			6843, 6840, 6821, 6908, 6793, 6802, 6817, 6831, 6844, 6823, 6835, 6838, 6824, 6907, 6748, 6844, 6835, 6901,
			6765, 6820, 6834, 6832, 6830, 6843, 6827, 6821, 6827, 6858, 6828, 6823, 6843, 6814, 6832, 6842, 6835, 6829,
			6838, 6834, 6813, 6843, 6826, 6833, 6822, 6842, 6757, 6840, 6824, 6836, 6837, 6898, 6808, 6856, 6819, 6842,
			6818, 6835, 6838, 6837, 6886, 6766, 6843, 6819, 6837, 6836, 6822, 6832, 6842, 6826, 6833, 6896, 6796, 6845,
			6836, 6829, 6805, 6847, 6840, 6825, 6833, 6841, 6806, 6844, 6831, 6851, 6813, 6847, 6833, 6860, 6813, 6818,
			6830, 6840, 6840, -3503, -20291, 6818, 6835, 6812, 6845, 6836, 6814, -23505, 16437, 6833, 6845, 6818, 6830,
			6841, 6824, 6887, 6827, 6834, 6843, 6809, 6862, 6817, 6832, 6839, 6837, 6833, 6846, 6857, 6821, 6823, 6835,
			6838, 6824, 6907, 6748, 6844, 6835, 6901, 6760, 6825, 6834, 6840, 6821, 6847, 6826, 6834, 6841, 6811, 6853,
			6814, 6848, 6817, 6841, 6825, 6828, 6890, 6775, 6846, 6817, 6883, 6785, 6832, 6859, 6802, 6846, 6819, 6879,
			6794, 6837, 6892, 6841, 6832, 6820, 6832, 6836, 6886, 6843, 6832, 6780, 6821, 6833, 6895, 6763, 6843, 6831,
			6829, 6832, 6843, 6829, 6830, 6819, 6901, 6779, 6820, 6834, 6894, 6780, 6820, 6834, 6832, 6840, 6819, 6847,
			6830, 6886, 6781, 6816, 6849, 6819, 6842, 6885, 6781, 6816, 6849, 6819, 6842, 6856, 6803, 6822, 6831, 6902,
			6778, 6821, 6822, 6842, 6755, 6828, 6913, 6808, 6856, 6817, 6833, 6831, 6847, 6741, 6827, 6837, 6821, 6843,
			6840, 6821, 6908, 6760, 6825, 6834, 6840, 6821, 6847, 6826, 6834, 6820, 6834, 6895, 6762, 6847, 6823, 6843,
			6830, 6823, 6826, 6902, 6769, 6830, 6845, 6825, 6829, 6839, 6820, 6832, 6834, 6838, 6832, 6867, 6797, 6802,
			6821, 6832, 6908, 6806, 6858, 6827, 6826, 6847, 6819, 6879, 6788, 6833, 6832, 6841, 6834, 6815, 6843, 6826,
			6833, 6827, 6834, 6843, 6809, 6862, 6817, 6832, 6829, 6846, 6834, 6817, 6845, 6817, 6843, 6839, 6815, 6845,
			6821, 6830, 6845, 6831, 6833, 6819, 6845, 6823, 6843, 6830, 6875, 6799, 6815, 6829, 6840, 6830, 6827, 6859,
			6799, 6851, 6813, 6847, 6868, 6781, 6872, 6797, 6844, 6834, 6821, 6857, 6799, 6837, 6829, 6845, 6840, 6864,
			6820, 6832, 6836, 6829, 6889, 6843, 6832, 6764, 6835, 6898, 6777, 6836, 6814, 6826, 6841, 6847, 6808, 6907,
			6779, 6820, 6897, 6771, 6825, 6899, 6762, 6839, 6837, 6826, 6833, 6895, 6794, 6837, 6835, 6829, 6830, 6813,
			6818, 6882, 6798, 6815, 6843, 6826, 6833, 6896, 6778, 6821, 6880, 6786, 6846, 6828, 6830, 6819, 6830, 6853,
			6817, 6831, 6882, 6949, 15258, -5948, 18153, 6846, 6804, 6840, 6819, 6877, 6798, 6815, 6843, 6819, 6845,
			6821, 6827, 6860, 6867, 6773, 6837, 6844, 6835, 6813, 6851, 6897, 6754, 6825, 6840, 6843, 6829, 6819, 6914,
			6753, 6841, 6902, 6749, 6843, 6825, 6831, 6832, 6839, 6827, 6839, 6903, 6765, 6834, 6815, 6830, 6916, 6754,
			6825, 6840, 6843, 6829, 6819, 6914, 6806, 6858, 6839, 6860, 6813, 6830, 6830, 6822, 6831, 6847, 6819, 6914,
			6798, 6784, 6835, 6846, 6829, 6833, 6834, 6814, 6831, 6866, 6813, 6834, 6830, 6828, 6819, 6849, 6819, 6819,
			6842, 6818, 6835, 6838, 6837, 6886, 6766, 6843, 6819, 6837, 6836, 6822, 6832, 6842, 6826, 6833, 6896, 6813,
			6830, 6832, 6830, 6818, 6832, 6820, 6840, 6846, 6835, 6829, 6810, 6844, 6831, 6851, 6813, 6847, 6827, 6834,
			6843, 6809, 6862, 6817, 6832, 6837, 6838, 6812, 6845, 6830, 6830, 6822, 6831, 6916, 6765, 6823, 6835, 6838,
			6824, 6863, 6803, 6822, 6831, 6847, 6823, 6841, 6819, 6837, 6836, 6829, 6846, 6829, 6865, 6826, 6837, 6842,
			6799, 6824, 6814, 6835, 6832, 6845, 6823, 6826, 6863, 6802, 6846, 6819, 6873, 6805, 6888, 6777, 6814, 6835,
			6832, 6845, 6823, 6826, 6875, 6805, 6839, 6864, 6820, 6832, 6836, 6886, 6843, 6832, 6780, 6821, 6833, 6895,
			6763, 6843, 6831, 6829, 6832, 6843, 6829, 6830, 6819, 6901, 6779, 6820, 6834, 6894, 6780, 6820, 6834, 6832,
			6840, 6819, 6847, 6830, 6886, 6780, 6834, 6813, 6847, 6830, 6824, 6829, 6825, 6906, 6780, 6834, 6813, 6847,
			6830, 6824, 6829, 6825, 6907, 6778, 6821, 6847, 6830, 6824, 6842, 6826, 6834, 6901, 6754, 6845, 6820, 6840,
			6875, 6823, 6835, 6838, 6824, 6907, 6748, 6844, 6835, 6901, 6766, 6816, 6849, 6819, 6842, 6833, 21414,
			-9120, 23504, 3947, 10166, -11128, 7107, -20035, 6835, 6806, 7170, 6570, 6847, 6808, 6858, 6813, 6845, 6818,
			6830, 6841, 6824, 6823, 6835, 6838, 6824, 6907, 6748, 6844, 6835, 6901, 6749, 6843, 6825, 6831, 6832, 6839,
			6827, 6839, 6840, 6828, 6834, 6815, 6830, 6785, 6832, 6912, 6784, 6798, 6835, 6827, 6847, 6834, 6815, 6820,
			6832, 6836, 6886, 6843, 6832, 6780, 6821, 6833, 6895, 6763, 6843, 6831, 6829, 6832, 6843, 6829, 6830, 6819,
			6901, 6779, 6820, 6834, 6894, 6780, 6820, 6834, 6832, 6840, 6819, 6847, 6830, 6886, 6770, 6844, 6824, 6827,
			6895, 6770, 6844, 6824, 6827, 6896, 6778, 6821, 6880, 6798, 6817, 6832, 6883, 6844, 6843, 6759, 6828, 6886,
			6796, 6819, 6842, 6818, 6835, 6838, 6837, 6894, 6751, 6850, 6828, 6817, 6847, 6827, 6881, 6844, 6843, 6753,
			6837, 6835, 6829, 6883, 6843, 6820, 6832, 6836, 6886, 6843, 6832, 6780, 6821, 6833, 6895, 6763, 6843, 6831,
			6829, 6832, 6843, 6829, 6830, 6819, 6901, 6779, 6820, 6834, 6894, 6780, 6820, 6834, 6832, 6840, 6819, 6847,
			6830, 6886, 6770, 6840, 6824, 6843, 6829, 6819, 6899, 6771, 6829, 6840, 6830, 6827, 6896, 6778, 6821, 6843,
			6839, 6815, 6845, 6821, 6830, 6845, 6831, 6833, 6819, 6845, 6823, 6843, 6830, 6875, 6799, 6856, 6802, 6815,
			6830, 6870, 6793, 6840, 6843, 6829, 6819, 6853, 6864, 6765, 6820, 6833, 6824, 6849, 6819, 6830, 6916, 6748,
			6837, 6911, 6823, 6835, 6838, 6824, 6907, 6748, 6844, 6835, 6901, 6755, 6820, 6838, 6843, 6831, 6829, 6832,
			6843, 6820, 6833, 6832, 6841, 6834, 6815, 6843, 6819, 6845, 6821, 6827, 10166, 1821, 319, 6949, 6831, 6855,
			6874, 6839, 6832, 6826, 6786, 6883, 6783, 6832, 6830, 6831, 6883, 6829, 6788, 6827, 6836, 6819, 6842, 6818,
			6835, 6838, 6837, 6886, 6768, 6841, 6817, 6902, 6779, 6820, 6833, 6832, 6896, 6811, 6820, 6833, 6832, 6841,
			6834, 6815, 6843, 6819, 6845, 6821, 6827, 6826, 6860, 6827, 6839, 6819, 6839, 6834, 6819, 6842, 6818, 6835,
			6838, 6837, 6886, 6763, 6846, 6817, 6832, 6843, 6827, 6839, 6820, 6901, 6795, 6846, 6817, 6832, 6843, 6827,
			6839, 6820, 6832, 6820, 6832, 6836, 6886, 6843, 6832, 6780, 6821, 6833, 6895, 6763, 6843, 6831, 6829, 6832,
			6843, 6829, 6830, 6819, 6901, 6779, 6820, 6834, 6894, 6780, 6820, 6834, 6832, 6840, 6819, 6847, 6830, 6886,
			6780, 6834, 6815, 6830, 6901, 6780, 6834, 6815, 6830, 6872, 6803, 6822, 6831, 6902, 6778, 6821, 6841, 6832,
			6821, 6831, 6882, 6820, 6832, 6836, 6886, 6843, 6832, 6780, 6821, 6833, 6895, 6763, 6843, 6831, 6829, 6832,
			6843, 6829, 6830, 6819, 6901, 6779, 6820, 6834, 6894, 6780, 6820, 6834, 6832, 6840, 6819, 6847, 6830, 6886,
			6770, 6820, 6841, 6847, 6826, 6834, 6886, 6770, 6820, 6870, 6811, 6831, 6829, 6832, 6843, 6852, 6812, 6824,
			6827, 6896, 6778, 6821};
	/**
	 * Mutable seed OR-ed into many decodeString arguments. With its value 10, stringSeed | 0x8f61
	 * is 36715 and (stringSeed | 0x8f61) & 0xd0 is 64, which gives a 15-character string. A
	 * different value shifts every string built from such expressions, and because the field is
	 * not final, a write anywhere changes all later decodes.
	 */
	private static int stringSeed = 10;

	private LinearLayout displayHomepageLayout;
	// 网页加载主界面webview
	private WebView webView;
	/**
	 * 首页
	 */
	private RelativeLayout homepageButton;// 首页button
	/**
	 * 商品分类按钮
	 */
	private RelativeLayout classificationButton;// 商品分类按钮
	/**
	 * 品牌 Button
	 */
	private RelativeLayout brandButton;// 品牌button
	/**
	 * 购物车 Button
	 */
	private RelativeLayout cartButton;// 购物车Button
	// 购物车上面的数字
	private TextView shoppingNum;
	/**
	 * 我的新罗 Button
	 */
	private RelativeLayout myMelrorixButton;// 我的新罗Button
	/**
	 * Shared by requestInit and requestVerify in AppProtectTask, and one instance serves every
	 * verification run. onCreate creates it just before calling verifyAppProtect, so it is
	 * assigned before any task starts.
	 */
	HttpClient httpClient;
	/**
	 * Only the back-key path in onKeyDown increments it, when the WebView has no counted page to
	 * return to. A new thread running ExitCheckRunnable starts after every increment, and
	 * getClickCount and resetClickCount expose the value.
	 */
	private int clickCount;// 计算点击次数，当退出时使用
	/**
	 * Label of the fifth menu button. handleUserState switches its text between two decoded
	 * strings, one for each login marker it recognises.
	 */
	private TextView myMelrorixText;

	// 创建Welcome页面webview
	private WebView welcomeWebView;
	/**
	 * Splash image. onCreate attaches a 2000 ms AlphaAnimation from 1.0 to 1.0, so the image stays
	 * fully opaque, and SplashAnimationListener is notified as the two seconds pass.
	 */
	private ImageView splashImage;

	/**
	 * 非网络状态下的背景
	 */
	private ImageView nonNetworkImage;

	/**
	 * 没有网络的提示信息
	 */
	private RelativeLayout netUnavailableTip;

	/**
	 * Created in onCreate from a decoded name. PageWebViewClient saves an AppInfoRecord into it,
	 * holding the seven query parameters of a record URL.
	 */
	private DataHelper dataHelper;

	/**
	 * Fetched in onCreate for the first connectivity check and exposed through
	 * getConnectivityManager. It is null until onCreate reaches that step.
	 */
	private ConnectivityManager connectivityManager;

	/**
	 * 加载数据的并显示的布局
	 */
	private LinearLayout homeContainer;

	/**
	 * Like metaChannel and metaVersion, this comes from the manifest meta-data and is only written
	 * to the log.
	 */
	private String appId;
	/**
	 * sourceParam and tokenParam are taken from the query of an intent-scheme URL in
	 * shouldOverrideUrlLoading, and onActivityResult later splices them into the return URL. Until
	 * such a URL has been seen they are null, and StringBuilder then appends the four characters
	 * null in their place.
	 */
	private String sourceParam;
	private String tokenParam;

	/**
	 * MainHandler carries UI work posted from the JavaScript bridge and keeps only a weak
	 * reference to this activity. onDestroy empties its queue and sets this field to null, so
	 * getHandler returns null after destruction.
	 */
	@SuppressLint("HandlerLeak")
	private MainHandler handler = new MainHandler(this);

	private boolean isReleased = true;

	/**
	 * Set from meta-data in onCreate. It stays empty when the application has no meta-data bundle,
	 * and it becomes null when the bundle lacks the key.
	 */
	private String metaVersion = "";

	/**
	 * Bundle.getString returns null when the key is absent, so this too can become null in
	 * onCreate.
	 */
	private String metaChannel = "";
	/**
	 * Incremented before each onResume log message, so the first resume logs 1. The counter is
	 * read only in that message.
	 */
	private int resumeCount = 0;
	private boolean initialFlag = true;

	/**
	 * 点击某一个，是否在加载网络
	 */
	private boolean isNavigating = false;

	/**
	 * Stays false until AppProtectTask receives one of two accepted status strings. While it is
	 * false, verifyAppProtect starts a new task on every menu click and on every intercepted URL.
	 */
	boolean protectVerified = false;
	/**
	 * Decoded once for each activity instance. It is the Log.d tag used when the initial
	 * verification request fails.
	 */
	public String logTag = decodeString(769, 36755, 68);
	/**
	 * When true, onPageStarted passes appContext to the cookie helper at the start of every page
	 * load.
	 */
	public boolean needsCacheClear = false;

	// 广播接收者
	private BroadcastReceiver networkReceiver = new ConnectionChangeReceiver(this);
	private boolean pendingFlag = false;

	/**
	 * The static accessors take the activity as an argument and return its private field
	 * unchanged.
	 */
	public static int getClickCount(MainActivity mainActivity) {
		return mainActivity.clickCount;
	}

	/**
	 * Sets the back-key counter back to zero. Within this class, onKeyDown only ever raises it.
	 */
	public static void resetClickCount(MainActivity mainActivity) {
		mainActivity.clickCount = 0;
	}

	public static MainHandler getHandler(MainActivity mainActivity) {
		return mainActivity.handler;
	}

	public static WebView getWebView(MainActivity mainActivity) {
		return mainActivity.webView;
	}

	public static WebView getWelcomeWebView(MainActivity mainActivity) {
		return mainActivity.welcomeWebView;
	}

	public static LinearLayout getHomeContainer(MainActivity mainActivity) {
		return mainActivity.homeContainer;
	}

	public static TextView getShoppingNum(MainActivity mainActivity) {
		return mainActivity.shoppingNum;
	}

	public static TextView getMyMelrorixText(MainActivity mainActivity) {
		return mainActivity.myMelrorixText;
	}

	public static ImageView getSplashImage(MainActivity mainActivity) {
		return mainActivity.splashImage;
	}

	public static RelativeLayout getNetUnavailableTip(MainActivity mainActivity) {
		return mainActivity.netUnavailableTip;
	}

	/**
	 * Builds the screen in a fixed order: data helper and layout, both WebViews, the cart badge
	 * from stored values, the splash animation, the network receiver, the click listeners,
	 * manifest meta-data, push setup, the first connectivity check, and last the verification
	 * task. Every failure, checked or not, is rethrown unchanged through sneakyThrow, so the
	 * method needs no throws clause.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The helper is created before setContentView and before appContext is set. Its
			// creation needs only this activity and a decoded name.
			dataHelper = DataHelperFactory.create(this, decodeString(976, 36701, 61));
			setContentView(R.layout.activity_main);
			// Static code later reads appContext, so it is set before any callback that uses it
			// can fire.
			MainActivity.appContext = this;
			// Logging goes through a static method taking (Class, String): args[0] is the calling
			// class and args[1] the message. Reflection wraps an exception thrown by the target in
			// InvocationTargetException, so the catch rethrows its cause. A failure that carries
			// no cause leaves null, and throwing null raises NullPointerException instead.
			String startMessage = decodeString(293, stringSeed | 0x8f61, stringSeed | 0x35);
			try {
				Object[] args = new Object[2];
				args[1] = startMessage;
				args[0] = MainActivity.class;
				LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			// The offline background is clickable. onClick shows a short toast for it and loads
			// nothing.
			nonNetworkImage = (ImageView) findViewById(R.id.nonNetworkBackground);
			nonNetworkImage.setOnClickListener(this);

			netUnavailableTip = (RelativeLayout) findViewById(R.id.netUnavailableTip);// 没有信号的提示图像
			displayHomepageLayout = (LinearLayout) findViewById(R.id.displayhomepage);
			homeContainer = (LinearLayout) findViewById(R.id.homepge_container);

			// The container starts on the basic background. showNoNetworkTip hides it, and
			// onPageStarted makes it visible again.
			homeContainer.setBackgroundResource(R.drawable.background_basic_01);

			// 5个按钮
			homepageButton = (RelativeLayout) findViewById(R.id.homepage);
			classificationButton = (RelativeLayout) findViewById(R.id.commodity_classification);
			brandButton = (RelativeLayout) findViewById(R.id.brand);
			cartButton = (RelativeLayout) findViewById(R.id.shopping_cart);
			shoppingNum = (TextView) findViewById(R.id.num_shopping_cart);

			// The welcome view enables JavaScript and window opening, hides the vertical
			// scrollbar, enables zoom and DOM storage, and bypasses the cache so that each load
			// goes to the network.
			welcomeWebView = (WebView) findViewById(R.id.webviewWelcome);
			welcomeWebView.getSettings().setJavaScriptEnabled(true);// 设置webview属性，可以使用js
			welcomeWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
					true);// 设置js可以直接打开窗口，如window.open()，默认为false
			welcomeWebView.setVerticalScrollBarEnabled(false);
			welcomeWebView.getSettings().setSupportZoom(true); // 支持缩放
			welcomeWebView.getSettings().setBuiltInZoomControls(true); // 启用内置缩放装置
			welcomeWebView.getSettings().setDomStorageEnabled(true);
			welcomeWebView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);

			// 给javascript中的java对象取名
			welcomeWebView.addJavascriptInterface(new InterConnection(),
					decodeString(338, stringSeed | 0x8f61, (stringSeed | 0x8f61) & 0xd0));
			// The welcome view has its own client. The main view below uses PageWebViewClient for
			// URL routing.
			welcomeWebView.setWebViewClient(new WelcomeWebViewClient(this));

			// Main content view. Its settings mirror the welcome view, and it also gets a decoded
			// default text encoding, the URL-routing client and the dialog-handling chrome client.
			webView = (WebView) findViewById(R.id.webview);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.setVerticalScrollBarEnabled(false);
			webView.getSettings().setSupportZoom(true); // 支持缩放
			webView.getSettings().setBuiltInZoomControls(true); // 启用内置缩放装置
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			// stringSeed | 0x8f75 is 36735, and 36735 & 0xca is 74, so the encoding name is 79 -
			// 74 = 5 characters long.
			webView.getSettings().setDefaultTextEncodingName(
					decodeString(183, stringSeed | 0x8f75, (stringSeed | 0x8f75) & 0xca));// 设置编码
			webView.setWebViewClient(new PageWebViewClient());
			webView.setWebChromeClient(new JsDialogChromeClient());// alert页面弹出框
			// 给javascript中的java对象取名
			webView.addJavascriptInterface(new InterConnection(),
					decodeString(338, stringSeed | 0x8f61, (stringSeed | 0x8f61) & 0xd0));

			// 更新购物车数量
			Context mContext = this.getApplicationContext();
			// Preferences are reached in two steps, repeated wherever login state or cart count is
			// needed. A static factory taking a Context returns the preferences object, and then
			// no-argument instance getters read the stored values.
			Object preferences;
			try {
				Object[] args = {mContext};
				preferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			Object cart_no;
			try {
				cart_no = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", null).invoke(preferences, null);
			} catch (Throwable e) {
				throw e.getCause();
			}
			if (cart_no == decodeString(167, 36709, 77)) {
				myMelrorixText.setText(decodeString(725, 36741, 77));
			}
			// When the stored login value equals the logged-in marker that handleUserState stores,
			// the saved cart number is read through a second getter. The badge is then shown
			// unless that number equals the value for which handleShareUrl and handleUserState
			// hide it.
			String total = decodeString(167, 36709, 77);
			Context totalNumContext = this.getApplicationContext();
			Object totalPreferences;
			try {
				Object[] args = {totalNumContext};
				totalPreferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			Object totalNumFromLocation;
			try {
				totalNumFromLocation = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", null).invoke(totalPreferences, null);
			} catch (Throwable e) {
				throw e.getCause();
			}
			if (total.equals(totalNumFromLocation)) {
				Context mContext1 = this.getApplicationContext();
				Object cartPreferences;
				try {
					Object[] args = {mContext1};
					cartPreferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				CharSequence cartNum;
				try {
					cartNum = (CharSequence) UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\u02ca", null).invoke(cartPreferences, null);
				} catch (Throwable e) {
					throw e.getCause();
				}
				if (!decodeString(308, 36772, stringSeed | 0x44).equals(cartNum)) {
					shoppingNum.setVisibility(View.VISIBLE);
					shoppingNum.setText(cartNum);
				}
			}

			// The fifth menu button and its label are looked up here, after the cart-badge block
			// above.
			myMelrorixButton = (RelativeLayout) findViewById(R.id.myshilla);
			myMelrorixText = (TextView) findViewById(R.id.tv_myshilla);

			//动画
			splashImage = (ImageView) findViewById(R.id.splash);
			// An alpha change from 1.0 to 1.0 leaves the image unchanged. The animation only gives
			// SplashAnimationListener a two-second span.
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
			alphaAnimation.setDuration(2000);
			alphaAnimation.setAnimationListener(new SplashAnimationListener(this));
			splashImage.setAnimation(alphaAnimation);

			// The receiver listens for one decoded action with one decoded category. onDestroy
			// unregisters it, so each registration here has a matching removal.
			IntentFilter intentFilter = new IntentFilter(
					decodeString(993, 36723, stringSeed | 0x21));
			intentFilter.addCategory(decodeString(0, 36723, 48));
			registerReceiver(networkReceiver, intentFilter);

			String receiverMessage = decodeString(592, 36706, stringSeed | 0x31);
			try {
				Object[] args = new Object[2];
				args[1] = receiverMessage;
				args[0] = MainActivity.class;
				LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			// onClick receives all seven registered views: the five menu buttons here, plus the
			// offline image and the tip.
			homepageButton.setOnClickListener(this);
			classificationButton.setOnClickListener(this);
			brandButton.setOnClickListener(this);
			cartButton.setOnClickListener(this);
			myMelrorixButton.setOnClickListener(this);

			netUnavailableTip.setOnClickListener(this);

			String listenerMessage = decodeString(61, stringSeed | 0x8f61, (stringSeed | 0x8f61) & 0xd6);
			try {
				Object[] args = new Object[2];
				args[1] = listenerMessage;
				args[0] = MainActivity.class;
				LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}

			isReleased = true;

			// Reads the id, channel and version from the manifest meta-data. With no bundle,
			// nothing is read or logged, and a missing package name only prints a stack trace.
			String packageName = this.getApplicationContext().getPackageName();
			try {
				ApplicationInfo appInfo = this.getPackageManager()
						.getApplicationInfo(packageName,
								PackageManager.GET_META_DATA);
				if (appInfo.metaData != null) {
					appId = appInfo.metaData.getString(decodeString(stringSeed | 0xa4, 36740, 69));
					metaChannel = appInfo.metaData.getString(decodeString(352, 36740, 65));
					// get is used here rather than getString, so a numeric version value is also
					// read. toString turns it into text, and a missing key yields null.
					metaVersion = appInfo.metaData.get(decodeString(582, 36740, 68)) != null ? appInfo.metaData
							.get(decodeString(582, 36740, 68)).toString() : null;

					String mateInfo = appId + metaChannel + metaVersion;
					try {
						Object[] args = new Object[2];
						args[1] = mateInfo;
						args[0] = MainActivity.class;
						LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
					} catch (Throwable e) {
						throw e.getCause();
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// The push SDK is initialised with this activity on each creation.
			PushManager.getInstance().initialize(this);

			// 检测网络状态
			connectivityManager = (ConnectivityManager) getSystemService(decodeString(961, 36721, 67));
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected()) {
				netUnavailableTip.setVisibility(View.GONE);
				String networkMessage = decodeString(stringSeed | 0x1c4, 4227, stringSeed | 0x40);
				try {
					Object[] args = new Object[2];
					args[1] = networkMessage;
					args[0] = MainActivity.class;
					LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
			} else {
				netUnavailableTip.setVisibility(View.VISIBLE);
				String networkMessage = decodeString(stringSeed | 0x1c4, 4227, stringSeed | 0x40);
				try {
					Object[] args = new Object[2];
					args[1] = networkMessage;
					args[0] = MainActivity.class;
					LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
			}

			// AppProtect receives the activity context, and the HTTP client is created, before
			// verifyAppProtect starts the background task that needs both. Resetting
			// protectVerified makes sure the task is started here.
			AppProtect.setContext(this);
			httpClient = new DefaultHttpClient();
			protectVerified = false;
			verifyAppProtect();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Starts a fresh AppProtectTask on a decoded base URL whenever the activity is not yet
	 * verified. Calls from onClick and shouldOverrideUrlLoading can therefore start several tasks
	 * before any of them sets protectVerified. Once the flag is true, this method does nothing.
	 */
	private void verifyAppProtect() {
		if (!protectVerified) {
			String url = decodeString(37, 36716, 54);
			new AppProtectTask().execute(new String[]{url});
		}
	}

	// API
	public void onCheckApk(View view) {
	}

	/**
	 * Guards the phone-number read in runVerification. The permission name is decoded from the
	 * table.
	 */
	public final boolean hasPhoneStatePermission() {
		return checkCallingOrSelfPermission(decodeString(116, 36723, 44)) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Guards the MAC-address read in runVerification in the same way.
	 */
	public final boolean hasWifiStatePermission() {
		return checkCallingOrSelfPermission(decodeString(547, 36723, stringSeed | 0x21)) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Static accessor for the connectivity manager assigned in onCreate.
	 */
	public static ConnectivityManager getConnectivityManager(
			MainActivity mainActivity) {
		return mainActivity.connectivityManager;
	}

	/**
	 * Each resume logs a counter and restarts cookie syncing. If the device is online while the
	 * no-network tip is still shown, it hides the tip and reloads the home URL that the home
	 * button also loads.
	 */
	@Override
	protected void onResume() {
		try {
			String resumeMessage = new StringBuilder(decodeString(150, 36709, 71)).append(++resumeCount)
					.append(decodeString(520, 9395, stringSeed | 0x44)).toString();
			try {
				Object[] args = new Object[2];
				args[1] = resumeMessage;
				args[0] = MainActivity.class;
				LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			// 为CookieSyncManager开启一个定时器以执行同步
			CookieSyncManager.getInstance().startSync();
			boolean connected;
			try {
				Object[] args = {this};
				// The network check is a static method taking a Context and returning a Boolean.
				connected = (Boolean) NetworkUtil$Resolver.resolve("o.\ufb41").getMethod("\uff65", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			if (connected) {
				// Reloading only while the tip is visible means an ordinary resume keeps the
				// current page.
				if (netUnavailableTip.getVisibility() == View.VISIBLE) {
					netUnavailableTip.setVisibility(View.GONE);
					webView.loadUrl(decodeString(stringSeed | 0x301, 36716, 0));
				}
			}

			super.onResume();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	protected void onPause() {
		try {
			String pauseMessage = decodeString(150, 36709, 71);
			try {
				Object[] args = new Object[2];
				args[1] = pauseMessage;
				args[0] = MainActivity.class;
				LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}

			// 为CookieSyncManager取消定时器以停止同步
			CookieSyncManager.getInstance().stopSync();

			super.onPause();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void onClick(View view) {
		try {
			verifyAppProtect();

			isNavigating = true;

			switch (view.getId()) {
			// Home loads the same URL as the reload in onResume: stringSeed | 0x301 is 779, and
			// lengthKey 0 gives the full 79-character length.
			case R.id.homepage: {
				String clickMessage = decodeString(stringSeed | 0xb1, 36721, 61);
				try {
					Object[] args = new Object[2];
					args[1] = clickMessage;
					args[0] = MainActivity.class;
					LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				highlightMenu(1);
				webView.loadUrl(decodeString(stringSeed | 0x301, 36716, 0));
				break;
			}

			case R.id.commodity_classification: {
				String clickMessage = decodeString(73, 36721, 45);
				try {
					Object[] args = new Object[2];
					args[1] = clickMessage;
					args[0] = MainActivity.class;
					LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				highlightMenu(2);
				webView.loadUrl(decodeString(646, 36716, 25));
				break;
			}

			case R.id.brand: {
				String clickMessage = decodeString(711, 36721, 64);
				try {
					Object[] args = new Object[2];
					args[1] = clickMessage;
					args[0] = MainActivity.class;
					LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				highlightMenu(3);
				webView.loadUrl(decodeString(230, 36716, stringSeed | 0x11));
				break;
			}

			case R.id.shopping_cart: {
				// The third argument comes from an entry of encodedChars, so changing the table
				// also changes this call.
				String clickMessage = decodeString(stringSeed | 0x2e1, 36721, encodedChars[2] - 1);
				try {
					Object[] args = new Object[2];
					args[1] = clickMessage;
					args[0] = MainActivity.class;
					LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}

				highlightMenu(4);

				// The cart button and the fifth button share one rule. If the stored login value
				// equals the marker stored by the logged-out branch of handleUserState, both load
				// the URL from decodeString(857, 36716, 30). Otherwise each loads its own page.
				// For example, right after a page reports a logout, both buttons open that shared
				// URL.
				Context mContext = this.getApplicationContext();
				Object preferences;
				try {
					Object[] args = {mContext};
					preferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				Object isLogin;
				try {
					isLogin = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", null).invoke(preferences, null);
				} catch (Throwable e) {
					throw e.getCause();
				}

				if (decodeString(stringSeed | 0x444, 36709, 76).equals(isLogin)) {
					webView.loadUrl(decodeString(857, 36716, stringSeed | 0x14));
				} else {
					webView.loadUrl(decodeString(1053, 36716, 29));
				}

				break;
			}

			case R.id.myshilla: {
				String clickMessage = decodeString(944, 36721, 61);
				try {
					Object[] args = new Object[2];
					args[1] = clickMessage;
					args[0] = MainActivity.class;
					LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}

				highlightMenu(5);

				Context mContext2 = this.getApplicationContext();
				Object preferences;
				try {
					Object[] args = {mContext2};
					preferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				Object isLogin2;
				try {
					isLogin2 = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", null).invoke(preferences, null);
				} catch (Throwable e) {
					throw e.getCause();
				}

				if (decodeString(stringSeed | 0x444, 36709, 76).equals(isLogin2)) {
					webView.loadUrl(decodeString(857, 36716, stringSeed | 0x14));
				} else {
					webView.loadUrl(decodeString(1107, 36716, 23));
				}

				break;
			}
			// The offline image only shows a short toast.
			case R.id.nonNetworkBackground:
				Toast.makeText(this, decodeString(972, 12417, stringSeed | 0x40), Toast.LENGTH_SHORT).show();
				break;
			case R.id.netUnavailableTip:
				// The tip starts an activity for a decoded intent action and leaves the WebView
				// untouched.
				startActivity(new Intent(decodeString(1028, 36723, 54)));
				break;
			default:
				break;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Clears all five backgrounds first, so at most one button is highlighted. Tags 1 to 5 map to
	 * home, classification, brand, cart and the fifth button, and any other tag leaves every
	 * button plain.
	 */
	private void highlightMenu(int tag) {
		clearMenuHighlight();
		switch (tag) {
		case 1:// 首页
			homepageButton.setBackgroundResource(R.drawable.background_menu_on_01);
			break;
		case 2:// 商品分类
			classificationButton.setBackgroundResource(R.drawable.background_menu_on_01);
			break;
		case 3:// 品牌
			brandButton.setBackgroundResource(R.drawable.background_menu_on_01);
			break;
		case 4:// 购物车
			cartButton.setBackgroundResource(R.drawable.background_menu_on_01);
			break;
		case 5:// 我的新罗
			myMelrorixButton.setBackgroundResource(R.drawable.background_menu_on_01);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置自定义菜单图标的背景
	 */
	private void clearMenuHighlight() {
		homepageButton.setBackgroundResource(R.drawable.background_basic_01);
		classificationButton.setBackgroundResource(R.drawable.background_basic_01);
		brandButton.setBackgroundResource(R.drawable.background_basic_01);
		cartButton.setBackgroundResource(R.drawable.background_basic_01);
		myMelrorixButton.setBackgroundResource(R.drawable.background_basic_01);
	}

	/**
	 * Handles the share URL intercepted by the page client; the parameters
	 * start at offset 14 of the URL.
	 */
	static void handleShareUrl(MainActivity activity, String urlContent) throws Throwable {
		// The separator call uses stringSeed | 0xb1 = 187, stringSeed | 0x8fa4 = 36782 and
		// stringSeed | 0x44 = 78, so the separator is one character long. onActivityResult joins
		// its parameters with the same call. Only three-part and one-part results are acted on,
		// and any other count is ignored.
		String[] Share = urlContent.substring(14).split(decodeString(stringSeed | 0xb1, stringSeed | 0x8fa4, stringSeed | 0x44));

		if (Share.length == 3) {
			new HashMap<String, String>();

			// Each part is split on a second one-character separator, and piece 1 is taken as its
			// value. String.split drops trailing empty strings, so a part whose value is empty
			// splits into a single element. That is how this test detects an empty second value
			// and treats the third part as a bare cart count. Any part read at index 1 must
			// contain the separator with text after it, or the read throws
			// ArrayIndexOutOfBoundsException.
			if (Share[1].split(decodeString(405, 36759, stringSeed | 0x44)).length == 1) {
				String cartNum = Share[2].split(decodeString(405, 36759, stringSeed | 0x44))[1];
				if (decodeString(308, 36772, stringSeed | 0x44).equals(cartNum)) {
					if (activity.shoppingNum.getVisibility() == View.VISIBLE) {
						activity.shoppingNum.setVisibility(View.GONE);
					}
				} else {
					activity.shoppingNum.setText(cartNum);
				}

				// The count is stored through the String overload of the cart setter, so onCreate
				// can restore the badge on the next start.
				Context mContext = activity.getApplicationContext();
				Object preferences;
				try {
					Object[] args = {mContext};
					preferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				try {
					Object[] args = {cartNum};
					UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\u02ca", String.class).invoke(preferences, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				return;
			}

			String value1 = Share[0].split(decodeString(405, 36759, stringSeed | 0x44))[1];
			String value2 = Share[1].split(decodeString(405, 36759, stringSeed | 0x44))[1];
			String value3 = Share[2].split(decodeString(405, 36759, stringSeed | 0x44))[1];

			// A non-empty first or second value is passed on whole to handleUserState. Only when
			// both are empty is the third value treated as a cart count.
			if (!"".equals(value1) || !"".equals(value2)) {
				activity.handleUserState(value1, value2, value3);
				return;
			}
			String cartNum = new StringBuilder(decodeString(466, 36729, 24)).append(value3).toString();
			try {
				Object[] args = new Object[2];
				args[1] = cartNum;
				args[0] = MainActivity.class;
				LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			Context mContext = activity.getApplicationContext();
			Object preferences;
			try {
				Object[] args = {mContext};
				preferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			Object isLogin;
			try {
				isLogin = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", null).invoke(preferences, null);
			} catch (Throwable e) {
				throw e.getCause();
			}

			// The count is shown and stored only when the stored login value equals the logged-in
			// marker and the count is not empty. This branch does not change the badge's
			// visibility.
			if (decodeString(167, 36709, 77).equals(isLogin) && !"".equals(value3)) {
				if (value3 == decodeString(308, 36772, stringSeed | 0x44)) {
					String value1_prefix = new StringBuilder(decodeString(905, 36705, 50)).append(value3).toString();
					try {
						Object[] args = new Object[2];
						args[1] = value1_prefix;
						args[0] = MainActivity.class;
						LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
					} catch (Throwable e) {
						throw e.getCause();
					}
				}
				activity.shoppingNum.setText(value3);

				Context mContext1 = activity.getApplicationContext();
				Object preferences1;
				try {
					Object[] args = {mContext1};
					preferences1 = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				try {
					Object[] args = {value3};
					UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\u02ca", String.class).invoke(preferences1, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
			}
		} else if (Share.length == 1) {
			activity.handleUserState(Share[0].split(decodeString(405, 36759, stringSeed | 0x44))[1], "", "");
		}
	}

	/**
	 * 处理用户信息
	 * 
	 * @param userId1
	 * @param userId2
	 * @param cartNo
	 */
	private void handleUserState(String userId1, String userId2, String cartNo) throws Throwable {
		// userId1 is compared by content with two decoded markers and is then stored as the login
		// state. userId2 is placed into a loaded URL. A non-empty userId2 with the logged-in
		// marker updates the label, stored state, badge and cart, then loads the URL. An empty
		// userId2 with the logged-out marker changes the label, hides the badge and stores the
		// state. Any other combination only logs the previous and new values.
		Context mContext = this.getApplicationContext();
		Object preferences;
		try {
			Object[] args = {mContext};
			preferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
		} catch (Throwable e) {
			throw e.getCause();
		}
		String perLoginUserId;// 获取上一次的用户id
		try {
			perLoginUserId = (String) UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", null).invoke(preferences, null);
		} catch (Throwable e) {
			throw e.getCause();
		}

		String stateMessage = new StringBuilder(decodeString(365, 36705, 38))
				.append(perLoginUserId).append(decodeString(933, 36788, 67))
				.append(userId1).toString();
		try {
			Object[] args = new Object[2];
			args[1] = stateMessage;
			args[0] = MainActivity.class;
			LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
		} catch (Throwable e) {
			throw e.getCause();
		}
		if (!"".equals(userId2)) {
			if (!"".equals(userId1) && decodeString(167, 36709, 77).equals(userId1)) {
				myMelrorixText.setText(decodeString(725, 36741, 77));
				Context context = MainActivity.this.getApplicationContext();
				Object userPreferences;
				try {
					Object[] args = {context};
					userPreferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				try {
					Object[] args = {userId1};
					UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", String.class).invoke(userPreferences, args);
				} catch (Throwable e) {
					throw e.getCause();
				}

				if (decodeString(308, 36772, stringSeed | 0x44).equals(cartNo)) {
					if (shoppingNum.getVisibility() == View.VISIBLE) {
						shoppingNum.setVisibility(View.GONE);
					}
				} else {
					shoppingNum.setVisibility(View.VISIBLE);
					shoppingNum.setText(cartNo);
				}
				Context context1 = MainActivity.this.getApplicationContext();
				Object cartPreferences;
				try {
					Object[] args = {context1};
					cartPreferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				try {
					Object[] args = {cartNo};
					UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\u02ca", String.class).invoke(cartPreferences, args);
				} catch (Throwable e) {
					throw e.getCause();
				}

				// The language comes from a static no-argument method that returns an object,
				// whose own no-argument method yields the language text.
				Object languageHelper;
				try {
					languageHelper = LanguageHelper$Resolver.resolve("o.\ufb56").getMethod("\uff65", null).invoke(null, null);
				} catch (Throwable e) {
					throw e.getCause();
				}
				String lang;
				try {
					lang = (String) LanguageHelper$Resolver.resolve("o.\ufb56").getMethod("\u02ca", null).invoke(languageHelper, null);
				} catch (Throwable e) {
					throw e.getCause();
				}
				String info = new StringBuilder(decodeString(611, stringSeed | 0x8f55, stringSeed | 0x21)).append(userId2)
						.append(decodeString(338, stringSeed | 0x8f90, stringSeed | 0x44)).append(lang).toString();
				try {
					Object[] args = new Object[2];
					args[1] = info;
					args[0] = MainActivity.class;
					LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				// The query is assembled from a prefix, the language, a joiner, userId2 and a
				// suffix. It is then wrapped between a base URL and a trailing piece before
				// loading.
				String tmpParam = new StringBuilder(decodeString(stringSeed | 0x14, 36697, 71)).append(lang)
						.append(decodeString(stringSeed | 0x60, 36786, 68)).append(userId2)
						.append(decodeString(281, 36786, 66)).toString();
				webView.loadUrl(new StringBuilder(decodeString(204, stringSeed | 0x8f60, 54)).append(tmpParam)
						.append(decodeString(230, stringSeed | 0x8fa1, stringSeed | 0x44)).toString());
			}
		} else if (!"".equals(userId1) && decodeString(stringSeed | 0x444, 36709, 76).equals(userId1)) {
			myMelrorixText.setText(decodeString(228, 36741, 76));
			shoppingNum.setVisibility(View.GONE);
			Context context = MainActivity.this.getApplicationContext();
			Object userPreferences;
			try {
				Object[] args = {context};
				userPreferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			try {
				Object[] args = {userId1};
				UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", String.class).invoke(userPreferences, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
		}
	}

	/**
	 * Tears down in this order: the handler queue is emptied and the field set to null so queued
	 * runnables never reach a destroyed activity, the receiver is removed, the history is cleared,
	 * and then super.onDestroy runs.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
				handler = null;
			}
			String destroyMessage = decodeString(520, 36703, 51);
			try {
				Object[] args = new Object[2];
				args[1] = destroyMessage;
				args[0] = MainActivity.class;
				LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}

			// 解除广播
			if (networkReceiver != null) {
				appContext.unregisterReceiver(networkReceiver);
			}

			// stringSeed | 0x21c5 is 8655, and 8655 & 0x74 is 68, so decodeString yields an
			// 11-character message.
			int destroyKey = stringSeed | 0x21c5;
			String unregisterMessage = decodeString(157, destroyKey, destroyKey & 0x74);
			try {
				Object[] args = new Object[2];
				args[1] = unregisterMessage;
				args[0] = MainActivity.class;
				LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}

			webView.clearHistory();
			super.onDestroy();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * 判断是否有目标应用APP
	 * 
	 * @return
	 */
	public static boolean hasTargetAppInstalled(MainActivity mainActivity) {
		// Scans every installed package, with permission info requested, and returns true at the
		// first one whose name equals a decoded package name. An empty list returns false.
		// shouldOverrideUrlLoading uses the answer to choose between a deep link and a fallback
		// URL.
		List<PackageInfo> packageinfo = mainActivity.getPackageManager()
				.getInstalledPackages(PackageManager.GET_PERMISSIONS);
		for (PackageInfo info : packageinfo) {
			decodeString(stringSeed | 0x2b1, 36708, 66);
			String packageName = info.packageName;
			decodeString(stringSeed | 0x60, stringSeed | 0x8fc0, stringSeed | 0x44);
			if (decodeString(308, 36721, stringSeed | 0x31).equals(info.packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hides the page container, shows the offline background and the tip, and plays the tip
	 * animation loaded through appContext. onReceivedError calls it after a failed load.
	 */
	static void showNoNetworkTip(MainActivity activity) {
		if (activity.homeContainer.getVisibility() == View.VISIBLE) {
			activity.homeContainer.setVisibility(View.GONE);
		}
		activity.nonNetworkImage.setVisibility(View.VISIBLE);
		activity.netUnavailableTip.setVisibility(View.VISIBLE);
		activity.netUnavailableTip.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.network_unavailable_tip));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (data == null) {
				return;
			}

			Bundle bundle = data.getExtras();
			String payResult = bundle.getString(decodeString(738, 36708, 69));

			String url = new StringBuilder(decodeString(405, 36716, 21)).append(sourceParam)
					.append(decodeString(stringSeed | 0xb1, stringSeed | 0x8fa4, stringSeed | 0x44))
					.append(decodeString(1104, 36721, stringSeed | 0x41)).append(tokenParam)
					.append(decodeString(stringSeed | 0xb1, stringSeed | 0x8fa4, stringSeed | 0x44))
					.append(decodeString(168, 36706, 72)).append(payResult).toString();
			String resultMessage = new StringBuilder(decodeString(327, 36745, 67)).append(url).toString();
			try {
				Object[] args = new Object[2];
				args[1] = resultMessage;
				args[0] = MainActivity.class;
				LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			webView.loadUrl(url);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Only the back key is handled. With history available and the page counter above 1, the view
	 * goes back and the key is consumed. At exactly 1, a second static counter method is invoked
	 * and its value discarded, the highlights are cleared, the view goes back and false is
	 * returned. Otherwise clickCount rises and an ExitCheckRunnable thread starts. For example,
	 * counter 3 returns true, counter 1 returns false, and counter 0 takes the exit path. Other
	 * keys return false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (webView.canGoBack()) {
					int urlCountsize;
					try {
						urlCountsize = (Integer) HistoryCounter$Resolver.resolve("o.\ufb8c").getMethod("\u02ca", null).invoke(null, null);
					} catch (Throwable e) {
						throw e.getCause();
					}
					if (urlCountsize > 1) {
						webView.goBack();// 返回上一个页面
						String info = new StringBuilder(decodeString(726, 0, 66))
								.append(webView.getTitle()).append(decodeString(1052, 36775, 77))
								.append(webView.getUrl()).toString();
						try {
							Object[] args = new Object[2];
							args[1] = info;
							args[0] = MainActivity.class;
							LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
						} catch (Throwable e) {
							throw e.getCause();
						}
						return true;
					}
				}

				if (webView.canGoBack()) {
					int urlCountsize;
					try {
						urlCountsize = (Integer) HistoryCounter$Resolver.resolve("o.\ufb8c").getMethod("\u02ca", null).invoke(null, null);
					} catch (Throwable e) {
						throw e.getCause();
					}
					if (urlCountsize == 1) {
						try {
							((Integer) HistoryCounter$Resolver.resolve("o.\ufb8c").getMethod("\uff65", null).invoke(null, null))
									.intValue();
						} catch (Throwable e) {
							throw e.getCause();
						}
						clearMenuHighlight();
						webView.goBack();// 返回上一个页面
						String info = new StringBuilder(decodeString(726, 0, 66))
								.append(webView.getUrl()).toString();
						try {
							Object[] args = new Object[2];
							args[1] = info;
							args[0] = MainActivity.class;
							LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
						} catch (Throwable e) {
							throw e.getCause();
						}
						return false;
					}
				}

				clickCount++;

				new Thread(new ExitCheckRunnable(this)).start();
			}
			return false;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Decodes a string from encodedChars
	private static String decodeString(int index, int base, int lengthKey) {
		int count = 0;
		int length = 79 - lengthKey;
		short[] data = encodedChars;
		int position = index + 4;
		int value = 36820 - base;
		char[] chars = new char[length];
		if (data == null) {
			position++;
			value = value + -length + 6832;
		}
		while (true) {
			int slot = count;
			count++;
			chars[slot] = (char) value;
			if (count == length) {
				return new String(chars).intern();
			}
			short delta = data[position];
			position++;
			value = value + -delta + 6832;
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * JS和安卓的接口类
	 * 
	 */
	public final class InterConnection {
		/**
		 * Table for decodeBytes. Several entries also serve as numeric arguments to decodeBytes
		 * calls, so changing one entry can change both an argument and the bytes that are read.
		 */
		private static final byte[] encodedBytes = {75, 87, -16, 51, 8, -7, 1, 9, -68, -2, 3, 11, -17, 18, -17, 58, 19, -47, 3, 8,
				36, -48, -37, 2, 11, 72, -26, 26, -83, 11, -7, -8, 35, -27, 14, -18, -1, 84, -77, 8, -15, 12, -7, 11,
				68, -67, 2, -11, 0, 7, 1, -65, 12, -2, 34, -35, 0, -14, 13, -14, 0, 57, 19, 8, -7, 1, 9, 23, -39, 8, 11,
				-3, -13, 56, 19, 5, 12, 3, -19, 19, 65, -78, -7, 8, 11, -3, -13, 82, -79, 9, 70, -83, 11, -7, -1, 0, 7,
				-5, 7, 71, -67, 2, -17, -2, 58, -33, -19, -7, 8, 11, -3, -13, 21, 32, -5, 2, 11, -23, 16, 3, 8, 5, 12,
				3, -19, 19, 65, -76, -3, 8, -2, -5, 78, -83, -1, 19, -19, 15, 43, -33, -17, -3, 8, -2, -5, 27, -33, 19,
				-19, 15, 8, 32, 14, 3, -3};
		private static int seed = 194;

		/**
		 * Static access to the enclosing activity for code that holds only a connection.
		 */
		public static MainActivity getActivity(InterConnection connection) {
			return connection.outerActivity();
		}

		InterConnection() {
		}

		@JavascriptInterface
		public final void noNetworkUserTip() {
			getHandler(MainActivity.this).post(new NoNetworkTipRunnable(this));
		}

		/**
		 * 显示网页的源代码
		 * 
		 * @param source
		 *            网页的源代码
		 */
		@JavascriptInterface
		public final void showSource(String source) throws Throwable {
			// The page source is only passed to the reflective logger.
			try {
				Object[] args = new Object[2];
				args[1] = source;
				args[0] = MainActivity.class;
				LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
		}

		/**
		 * 更新购物车数量显示
		 * 
		 * @param totalNum
		 */
		@JavascriptInterface
		public final void updateCartNumber(final String totalNum) throws Throwable {
			// Logs the count, reads the stored user value from preferences on the bridge thread,
			// and then posts a CartNumberRunnable carrying both values.
			String info = new StringBuilder(decodeBytes(encodedBytes[37] + 1, -encodedBytes[68], 80)).append(totalNum).toString();
			try {
				Object[] args = new Object[2];
				args[1] = info;
				args[0] = MainActivity.class;
				LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}

			Context context = MainActivity.this.getApplicationContext();
			Object preferences;
			try {
				Object[] args = {context};
				preferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			final String userId;
			try {
				userId = (String) UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", null).invoke(preferences, null);
			} catch (Throwable e) {
				throw e.getCause();
			}

			getHandler(MainActivity.this).post(new CartNumberRunnable(this, userId, totalNum));
		}

		/**
		 * 用户信息变化
		 * 
		 * @param userId
		 */
		@JavascriptInterface
		public final void updateLoginState(final String userId) throws Throwable {
			// Logs the new state and posts a LoginStateRunnable with it. No preference is written
			// here.
			String info = new StringBuilder(decodeBytes(encodedBytes[37] + 1, encodedBytes[113] - 1, encodedBytes[54])).append(userId).toString();
			try {
				Object[] args = new Object[2];
				args[1] = info;
				args[0] = MainActivity.class;
				LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			getHandler(MainActivity.this).post(new LoginStateRunnable(this, userId));
		}

		@JavascriptInterface
		public final void setCurrentId(final String cartNoAndTotalNum) {
			// The combined string is handed to CurrentIdRunnable without being parsed.
			getHandler(MainActivity.this).post(new CurrentIdRunnable(this, cartNoAndTotalNum));
		}

		/**
		 * 获取APP信息
		 */
		@JavascriptInterface
		public final String getAppInfo() {
			// Returns one string: a decoded prefix, then the phone number, the MAC address, and
			// brand plus model, each after a decoded label and followed by a decoded separator,
			// and finally a decoded suffix. A null phone number or MAC address becomes empty text.
			int phoneKey = encodedBytes[75] - 1;
			String phoneNum = ((TelephonyManager) MainActivity.this.getSystemService(decodeBytes(80, phoneKey, phoneKey | 0x93))).getLine1Number();
			String phone = phoneNum == null ? "" : phoneNum;
			String macAddress = ((WifiManager) MainActivity.this.getSystemService(decodeBytes(encodedBytes[1], encodedBytes[10], encodedBytes[10])))
					.getConnectionInfo().getMacAddress();
			String mac = macAddress == null ? "" : macAddress;

			String model = new StringBuilder(String.valueOf(Build.BRAND))
					.append(decodeBytes(encodedBytes[48], encodedBytes[48], encodedBytes[48] | 0x8a)).append(Build.MODEL).toString();
			String codename = Build.VERSION.CODENAME;
			decodeBytes(encodedBytes[48], encodedBytes[48], encodedBytes[48] | 0x8a);
			int sdkInt = Build.VERSION.SDK_INT;

			String info = decodeBytes(91, encodedBytes[48], encodedBytes[48]);
			String withPhone = new StringBuilder(String.valueOf(info))
					.append(decodeBytes(80, encodedBytes[41], encodedBytes[41] | 0x50)).append(phone)
					.append(decodeBytes(encodedBytes[49], encodedBytes[48], encodedBytes[48] | 0x8a)).toString();
			String withMac = new StringBuilder(String.valueOf(withPhone))
					.append(decodeBytes(encodedBytes[41], encodedBytes[41], 104)).append(mac)
					.append(decodeBytes(encodedBytes[49], encodedBytes[48], encodedBytes[48] | 0x8a)).toString();
			String withModel = new StringBuilder(String.valueOf(withMac))
					.append(decodeBytes(encodedBytes[41], encodedBytes[7], 147)).append(model)
					.append(decodeBytes(encodedBytes[49], encodedBytes[48], encodedBytes[48] | 0x8a)).toString();
			return new StringBuilder(String.valueOf(withModel)).append(decodeBytes(93, encodedBytes[48], encodedBytes[48])).toString();
		}

		/**
		 * 显示toast，错误提示
		 * 
		 * @param message
		 */
		@JavascriptInterface
		public final void showToast(String message) {
			// Writes a fixed debug log line, then shows the page-supplied message as a short toast
			// on the base context.
			Log.d(decodeBytes(-encodedBytes[21], encodedBytes[49], 41), decodeBytes(encodedBytes[48], encodedBytes[54], 138));
			Toast.makeText(MainActivity.this.getBaseContext(), message,
					Toast.LENGTH_SHORT).show();
		}

		// Decodes a string from encodedBytes
		private static String decodeBytes(int start, int length, int offsetKey) {
			// Builds length + 1 bytes. The first is start + 32, and each next one subtracts
			// encodedBytes at the running position, which begins at 155 - offsetKey; offsetKey 138
			// starts reading at index 17. new String(bytes, 0) maps each byte b to the char (b &
			// 0xff), so negative bytes come out as characters 128 to 255. The result is interned.
			byte[] data = encodedBytes;
			int value = start + 32;
			int position = 155 - offsetKey;
			int count = 0;
			int size = length + 1;
			byte[] bytes = new byte[size];
			if (data == null) {
				int previous = position;
				position++;
				value = previous + -value;
			}
			while (true) {
				bytes[count++] = (byte) value;
				if (count == size) {
					return new String(bytes, 0).intern();
				}
				byte delta = data[position];
				position++;
				value += -delta;
			}
		}

		private MainActivity outerActivity() {
			return MainActivity.this;
		}
	}

	/**
	 * Static nested class, so it holds no implicit activity reference. It handles message codes
	 * 800 and 900 to 903, and drops every message once the weak reference has been cleared.
	 */
	public static final class MainHandler extends Handler {

		/**
		 * Table read only by this class's own decodeString. It has 17 entries, and each call's
		 * read range must stay within them.
		 */
		private static final short[] encodedData = {68, 39, -43, 5, 1172, 4588, 3896, -14260, 14589, 5765, -4096, 8746, 10728,
				-14589, -6828, -3592, 14589};
		private static int seed = 78;

		// 持有弱引用MainActivity,GC回收时会回收MainActivity
		private WeakReference<MainActivity> activityRef;

		// 构造函数，对参数进行初始化
		public MainHandler(MainActivity activity) {
			// Only a weak reference is kept, so queued messages alone do not keep the activity
			// alive.
			activityRef = new WeakReference<MainActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			try {
				MainActivity activity = activityRef.get();

				if (activity != null) {
					switch (msg.what) {
					case 800:
						Toast.makeText(MainActivity.appContext, decodeString(0, 7477, 1).intern(),
								Toast.LENGTH_SHORT).show();
						return;
					case 900: {
						Bitmap bitmap = (Bitmap) msg.obj;
						try {
							Object[] args = new Object[2];
							args[1] = bitmap;
							args[0] = activity;
							NetworkUtil$Resolver.resolve("o.\ufb41").getMethod("\uff65", Context.class, Bitmap.class)
									.invoke(null, args);
						} catch (Throwable e) {
							throw e.getCause();
						}
						return;
					}
					case 901:
						Toast.makeText(activity, decodeString(1, 0, 0).intern(),
								Toast.LENGTH_SHORT).show();
						return;
					case 902:
						Toast.makeText(activity, decodeString(0, 1619, 2).intern(),
								Toast.LENGTH_SHORT).show();
						break;
					case 903:
						return;
					default:
						break;
					}
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		// Decodes a string from encodedData
		private static String decodeString(int lengthKey, int base, int offsetKey) {
			// Builds 6 - 2 * lengthKey characters, starting from the value 35831 - 2 * base. The
			// position starts at 13 - 5 * offsetKey and is advanced before each read, and each
			// next value adds encodedData[position] - 1289. decodeString(0, 7477, 1) gives 6
			// characters from entries 9 to 13, and decodeString(1, 0, 0) gives 4 characters from
			// entries 14 to 16. This decoder does not intern its result, so callers intern it
			// themselves.
			short[] data = encodedData;
			int position = 13 - offsetKey * 5;
			int value = 35831 - base * 2;
			int count = 0;
			int length = 6 - lengthKey * 2;
			char[] chars = new char[length];
			if (data == null) {
				value = length + value - 1289;
			}

			while (true) {
				chars[count++] = (char) value;
				++position;
				if (count == length) {
					return new String(chars);
				}

				value = value + data[position] - 1289;
			}
		}

		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}

	/**
	 * JsDialogChromeClient使的alert弹出框保持再用户点击按钮之前始终显示在屏幕上
	 */
	public final class JsDialogChromeClient extends WebChromeClient {
		/**
		 * Table for decodeText. encodedText[0] is also used in the button-label and prompt-log
		 * arguments.
		 */
		private static final short[] encodedText = {61, -34, 103, -88, 387, 445, 367, 415, 398, 370, 438, 411, 398, 399, 393,
				367, 442, 398, 397, 410, 407, 331, 466, 400, 365, 442, 351, 444, 394, 414, 403, 378, 366, 447, 394, 414,
				391, 409, 394, 332, 443, 410, 350, 470, 418, 384, 410, 407, 317, 480, 392, 331, 488, 383, 398, 383, 418,
				407, 399, 6979, 422, 402, 404, 401, 390, -6979, 387, 445, 367, 415, 398, 370, 438, 411, 398, 399, 393,
				367, 442, 398, 397, 410, 407, 331, 466, 400, 365, 442, 366, 435, 398, 399, 404, 405, 378, 366, 447, 394,
				414, 391, 409, 394, 332, 443, 442, 366, 435, 398, 399, 404, 405, 317, 470, 418, 384, 410, 407, 317, 480,
				392, 331, 488, 383, 398, 383, 418, 407, 399, 387, 445, 367, 415, 398, 370, 438, 411, 398, 399, 393, 367,
				442, 398, 397, 410, 407, 331, 466, 400, 365, 442, 353, 445, 400, 393, 404, 410, 396, 385, 366, 447, 394,
				414, 391, 409, 394, 332, 443, 442, 353, 445, 400, 393, 404, 410, 396, 324, 470, 418, 384, 410, 407, 317,
				480, 392, 331, 488, 383, 398, 383, 418, 407, 399};
		/**
		 * seed | 0x7800 is 30747, the base passed for the shared dialog title.
		 */
		private static int seed = 27;

		/**
		 * The dialog cannot be cancelled, and its positive button has no listener, so a tap only
		 * closes it. result.confirm runs right after show, so the page script continues at once
		 * while the dialog stays up until the tap.
		 */
		@Override
		public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			try {
				String alertLog = decodeText(30739, 0, 9);
				try {
					Object[] args = new Object[2];
					args[1] = alertLog;
					args[0] = MainActivity.class;
					LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}

				AlertDialog.Builder b = new AlertDialog.Builder(view.getContext())
						.setTitle(decodeText(seed | 0x7800, 56, 59)).setMessage(message)
						.setPositiveButton(decodeText(0, encodedText[0], encodedText[0] + 2), null)
						.setOnKeyListener(new AlertKeyListener(this)) // 对返回键的处理
						.setCancelable(false);
				b.create().show();
				result.confirm();// 处理结果为确定状态同时唤醒WebCore线程
				return true;
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		/**
		 * The JsResult is handed to the positive, negative and cancel listeners, which settle it
		 * after the user acts, and the page's confirm call waits until then. Unlike the alert,
		 * this dialog stays cancellable, which is why a cancel listener is attached.
		 */
		@Override
		public final boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			try {
				String confirmLog = decodeText(30739, 124, 0);
				try {
					Object[] args = new Object[2];
					args[1] = confirmLog;
					args[0] = MainActivity.class;
					LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				AlertDialog.Builder b = new AlertDialog.Builder(view.getContext())
						.setTitle(decodeText(seed | 0x7800, 56, 59))
						.setMessage(message)
						.setPositiveButton(decodeText(0, encodedText[0], encodedText[0] + 2),
								new ConfirmPositiveListener(this, result))
						.setNegativeButton(decodeText(9368, 55, 63),
								new ConfirmNegativeListener(this, result))
						.setOnCancelListener(new ConfirmCancelListener(this, result));
				b.setOnKeyListener(new ConfirmKeyListener(this));
				b.create().show();
				return true;
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		/**
		 * A single-line EditText, prefilled with the page's default value, forms the dialog body.
		 * The positive listener receives it so it can read the typed text, the neutral listener
		 * gets only the result, and key events go to PromptKeyListener.
		 */
		@Override
		public final boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, final JsPromptResult result) {
			try {
				int promptKey = encodedText[0] + 1;
				String promptLog = decodeText(30739, promptKey, promptKey & 3);
				try {
					Object[] args = new Object[2];
					args[1] = promptLog;
					args[0] = MainActivity.class;
					LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext());
				b2.setTitle(decodeText(seed | 0x7800, 56, 59)).setMessage(message);

				final EditText et = new EditText(view.getContext());
				et.setSingleLine();
				et.setText(defaultValue);
				b2.setView(et)
						.setPositiveButton(decodeText(0, encodedText[0], encodedText[0] + 2),
								new PromptPositiveListener(this, result, et))
						.setNeutralButton(decodeText(9368, 55, 63),
								new PromptNeutralListener(this, result))
						.setOnKeyListener(new PromptKeyListener(this));
				b2.create().show();
				return true;
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		// Decodes a string from encodedText
		private static String decodeText(int base, int start, int lengthKey) {
			// Builds 65 - lengthKey characters, starting from 30830 - base. Each next value adds
			// encodedText at the running position, which begins at start + 4, and subtracts 401.
			// decodeText(30739, 0, 9) gives 56 characters from entries 4 to 58, and
			// decodeText(30739, 124, 0) gives 65 characters from entries 128 to 191, the last one.
			// The result is interned.
			int value = 30830 - base;
			int length = 65 - lengthKey;
			int position = start + 4;
			int count = 0;
			short[] data = encodedText;
			char[] chars = new char[length];
			if (data == null) {
				value = value + position - 401;
				position++;
			}
			while (true) {
				chars[count++] = (char) value;
				if (count == length) {
					return new String(chars).intern();
				}
				value = value + data[position] - 401;
				position++;
			}
		}

		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}

	/**
	 * WebViewClient
	 */
	public final class PageWebViewClient extends WebViewClient {
		private static final short[] urlChars = {116, -75, 27, 110, 4516, 4491, 4570, 4434, 4513, 4505, 4496, 4581, 4477,
				4529, 4509, 4518, 4501, 4495, 4513, 4497, 4505, 4486, 4524, 4492, 4494, 4519, 4516, 4495, 4510, 4487,
				4521, 4482, 4520, 4499, 4499, 4515, 4497, 4505, 4489, 4560, 4514, 4503, 4507, 4494, 4517, 4501, 4498,
				4581, 4425, 4502, 4498, 4587, 4433, 4494, 4497, 4510, 4513, 4571, 4424, 4500, 4585, 4425, 4512, 4503,
				4504, 4571, 4418, 4508, 4512, 4492, 4520, 4500, 4502, 4571, 4503, 4503, 4488, 4503, 4510, 4508, 4517,
				4499, 4501, 4490, 4501, 4524, 4488, 4502, 4582, 4477, 4529, 4518, 4486, 4501, 4509, 4512, 4490, 4512,
				4508, 4512, 4482, 4524, 4485, 4519, 4488, 4512, 4496, 4499, 4561, 4442, 4517, 4498, 4513, 4492, 4495,
				4576, 4444, 4498, 4497, 4518, 4490, 4550, 4459, 4504, 4503, 4512, 4505, 4486, 4514, 4497, 4504, 4567,
				4434, 4514, 4496, 4495, 4539, 4475, 4497, 4506, 4518, 4501, 4564, 4504, 4482, 4459, 4506, 4507, 4500,
				4541, 4526, 4499, 4446, 4492, 4515, 4485, 4511, 4511, 4494, 4497, 4573, 4446, 4505, 4488, 4550, 4464,
				4510, 4495, 4511, 4494, 4497, 4504, 4552, 4448, 4540, 4490, 4497, 4528, 4484, 4491, 4511, 4564, 4504,
				4438, 4491, 4510, 4504, 4572, 4501, 4453, 4546, 4458, 4550, 4444, 4498, 4503, 4512, 4490, 4545, 4491,
				4510, 4504, 4536, 4507, 4482, 4516, 4446, 4506, 4507, 4500, 4541, 4526, 4501, 4485, 4499, 4503, 4497,
				4510, 4518, 4542, 4514, 4503, 4491, 4503, 4507, 4557, 4514, 4503, 4451, 4492, 4567, 4442, 4499, 4504,
				4512, 4489, 4502, 4573, 4450, 4491, 4505, 11883, 7508, 1564, 6360, 26255, 4514, 4502, 4500, 4503, 4514,
				4501, 4492, 4504, 4501, 4516, 4496, 4500, 4510, 4546, 4514, 4503, 4491, 4503, 4507, 4557, 4514, 4503,
				4431, 4503, 4503, 4576, 4445, 4510, 4490, 4510, 4489, 4509, 4509, 4498, 4510, 4560, 4450, 4491, 4505,
				4452, 4518, 4499, 4514, 4504, 4479, 4578, 4466, 4518, 4496, 4495, 4489, 4491, 4500, 4507, 4510, 4558,
				4469, 4486, 4479, 4559, 4469, 4486, 4514, 4490, 4516, 4492, 4498, 4513, 4505, 4496, 4483, 4504, 4531,
				4484, 4505, 4501, 4499, 4490, 4520, 4504, 4534, 4458, 4503, 4506, 4500, 4524, 4538, 4529, 4490, 4513,
				4489, 4506, 4509, 4508, 4557, 4444, 4498, 4497, 4518, 4494, 4497, 4573, 4452, 4501, 4486, 4514, 4497,
				4504, 4567, 4463, 4516, 4507, 4485, 4491, 4503, 4507, 4491, 4503, 4507, 4557, 4514, 4503, 4431, 4503,
				4503, 4576, 4440, 4491, 4527, 4488, 4503, 4569, 4450, 4491, 4505, 4507, 4489, 4506, 4483, 4516, 4507,
				4485, 4555, 4462, 4506, 4507, 4494, 4497, 4526, 4826, 4162, 4504, 4533, 4486, 4497, 4505, 4534, 4468,
				4498, 4508, 4493, 4514, 4506, 4504, 4571, 4516, 4495, 4510, 4487, 4502, 4522, 4484, 4502, 4505, 4560,
				4514, 4503, 4491, 4503, 4507, 4557, 4514, 4503, 4431, 4517, 4508, 4500, 4505, 4488, 4573, 4435, 4516,
				4494, 4499, 4516, 4494, 4567, 4450, 4491, 4505, -2075, -415, 4501, 4516, 4492, 4518, 4479, 4519, 4508,
				4516, 4491, 4570, 4433, 4514, 4499, 4511, 4521, 4470, 4522, 4491, 4500, 4583, 4477, 4529, 4472, 4500,
				4571, 4450, 4506, 4512, 4544, 4482, 4502, 4500, 4503, 4514, 4507, 4489, 4506, 4483, 4516, 4507, 4485,
				4555, 4462, 4506, 4507, 4494, 4497, 4526, 4826, 4162, 4504, 4531, 4484, 4505, 4501, 4499, 4490, 4520,
				4504, 4534, 4458, 4503, 4506, 4500, 4585, 4514, 4499, 4511, 4489, 4502, 4522, 4491, 4500, 4455, 4506,
				4495, 4507, 4517, 4490, 4509, 4581, 4477, 4529, 4492, 4511, 4500, 4554, 4453, 4507, 4491, 4503, 4507,
				4557, 4514, 4503, 4432, 4575, 4433, 4573, 4434, 4513, 4498, 4516, 4554, 4450, 4491, 4505, 4566, 4450,
				4492, 4491, 4503, 4507, 4557, 4514, 4503, 4431, 4503, 4503, 4576, 4440, 4491, 4527, 4488, 4503, 4569,
				4450, 4491, 4505, 4565, 4448, 4494, 4500, 4498, 4525, 4486, 4517, 4556, 4453, 4553, 4498, 4502, 4503,
				4499, 4510, 4490, 4463, 4511, 4496, 4544, 4507, 4503, 4512, 4494, 4509, 4501, 4516, 4491, 4570, 4452,
				4488, 4503, 4542, 4476, 4571, 4477, 4529, 4491, 4503, 4507, 4500, 4492, 4502, 4582, 4477, 4529, 4517,
				4499, 4501, 4490, 4501, 4524, 4488, 4502, 4516, 4491, 4570, 4437, 4501, 4516, 4492, 4518, 4479, 4551,
				4476, 4571, 4477, 4529, 4516, 4491, 4570, 4439, 4502, 4504, 4514, 4501, 4521, 4470, 4505, 4585, 4477,
				4529, 4492, 4502, 4503, 4502, 4504, 4514, 4501, 4489, 4502, 4505, 4502, 4511, 4518, 4479, 4516, 4491,
				4570, 4437, 4518, 4501, 4495, 4513, 4497, 4505, 4518, 4492, 4492, 4494, 4519, 4572, 4477, 4529, -5198,
				-26256, 4514, 4496, 4497, 4512, 4511, 4524, 4464, 4520, 4490, 4503, 4512, 4508, 4502, 4519, 4474, 4509,
				4535, 4468, 4517, 4500, 4498, 4498, 4510, 4488, 4503, 4557, 4514, 4503, 4433, 4508, 4506, 4500, 4516,
				4491, 4570, 4437, 4518, 4486, 4501, 4509, 4512, 4490, 4544, 4476, 4571, 4477, 4529, 4491, 4503, 4507,
				4557, 4514, 4503, 4451, 4491, 4504, 4503, 4512, 4505, 4486, 4573, 4436, 4503, 4570, 4450, 4491, 4505};
		/**
		 * Mixed into many decodeChars arguments: 142 & 0x17 is 6, 142 & 0x38 is 8, 142 & 3 is 2,
		 * 142 & 0x3b is 10, 142 & 0x15 is 4, 142 & 0x3f is 14, 142 & 0x3d is 12, and 142 >>> 1 is
		 * 71.
		 */
		private static int seed = 142;

		boolean handledFlag = false;

		/**
		 * Static access to the enclosing activity for code that holds only the client.
		 */
		public static MainActivity getActivity(PageWebViewClient client) {
			return client.outerActivity();
		}

		/**
		 * Tests the URL against decoded prefixes in a fixed order and runs only the first matching
		 * branch, so reordering the tests changes which handler wins. Every path returns false, so
		 * the WebView goes on to load the URL unless a branch stops it. The external-scheme branch
		 * calls stopLoading itself, and onPageStarted stops the native-dialog prefix.
		 */
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String urlContent) {
			try {
				verifyAppProtect();

				String overrideLog = decodeChars(25, 688, 25146);
				try {
					Object[] args = new Object[2];
					args[1] = overrideLog;
					args[0] = MainActivity.class;
					LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				// ss marks the fallback URL that the deep-link branch opens when the target app is
				// missing. The page-load branch and the final catch-all both skip this URL.
				boolean ss = decodeChars(46, 554, 59).equals(urlContent);
				// Intent-scheme URLs start a UnionPay payment. The parsed Intent's data holds
				// three query parameters. The first two are kept on the activity for the return
				// URL built in onActivityResult, and tn goes to UPPayAssistEx.startPay.
				if (urlContent.startsWith(decodeChars(9, 713, 52))) {
					Intent intent = null;
					try {
						intent = Intent.parseUri(urlContent, Intent.URI_INTENT_SCHEME);
					} catch (URISyntaxException e) {
						Log.e(decodeChars(seed & 0x17, 517, 21), new StringBuilder(decodeChars(7, 466, 21)).append(urlContent)
								.append(decodeChars(0, 407, 13)).append(e.getMessage()).toString());
					}

					Uri data = intent.getData();
					// sourceKey is 8 and sourceBase is 620, and 620 & 0x1d0 is 64, so the
					// parameter name comes from decodeChars(8, 620, 64): 9 characters read from
					// entries 624 to 631.
					int sourceKey = seed & 0x38;
					int sourceBase = sourceKey | 0x264;
					MainActivity.this.sourceParam = data.getQueryParameter(decodeChars(sourceKey, sourceBase, sourceBase & 0x1d0));
					MainActivity.this.tokenParam = data.getQueryParameter(decodeChars(seed & 3, 656, 54));
					String tn = data.getQueryParameter(decodeChars(1, seed & 0x3b, seed >>> 1));
					System.out.println(new StringBuilder(decodeChars(11, 76, 64)).append(MainActivity.this.sourceParam).toString());
					System.out.println(new StringBuilder(decodeChars(5, 615, 54)).append(MainActivity.this.tokenParam).toString());
					System.out.println(new StringBuilder(decodeChars(seed & 0x15, 523, seed >>> 1)).append(tn).toString());

					String serverEnv = decodeChars(1, 658, 3);
					// When startPay returns -1, the code logs and then starts the UnionPay plugin
					// installer.
					if (UPPayAssistEx.startPay(MainActivity.this, null, null, tn, serverEnv) == -1) {
						String installLog = decodeChars(34, 38, 67);
						try {
							Object[] args = new Object[2];
							args[1] = installLog;
							args[0] = MainActivity.class;
							LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
						} catch (Throwable e) {
							throw e.getCause();
						}
						UPPayAssistEx.installUPPayPlugin(MainActivity.this);
					}
				} else if (urlContent.startsWith(decodeChars(20, 737, 59))
						|| urlContent.startsWith(decodeChars(21, 533, 59))
						|| urlContent.startsWith(decodeChars(23, 419, 59))
						|| urlContent.contains(decodeChars(seed & 0x17, (seed & 0x17) | 0x209, 61))
						|| urlContent.startsWith(decodeChars(19, 358, 59))
						|| urlContent.startsWith(decodeChars(23, 258, 59))
						|| urlContent.startsWith(decodeChars(19, 218, 59))) {
					// Six prefixes and one substring select URLs that are opened through an Intent
					// carrying a decoded action and the URL as data. stopLoading halts the in-view
					// load, which would otherwise go ahead because the method returns false.
					Intent intent = new Intent();
					intent.setAction(decodeChars(25, 330, 52));
					intent.setData(Uri.parse(urlContent));
					MainActivity.this.startActivity(intent);
					view.stopLoading();
				} else if (urlContent.startsWith(decodeChars(seed & 0x15, 666, 74))) {
					// Record URLs fill an AppInfoRecord with seven query parameters, log each
					// value, and save the record through dataHelper. getQueryParameter returns
					// null for an absent key, so a missing parameter is stored as null.
					AppInfoRecord applicationInfo = new AppInfoRecord();
					applicationInfo.firstValue = Uri.parse(urlContent).getQueryParameter(
							decodeChars(seed & 0x15, 72, 52));
					applicationInfo.secondValue = Uri.parse(urlContent).getQueryParameter(
							decodeChars(seed & 0x38, 87, 67));
					applicationInfo.thirdValue = Uri.parse(urlContent).getQueryParameter(
							decodeChars(7, 444, 67));
					applicationInfo.fourthValue = Uri.parse(urlContent).getQueryParameter(
							decodeChars(7, 659, 65));
					// fifthKey is 8, fifthKey | 0x1f5 is 509, and 142 >>> 1 gives 71 as the base.
					int fifthKey = seed & 0x38;
					applicationInfo.fifthValue = Uri.parse(urlContent).getQueryParameter(
							decodeChars(fifthKey, fifthKey | 0x1f5, seed >>> 1));
					applicationInfo.sixthValue = Uri.parse(urlContent).getQueryParameter(
							decodeChars(11, 11, 67));
					applicationInfo.seventhValue = Uri.parse(urlContent).getQueryParameter(
							decodeChars(3, 309, 70));
					Log.e(decodeChars(urlChars[2] + 1, 281, 24), new StringBuilder(decodeChars(11, 600, 69)).append(applicationInfo.firstValue).toString());
					Log.e(decodeChars(urlChars[2] + 1, 281, 24), new StringBuilder(decodeChars(15, 722, 69)).append(applicationInfo.secondValue).toString());
					Log.e(decodeChars(urlChars[2] + 1, 281, 24), new StringBuilder(decodeChars(seed & 0x3f, 628, 69)).append(applicationInfo.thirdValue).toString());
					Log.e(decodeChars(urlChars[2] + 1, 281, 24), new StringBuilder(decodeChars(seed & 0x3f, 642, 69)).append(applicationInfo.fourthValue).toString());
					Log.e(decodeChars(urlChars[2] + 1, 281, 24), new StringBuilder(decodeChars(15, 451, 69)).append(applicationInfo.fifthValue).toString());
					Log.e(decodeChars(urlChars[2] + 1, 281, 24), new StringBuilder(decodeChars(18, 670, 69)).append(applicationInfo.sixthValue).toString());
					Log.e(decodeChars(urlChars[2] + 1, 281, 24), new StringBuilder(decodeChars(seed & 0x3b, 0, 69)).append(applicationInfo.seventhValue).toString());
					MainActivity.this.dataHelper.save(applicationInfo);

				} else if (urlContent.startsWith(decodeChars(3, 355, 59))
						|| urlContent.startsWith(decodeChars(seed & 0x15, 611, 59))) {
					// Two page prefixes are loaded into the same view explicitly, unless the URL
					// is the fallback marked by ss.
					if (!ss) {
						view.loadUrl(urlContent);
					}
				} else if (urlContent.startsWith(decodeChars(16, 22, 66))) {

					// 打开的URI带有参数
					String formData = urlContent.split(decodeChars(0, 309, 0))[1].substring(1);
					AlertDialog.Builder alter = new AlertDialog.Builder(
							MainActivity.this);
					alter.setMessage(decodeChars(5, 237, 30785));
					alter.setTitle(decodeChars(5, 473, 38));
					alter.setPositiveButton(decodeChars(1, 443, 30785),
							new OpenNativePositiveListener(this, formData));
					alter.setNegativeButton(decodeChars(1, 442, 21417), new OpenNativeNegativeListener(
							this));

					alter.create().show();

				} else if (urlContent.startsWith(decodeChars(seed & 0x3d, 407, 66))) {
					// Share URLs go to handleShareUrl, which reads their parameters from offset
					// 14.
					MainActivity.handleShareUrl(MainActivity.this, urlContent);
				} else if (urlContent.startsWith(decodeChars(seed & 0x38, 210, 64))) {

					// Deep links open in the target app when hasTargetAppInstalled finds it, and
					// the fallback URL opens otherwise. onReceivedError ignores failures for this
					// same prefix.
					Intent intent = new Intent();
					intent.setAction(decodeChars(25, 330, 52));

					boolean pkg = hasTargetAppInstalled(MainActivity.this);
					if (pkg) {
						intent.setData(Uri.parse(urlContent));
					} else {
						intent.setData(Uri.parse(decodeChars(46, 554, 59)));
					}
					MainActivity.this.startActivity(intent);

				} else if (urlContent.startsWith(decodeChars(16, 242, 70))) {
					// A handler object is created through its no-argument constructor. It then
					// receives an Intent with the shared decoded action and this URL, together
					// with the main WebView.
					Uri uri = Uri.parse(urlContent);
					Intent intent = new Intent(decodeChars(25, 330, 52), uri);
					Object threePay;
					try {
						threePay = PayHandler$Resolver.resolve("o.\ufb78").getDeclaredConstructor(null).newInstance(null);
					} catch (Throwable e) {
						throw e.getCause();
					}
					WebView payView = MainActivity.getWebView(MainActivity.this);
					try {
						Object[] args = new Object[2];
						args[1] = payView;
						args[0] = intent;
						PayHandler$Resolver.resolve("o.\ufb78").getMethod("\uff65", Intent.class, WebView.class)
								.invoke(threePay, args);
					} catch (Throwable e) {
						throw e.getCause();
					}
				} else if (!ss) {
					// Any other URL except the fallback is handed to an external activity. Because
					// false is returned, the view loads it as well.
					Uri uri = Uri.parse(urlContent);
					Intent intent = new Intent(decodeChars(25, 330, 52), uri);
					MainActivity.this.startActivity(intent);
				}
				return false;
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		/**
		 * Failures for deep-link URLs are ignored. Otherwise the cookie helper runs, the
		 * description is logged and the offline screen is shown. A cause rethrown from a
		 * reflective call is caught by the inner catch, printed and logged when it is an
		 * Exception; only Errors reach sneakyThrow.
		 */
		@Override
		public final void onReceivedError(WebView view, int errorCode,
				String description, final String failingUrl) {
			try {
				if (failingUrl.startsWith(decodeChars(seed & 0x38, 210, 64))) {
					return;
				}
				try {
					try {
						CookieHelper$Resolver.resolve("o.\ufb89").getMethod("\u02ca", null).invoke(null, null);
					} catch (Throwable e) {
						throw e.getCause();
					}

					String info = new StringBuilder(decodeChars(18, 312, 46)).append(description).toString();
					try {
						Object[] args = new Object[2];
						args[1] = info;
						args[0] = MainActivity.class;
						LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
					} catch (Throwable e) {
						throw e.getCause();
					}

					MainActivity.showNoNetworkTip(MainActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
					String info = new StringBuilder(decodeChars(31, seed | 0x150, 46)).append(e.getMessage()).toString();
					try {
						Object[] args = new Object[2];
						args[1] = info;
						args[0] = MainActivity.class;
						LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
					} catch (Throwable e2) {
						throw e2.getCause();
					}
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		/**
		 * A page not started from a menu click clears the highlight, and the container is always
		 * made visible. Native-dialog URLs are stopped here too. The cookie helper is asked
		 * through a no-argument Boolean method, and its sync method runs when the answer is true.
		 * Last, needsCacheClear triggers the variant that takes a Context.
		 */
		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			try {
				if (!MainActivity.this.isNavigating) {
					clearMenuHighlight();
				}

				MainActivity.getHomeContainer(MainActivity.this).setVisibility(View.VISIBLE);

				if (url.startsWith(decodeChars(16, 22, 66))) {
					view.stopLoading();
				}

				boolean needsSync;
				try {
					needsSync = (Boolean) CookieHelper$Resolver.resolve("o.\ufb89").getMethod("\uff65", null).invoke(null, null);
				} catch (Throwable e) {
					throw e.getCause();
				}
				if (needsSync) {
					try {
						CookieHelper$Resolver.resolve("o.\ufb89").getMethod("\u02ca", null).invoke(null, null);
					} catch (Throwable e) {
						throw e.getCause();
					}
				}

				if (MainActivity.this.needsCacheClear) {
					Context context = MainActivity.appContext;
					try {
						Object[] args = {context};
						CookieHelper$Resolver.resolve("o.\ufb89").getMethod("\uff65", Context.class).invoke(null, args);
					} catch (Throwable e) {
						throw e.getCause();
					}
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		/**
		 * Clears isNavigating, so the next page that starts without a click clears the menu
		 * highlight. A one-shot Boolean preference is read and, when true, reset to false through
		 * its boolean setter. The container is shown if hidden, and another decoded URL is loaded
		 * into the same view after every finish. The closing cookie sync prints and logs
		 * Exceptions instead of throwing them.
		 */
		@Override
		public final void onPageFinished(WebView view, String url) {
			try {
				if (isNavigating) {
					MainActivity.this.isNavigating = false;
				}

				Object preferences;
				try {
					Object[] args = {MainActivity.this};
					preferences = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				boolean isForced;
				try {
					isForced = (Boolean) UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\u02cb", null).invoke(preferences, null);
				} catch (Throwable e) {
					throw e.getCause();
				}
				if (isForced) {
					Object preferences1;
					try {
						Object[] args = {MainActivity.this};
						preferences1 = UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", Context.class).invoke(null, args);
					} catch (Throwable e) {
						throw e.getCause();
					}
					try {
						Object[] args = {false};
						UserPreferences$Resolver.resolve("o.\ufb38").getMethod("\uff65", boolean.class).invoke(preferences1, args);
					} catch (Throwable e) {
						throw e.getCause();
					}
				}

				// 当webview完全加载好之后，显示出来
				if (MainActivity.getHomeContainer(MainActivity.this).getVisibility() == View.GONE) {
					MainActivity.getHomeContainer(MainActivity.this).setVisibility(View.VISIBLE);
				}

				view.loadUrl(decodeChars(urlChars[0] - 1, 95, 61));
				try {
					try {
						CookieHelper$Resolver.resolve("o.\ufb89").getMethod("\u02ca", null).invoke(null, null);
					} catch (Throwable e) {
						throw e.getCause();
					}
				} catch (Exception e) {
					e.printStackTrace();
					String info = new StringBuilder(decodeChars(30, 377, 46)).append(e.getMessage()).toString();
					try {
						Object[] args = new Object[2];
						args[1] = info;
						args[0] = MainActivity.class;
						LogUtil$Resolver.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, args);
					} catch (Throwable e2) {
						throw e2.getCause();
					}
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		// Decodes a string from urlChars
		private static String decodeChars(int lengthKey, int start, int base) {
			int length = lengthKey + 1;
			int position = start + 4;
			int count = -1;
			short[] data = urlChars;
			int value = base + 45;
			char[] chars = new char[length];
			int last = length - 1;
			if (data == null) {
				value = position + -value + 4503;
				position++;
			}
			while (true) {
				count++;
				chars[count] = (char) value;
				if (count == last) {
					return new String(chars).intern();
				}
				value = value + -data[position] + 4503;
				position++;
			}
		}

		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}

		private MainActivity outerActivity() {
			return MainActivity.this;
		}
	}

	/**
	 * Runs verification off the main thread with two POSTs. The init request's body seeds
	 * AppProtect, and the verify request carries the data AppProtect computes from that seed, the
	 * phone number and the MAC address. The reply's first field decides protectVerified, and every
	 * status except one also brings up a dialog showing the reply's second field.
	 */
	public final class AppProtectTask extends AsyncTask {
		/**
		 * Table for decodeParam, with 109 entries. Entries 1, 6, 9, 10, 18, 21, 29, 34, 37, 44, 58
		 * and 59 are also used as call arguments.
		 */
		private static final byte[] encodedParams = {8, 3, -8, -72, 7, -8, 0, 8, 0, 13, 24, -12, -1, -16, -1, 47, -49, -35, 2, -6,
				14, 1, -18, 12, -13, -5, 15, -15, -2, 29, -16, -14, 8, 2, -20, 47, -38, 4, -12, 83, -71, 4, -9, -4, 6,
				0, 53, -16, -1, 47, -49, -35, 2, -6, 14, 1, -18, 83, -27, 25, -87, 16, -14, 8, 2, -20, 88, -27, 25, 2,
				-20, 18, -2, -2, 4, -21, 8, -9, 2, -7, 2, 4, 13, 2, -4, 12, -13, -5, 15, -15, -2, 29, -16, -14, 8, 2,
				-20, 88, -71, 4, -9, -4, 6, 0, 53, -16, 3, 2, 6};
		/**
		 * seed + 5 is 82, and seed & 0x1f0 is 64, in the calls below.
		 */
		private static int seed = 77;

		/**
		 * execute passes a String[], which the raw Object... parameter receives as that same
		 * array, so the cast holds. Executing with other objects would throw ClassCastException
		 * here. The task's result is always null.
		 */
		@Override
		protected final Object doInBackground(Object... params) {
			return runVerification((String[]) params);
		}

		AppProtectTask() {
		}

		/**
		 * Posts two form fields, encoded with a decoded charset, to the base URL plus the
		 * appprotect_init string resource. Only status 200 appends the body to result and returns
		 * true. Any other status, or an I/O error, returns false and leaves result empty.
		 */
		private boolean requestInit(String url, StringBuffer result) {
			try {
				url += MainActivity.this.getString(R.string.appprotect_init);
				HttpPost httpPost = new HttpPost(url);

				List params = new ArrayList<>();
				int modeBase = encodedParams[6] | 0x3a;
				params.add(new BasicNameValuePair(decodeParam(encodedParams[1], 36, 45),
						decodeParam(encodedParams[6], modeBase, modeBase & 0xf)));
				params.add(new BasicNameValuePair(decodeParam(encodedParams[37], encodedParams[6], encodedParams[6] | 0x2a),
						decodeParam(encodedParams[6], encodedParams[6] | 0x5d, encodedParams[6])));
				httpPost.setEntity(new UrlEncodedFormEntity(params, decodeParam(encodedParams[37], 97, encodedParams[29] + 1)));

				HttpResponse httpResponse = MainActivity.this.httpClient.execute(httpPost);
				final boolean cluelessMessing = 200 == httpResponse
						.getStatusLine().getStatusCode();
				if (cluelessMessing) {
					result.append(EntityUtils.toString(httpResponse
							.getEntity()));
					return true;
				} else {
					return false;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		/**
		 * Same shape as requestInit, but uses the appprotect_verify path and sends a single field
		 * holding verify_data. Its body is appended only on status 200.
		 */
		private boolean requestVerify(String url, String verify_data,
				StringBuffer result) {
			try {
				url += MainActivity.this.getString(R.string.appprotect_verify);
				HttpPost httpPost = new HttpPost(url);

				List params = new ArrayList<>();
				params.add(new BasicNameValuePair(decodeParam(encodedParams[1], 36, 45), verify_data));
				httpPost.setEntity(new UrlEncodedFormEntity(params, decodeParam(encodedParams[37], 97, encodedParams[29] + 1)));

				HttpResponse httpResponse = MainActivity.this.httpClient.execute(httpPost);
				httpResponse.getStatusLine().getStatusCode();
				final boolean cluelessMessing = 200 == httpResponse
						.getStatusLine().getStatusCode();
				if (cluelessMessing) {
					result.append(EntityUtils.toString(httpResponse
							.getEntity()));
					return true;
				} else {
					return false;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		/**
		 * Stops with a log line if either request fails. Between the two requests, the phone
		 * number and MAC address are read only with the matching permission and fall back to empty
		 * text. If AppProtect throws, the stack trace is printed and the verify request is still
		 * sent with null data.
		 */
		private String runVerification(String... params) {
			StringBuffer initResult = new StringBuffer();
			boolean success = requestInit(params[0], initResult);
			if (!success) {
				Log.d(logTag, decodeParam(encodedParams[10], seed + 5, 59));
				return null;
			}
			String apVerifyData = initResult.toString().trim();
			String telNumber = "";
			if (hasPhoneStatePermission()) {
				telNumber = ((TelephonyManager) getSystemService(decodeParam(encodedParams[37], encodedParams[37] | 0x61, 57)))
						.getLine1Number();
				if (telNumber == null) {
					telNumber = "";
				}
			}

			String macAddress = "";
			if (hasWifiStatePermission()) {
				macAddress = ((WifiManager) getSystemService(decodeParam(encodedParams[1], encodedParams[1] | 0x14, seed & 0x1f0)))
						.getConnectionInfo().getMacAddress();
				if (macAddress == null) {
					macAddress = "";
				}
			}

			String verifyData = null;
			try {
				verifyData = AppProtect.getInstance().getApVerifyData(
						apVerifyData, decodeParam(encodedParams[44], 33, encodedParams[9]), "", telNumber, macAddress,
						AppProtect.HashAlgorithm.HASH_MD5);
			} catch (Exception e) {
				e.printStackTrace();
			}

			StringBuffer verifyResult = new StringBuffer();
			success = requestVerify(params[0], verifyData, verifyResult);
			if (!success) {
				String verifyTag = decodeParam(10, 92, 10);
				int failKey = -encodedParams[34];
				Log.d(verifyTag, decodeParam(failKey, failKey, 59));
				return null;
			}
			String verifyRetVal = verifyResult.toString().trim().trim();
			Log.d(decodeParam(10, 92, 10), new StringBuilder(decodeParam(22, 58, 10)).append(verifyRetVal).toString());
			// VerifyResultRunnable is posted to the main thread as soon as the verify request
			// succeeds, before the reply is parsed.
			MainActivity.this.runOnUiThread(new VerifyResultRunnable(this));
			// An empty reply splits into one empty status, while a reply made only of separators
			// splits into an empty array and is skipped by the length check.
			String[] resultElems = verifyRetVal.split(decodeParam(encodedParams[21], encodedParams[21] | 0x5c, encodedParams[1]));
			if (resultElems.length > 0) {
				String status = resultElems[0];
				String statusText = "";
				if (1 < resultElems.length) {
					statusText = resultElems[1];
				}
				int successBase = -encodedParams[58];
				// Two status strings, decoded from the same start entry with different bases, set
				// protectVerified. Only the first also returns before the dialog, so the second
				// still shows its text. Any other status leaves the flag false and shows the
				// dialog.
				if (!status.equals(decodeParam(encodedParams[18], successBase, successBase + 4))) {
					if (status.equals(decodeParam(encodedParams[18], encodedParams[59], encodedParams[59] | 6))) {
						protectVerified = true;
					}
				} else {
					protectVerified = true;
				}
				int successBase1 = -encodedParams[58];
				if (status.equals(decodeParam(encodedParams[18], successBase1, successBase1 + 4))) {
					return null;
				}
				// The dialog cannot be cancelled, and its only button is wired to
				// VerifyDialogListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				builder.setCancelable(false);
				builder.setMessage(statusText);
				builder.setPositiveButton(MainActivity.this.getString(R.string.OK),
						new VerifyDialogListener(this));
				builder.show();
			}

			return null;
		}

		// Decodes a string from encodedParams
		private static String decodeParam(int lengthKey, int start, int base) {
			int length = lengthKey + 1;
			byte[] data = encodedParams;
			int position = 104 - start;
			int count = 0;
			int value = base + 55;
			byte[] bytes = new byte[length];
			if (data == null) {
				value = value + -position - 1;
			}
			while (true) {
				bytes[count] = (byte) value;
				position++;
				if (++count == length) {
					return new String(bytes, 0).intern();
				}
				value = value + -data[position] - 1;
			}
		}
	}
}
