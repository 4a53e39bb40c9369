/*
 * Hosts a login web page and acts on the result the page posts back through the JavaScript bridge.
 * onLayoutCreate clears any stored login uid and checks that the WebApiParam argument has type 1,
 * 2 or 3. It then builds the target URL from a tp URL plus the mode and loads it with the web view
 * hidden. webPageFinished shows the view or runs a script depending on the loaded URL, and closes
 * the screen when the target URL finishes loading a second time. postMessage stores the uid on
 * success and then, by type, runs the mode action, registers a wish item or just closes; both
 * network paths close the screen once their call returns.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.util.Map;

import app.util.ApiResponse;
import app.util.AppConstants;
import app.util.FileCache;
import app.util.FileEntry;
import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.CmUtils;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.BfnRetrofitParam;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfCallResultVO;
import zenridor.beauty.vo.BfEtcActionReqVO;
import zenridor.beauty.webview.BfcWebView;
import zenridor.beauty.webview.IWebJsBridge;
import zenridor.beauty.webview.WebApiParam;

import app.util.KeyValue2;
/**
 * 로그인 웹뷰를 처리한다.
 * <p> 로그인 후 타입에 따라 1) 모드별 동작, 2) 위시 등록, 3) 화면 종료를 처리한다.
 */
public class FragmentLoginWebview
	extends FragmentBaseBeauty
	implements IWebJsBridge
{
	public static final String defaultKey = AppConstants
			.xorDecode("");
	public static final String TAG = FragmentLoginWebview.class.getSimpleName();

	private BfcWebView webView = null;
	/**
	 * Counts finished loads of targetUrl only; the short-circuit check in webPageFinished
	 * increments it just when the finished URL equals targetUrl.
	 */
	private int loadCount = 0;
	private WebApiParam apiParam;

	/**
	 * Static accessor so the anonymous Retrofit callback in handleMode can read the broadcast
	 * flag.
	 */
	public static WebApiParam getApiParam(FragmentLoginWebview v)
	{
		return v.apiParam;
	}

	/**
	 * 웹뷰에 콜백으로 얻어진 유저 아이디를 이용하여 위시를 등록한다.
	 */
	private void addWishGoods(WebApiParam param)
	{
		// The uid read here is the one postMessage stored just before calling this method.
		String userId = LoginUtils.getLoginUid(getBaseActivity());

		BfnRetrofitMap param0 = new BfnRetrofitMap();
		param0.addParam(KeyValue2
				.decodeXor(""), userId);
		param0.addParam(AppConstants
				.xorDecode(""), param.getPrdId());
		RetrofitUtils.addWishGoods(getContext(), param0, new BfnRetrofitCallbackListener<BfCallResultVO>()
		{

			@Override
			public void onResponse(Call<BfCallResultVO> call, Response<BfCallResultVO> response)
			{
				// Any action type other than the matching one shows the delete message, so this
				// toggle-style call reports either an insert or a removal.
				BfCallResultVO result = response.body();
				// 저장 성공
				if (FileEntry
					.decodeXor("").equals(result.getActionType()) == true)
				{
					CmDialog.showToast(getContext(), R.string.msg_insert_wish_goods);
				}
				else
				{
					CmDialog.showToast(getContext(), R.string.msg_delete_wish_goods);
				}
				// The screen closes after a response whichever toast was shown; the failure path
				// below closes too.
				webAppWebviewClose();
			}

			@Override
			public void onfail(Call<BfCallResultVO> call, Throwable t)
			{
				CmDialog.showToast(getContext(), R.string.msg_api_fail);
				webAppWebviewClose();
			}
		});
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.bf_frag_webview_login;
	}

	private String targetUrl;

	@Override
	public void onLayoutCreate()
	{
		// 이전의 유저 정보를 초기화한다.
		LoginUtils.clearLoginUid(getContext());
		Bundle param = getArguments();

		// 1. 파라미터 검사
		if (param == null)
		{
			CmLog
				.e(TAG, AppConstants
						.xorDecode(""));
			CmDialog.showToast(getContext(), R.string.msg_story_warning);
			finishFragment();
			return;
		}

		this.apiParam = (WebApiParam) param
				.getSerializable(KeyValue2
						.decodeXor(""));

		// Only types 1, 2 and 3 have a branch in postMessage; any other type is logged, reported
		// with a toast and ends the fragment.
		if (this.apiParam.getType() != 1
				&& this.apiParam.getType() != 2
				&& this.apiParam.getType() != 3)
		{
			CmLog
				.e(TAG,
					new StringBuilder()
							.insert(0, AppConstants
									.xorDecode(""))
							.append(this.apiParam.getType())
							.toString());
			CmDialog.showToast(getContext(), R.string.msg_story_warning);
			finishFragment();
			return;
		}

		// Kept in a field because webPageFinished compares each finished URL against it to count
		// repeat loads.
		targetUrl = new StringBuilder()
				.insert(0, BfApiURL.makeTpUrl(AppConstants
						.xorDecode("")))
				.append(KeyValue2
						.decodeXor(""))
				.append(apiParam
						.getMode())
				.toString();

		// 2. 웹뷰 초기화
		this.webView = (BfcWebView) this.findViewById(R.id.webview_popup);
		// The web view starts hidden; webPageFinished makes it visible only for certain URLs.
		this.webView.setVisibility(View.GONE);
		// Registers this fragment as the JavaScript bridge, so the page's posts arrive in
		// postMessage and its close request in webAppWebviewClose.
		this.webView.setWebSetting(this, null);
		CmLog
			.d(TAG, new StringBuilder()
				.insert(0, KeyValue2
						.decodeXor(""))
				.append(targetUrl)
				.toString());
    this.webView.loadUrl(targetUrl);
	}

	@Override
	public void onLayoutDestroy()
	{
		if (this.webView != null)
		{
			this.webView.destroy();
			this.webView = null;
		}
	}

	@Override
	public void postMessage(String action, String result, Map<String, Object> values)
	{
		// A null context means the fragment is no longer attached, so bridge calls arriving late
		// are ignored.
		if (getContext() == null)
		{
			return;
		}
		// An empty result cannot be matched to either outcome, so the user gets a warning and
		// nothing else changes.
		if (CmStr.isEmpty(result) == true)
		{
			CmDialog.showToast(getContext(), R.string.msg_webview_warning);
			return;
		}

		CmLog
			.d(TAG, new StringBuilder()
				.insert(0, KeyValue2
						.decodeXor(""))
				.append(result)
				.append(AppConstants
						.xorDecode(""))
				.append(values)
				.toString());

		// 4. 로그인이 정상적으로 된 경우의 값을 저장한다.
		if (result.equals(KeyValue2
			.decodeXor("")) == true)
		{
			// 로그인 유저 아이디를 설정한다.
			LoginUtils.setLoginUid(getContext(), CmStr
					.toStr(values.get(AppConstants
							.xorDecode(""))));

			// 1) 로그인 후 모드에 따른 동작을 처리하는 경우
			if (this.apiParam.getType() == 1)
			{
				Intent intent = new Intent();
				// The redirect value is read from the posted map and cast to String before it is
				// compared.
				String webRedirect = (String) values.get(KeyValue2
						.decodeXor(""));
				// When the redirect matches, the mode action runs and the result extra is true;
				// otherwise the web view loads the redirect URL and the extra is false.
				if (webRedirect.equals(AppConstants
					.xorDecode("")) == true)
				{
					this.handleMode(this.apiParam);
					intent.putExtra(KeyValue2
							.decodeXor(""), true);
				}
				else
				{
					this.webView.loadUrl(webRedirect);
					intent.putExtra(AppConstants
							.xorDecode(""), false);
				}
				// Result code 56 is set only in the type 1 branch, for both redirect outcomes.
				setResult(56, intent);
			}
			// 2) 로그인 후 위시 처리 요청하는 경우
			else if (this.apiParam.getType() == 2)
			{
				this.addWishGoods(this.apiParam);
			}
			// 3) 로그인만 처리하는 경우
			else if (this.apiParam.getType() == 3)
			{
				this.closeFragment();
			}
		}
		// 5. 유저 정보를 초기화한다.
		else if (result.equals(AppConstants
			.xorDecode("")) == true)
		{
			// On the other result the stored uid is cleared; type 3 closes the screen, and other
			// types call a script in the page instead.
			LoginUtils.clearLoginUid(getContext());
			if (this.apiParam.getType() == 3)
			{
				this.closeFragment();
			}
			else
			{
				CmUtils.callJavaScript(this.webView, KeyValue2
					.decodeXor(""));
			}
		}
	}

	/**
	 * Called by the page through the bridge and also internally after every network call and mode
	 * branch that ends the flow.
	 */
	@Override
	public void webAppWebviewClose()
	{
		finishFragment();
	}

	@Override
	public void webPageFinished(WebView v, String url)
	{
		if (getContext() == null)
		{
			return;
		}
		// 같은 주소 두번째 접근은 웹뷰를 종료한다.
		if (this.targetUrl.equals(url) == true && (++this.loadCount) > 1)
		{
			this.closeFragment();
		}

		else if (url.contains(KeyValue2
			.decodeXor("")) == true)
		{
			CmUtils.callJavaScript(v, AppConstants
				.xorDecode(""));
		}
		else if (url.contains(KeyValue2
			.decodeXor("")) == true)
		{
			// On this page the view is shown only when the URL carries the checked query
			// parameter.
			Uri uri = Uri.parse(url);
			if (uri.getQueryParameter(AppConstants
				.xorDecode("")) != null)
			{
				v.setVisibility(View.VISIBLE);
			}

		}
		else if (url.contains(KeyValue2
			.decodeXor("")) == true)
		{
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps the mode to a target type and posts an etc action for the content. Two modes skip the
	 * request: one opens a web start page built from the content id and closes, the other just
	 * closes. Any other mode logs, shows a warning and closes.
	 */
	private void handleMode(WebApiParam param)
	{
		final String mode = param.getMode();
		String userId = LoginUtils.getLoginUid(getBaseActivity());
		String targetType;
		// 모드에 따라 대상 타입을 정한다.
		if (AppConstants
			.xorDecode("").equals(mode) == true)
		{
			targetType = KeyValue2
					.decodeXor("");
		}
		else if (AppConstants
			.xorDecode("").equals(mode) == true)
		{
			targetType = KeyValue2
					.decodeXor("");
		}
		else if (AppConstants
			.xorDecode("").equals(mode) == true)
		{
			targetType = KeyValue2
					.decodeXor("");
		}
		else if (AppConstants
			.xorDecode("").equals(mode) == true)
		{
			targetType = KeyValue2
					.decodeXor("");
		}
		else if (AppConstants
			.xorDecode("").equals(mode) == true)
		{
			// Builds the start URL as the tp URL, a separator, the content id and a fixed suffix.
			String spId = BfApiURL
					.makeTpUrl(KeyValue2.decodeXor(""));
			String sourceUrl = new StringBuilder()
					.insert(0, spId)
					.append(AppConstants.xorDecode(""))
					.append(param.getContentId())
					.toString();
			this.goWebBfStart(new StringBuilder()
				.insert(0, sourceUrl)
				.append(KeyValue2.decodeXor(""))
				.toString());
			webAppWebviewClose();
			return;
		}
		else if (AppConstants
			.xorDecode("").equals(mode) == true)
		{
			webAppWebviewClose();
			return;
		}
		else
		{
			CmLog
				.e(TAG, new StringBuilder()
					.insert(0, KeyValue2.decodeXor(""))
					.append(mode)
					.toString());
			CmDialog.showToast(getContext(), R.string.msg_webview_warning);
			webAppWebviewClose();
			return;
		}

		// Reached only by the four modes that set targetType; every other branch above has already
		// returned.
		BfEtcActionReqVO reqData = new BfEtcActionReqVO();
		reqData.setUserId(userId);
		reqData.setContentId(param.getContentId());
		reqData.setTargetType(targetType);
		BfnRetrofitParam<BfEtcActionReqVO> args1 = new BfnRetrofitParam<>(getContext(), reqData);

		RetrofitUtils.postStoryEtcAction(getContext(), args1, new BfnRetrofitCallbackListener<BfCallResultVO>()
		{
			@Override
			public void onResponse(Call call, Response response)
			{
				// With the broadcast flag set, the response body and the mode are broadcast to
				// other components; otherwise only a toast confirms the action.
				if (getApiParam(FragmentLoginWebview.this).isBroadcast())
				{
					// 브로드카스트로 정보를 전송한다.
					Intent intent = new Intent(FileCache
							.decodeXor(""));
					intent.putExtra(ApiResponse
							.decode(""), (BfCallResultVO) response
							.body());
					intent
						.putExtra(FileCache
								.decodeXor(""), mode);
					getContext().sendBroadcast(intent);
				}
				else
				{
					CmDialog.showToast(getContext(), R.string.msg_action_process_ok);
				}
				// The screen closes after both a response and a failure.
				webAppWebviewClose();
			}

			@Override
			public void onfail(Call call, Throwable t)
			{
				CmDialog.showToast(getContext(), R.string.msg_api_fail);
				webAppWebviewClose();
			}
		});
	}
}
