package com.ixnodex.tplatform.fragment;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.melrorix.dfs.ec.common.protocol.data.ClosePopupDataItem;
import com.melrorix.dfs.ec.common.protocol.data.ImageDataItem;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.DeviceUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import decoder.StringDecoder;
import decoder.TextDecoder;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain
		implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

	private TextView tpPopupCloseRangeTxt, tpMainPopupCloseRangeTxtNd, tippingPopupCloseRangeTxt;

	private RelativeLayout.LayoutParams originalContentParams;

	private int popupWidthPx;
	private int popupHeightPx;

	private void setPopup(boolean isForced) {

		if (!isForced) {
			OApplication oApp = OApplication.getInstance();
			if (oApp == null) {
				return;
			}
			// 이미 팝업이 표시되었으면 show 하지 않는다.
			if (oApp.IsShowPopup()) {
				Logger.d(StringDecoder.decode(""), TextDecoder.decode(""));
				return;
			}
		}

		// Shared Preference 팝업 표출 날짜 체크
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());

		String today = simpleDateFormat.format(cal.getTime());
		String lastExposedDate = SPUtil.getSharedPreference(context, TextDecoder.decode(""), "");

		if (!isForced && !"".equals(lastExposedDate)) {
			if (today.equals(lastExposedDate)) {
				return;
			}
		}

		if (this.mainPopupResource != null || this.tippingPopupResource != null) {
			OApplication oApp = OApplication.getInstance();
			oApp.SetShowPopup(true);
			Logger.i(StringDecoder.decode(""), TextDecoder.decode(""));
			try {
				
				if ((this.mainPopupResource != null && StringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getUseYn()))
						|| (this.tippingPopupResource != null && TextDecoder.decode("").equalsIgnoreCase(this.tippingPopupResource.getUseYn()))) {
					if (this.isECommerce && this.mainPopupResource != null)
						setVisibility(viewMainPopupLayout, View.VISIBLE);
					else if (!this.isECommerce && this.tippingPopupResource != null)
						setVisibility(viewMainPopupLayout, View.VISIBLE);
					
					final LinearLayout viewMainPopupRoundLayout = (LinearLayout) findViewById(R.id.viewMainPopupRoundLayout);
					
					// 레이어 팝업 dim 여부에 따라 화면 구성
					final LinearLayout viewMainPopupDimmingLayout = (LinearLayout) findViewById(R.id.viewMainPopupDimmingLayout);
					final LinearLayout viewMainPopupNonDimmingLayout = (LinearLayout) findViewById(R.id.viewMainPopupNonDimmingLayout);
					final RelativeLayout viewMainPopupCloseRange = (RelativeLayout) findViewById(R.id.viewMainPopupCloseRange);
					final LinearLayout viewMainPopupNonTPLayout = (LinearLayout) findViewById(R.id.tpPopupDimLayout);
					
					try {
						if (!StringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getIsDimmed())
								&& !TextDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getIsDimmed())) {
							viewMainPopupLayout
									.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
							viewMainPopupRoundLayout
									.setBackgroundColor(Color.parseColor(TextDecoder.decode("")));
							setVisibility(viewMainPopupDimmingLayout, View.GONE);
							setVisibility(viewMainPopupNonDimmingLayout, View.VISIBLE);
							setVisibility(viewMainPopupNonTPLayout, View.GONE);
							
						} else {
							// bg color 설정
							viewMainPopupLayout
									.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
							
							viewMainPopupRoundLayout
									.setBackgroundColor(Color.parseColor(TextDecoder.decode("")));
							setVisibility(viewMainPopupDimmingLayout, View.VISIBLE);
							setVisibility(viewMainPopupNonDimmingLayout, View.GONE);
							setVisibility(viewMainPopupNonTPLayout, View.GONE);
							if(StringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getIsDimmed())) {
								// View.INVISIBLE이면 popup영역만큼 margin 됨.
								setVisibility(viewMainPopupNonDimmingLayout, View.INVISIBLE);
							}
							if(TextDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getCookieValidDays())) {
								setVisibility(viewMainPopupCloseRange, View.GONE);
							}
						}
					} catch (Exception e) {
					}
					
					viewMainPopupLayout
							.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
					viewMainPopupRoundLayout
							.setBackgroundColor(Color.parseColor(TextDecoder.decode("")));
					
					mainPopupWebView = (ECWebView) findViewById(zenridor.beauty.R.id.mainPopupWebView);
					mainPopupWebView.setECBaseControl(this);
					mainPopupWebView.setBackgroundColor(0x00ffffff);
					mainPopupWebView.setMainPopup(getAppIconResource(), getAppTitleResource(), ecWebView());

					tippingPopupWebview = (ECWebView) findViewById(R.id.tpPopupWebView);
					tippingPopupWebview.setECBaseControl(this);
					tippingPopupWebview.setBackgroundColor(0x00ffffff);
					tippingPopupWebview.setMainPopup(getAppIconResource(), getAppTitleResource(), ecWebView());
					tippingPopupWebview.getSettings().setUserAgentString(
							tippingPopupWebview.getSettings().getUserAgentString() + defaultUserAgentString);

					tpPopupCloseRangeTxt = (TextView) findViewById(R.id.txtMainPopupCloseRange);
					tpMainPopupCloseRangeTxtNd = (TextView) findViewById(R.id.tpMainPopupCloseRangeTxtNd);
					tippingPopupCloseRangeTxt = (TextView) findViewById(R.id.tpPopupCloseRangeTxt);

					if (this.isECommerce && StringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getUseYn())) {
						setVisibility(tippingPopupWebview, View.GONE);
						setVisibility(mainPopupWebView, View.VISIBLE);
						setVisibility(tippingPopupCloseRangeTxt, View.GONE);
						setVisibility(tpPopupCloseRangeTxt, View.VISIBLE);
						setVisibility(tpMainPopupCloseRangeTxtNd, View.VISIBLE);
					} else if (!this.isECommerce
							&& TextDecoder.decode("").equalsIgnoreCase(this.tippingPopupResource.getUseYn())) {
						setVisibility(mainPopupWebView, View.GONE);
						setVisibility(tippingPopupWebview, View.VISIBLE);
						setVisibility(tippingPopupCloseRangeTxt, View.VISIBLE);
						setVisibility(tpPopupCloseRangeTxt, View.GONE);
						setVisibility(tpMainPopupCloseRangeTxtNd, View.GONE);
					}

					if (this.isECommerce && !("").equals(this.mainPopupResource.getCookieValidDays())) {
						setTextValue(tpPopupCloseRangeTxt, (getString(
								R.string.main_popup_close_range_day, this.mainPopupResource.getCookieValidDays())));
						setTextValue(tpMainPopupCloseRangeTxtNd, getString(R.string.main_popup_close_range_day,
								this.mainPopupResource.getCookieValidDays()));
					}
					if (!this.isECommerce && !("").equals(this.tippingPopupResource.getCookieValidDays())) {
						setTextValue(tippingPopupCloseRangeTxt, (getString(R.string.main_popup_close_range_day,
								this.tippingPopupResource.getCookieValidDays())));
					}

					int screenWidth = DeviceUtil.getScreenWidthInPXs(context);
					int screenHeight = DeviceUtil.getScreenHeightInPXs(context);
					int popupW = (int) Math.round(screenWidth * 0.7);

					int popupH = Math.round(screenHeight) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  50f, context.getResources().getDisplayMetrics());

					if (this.isECommerce && StringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getIsDimmed())) {
						popupW = Math.round(screenWidth);
						popupH = Math.round(screenHeight) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  50f, context.getResources().getDisplayMetrics());
						DebugLog.d(TextDecoder.decode("") + popupH);
					}
					try {
						popupWidthPx = Math.round(Float.parseFloat(this.mainPopupResource.getWidth()));
						popupHeightPx = Math.round(Float.parseFloat(this.mainPopupResource.getHeight()));
						if (!this.isECommerce && this.tippingPopupResource != null) {
							popupWidthPx = Math.round(Float.parseFloat(this.tippingPopupResource.getWidth()));
							popupHeightPx = Math.round(Float.parseFloat(this.tippingPopupResource.getHeight()));
						}
					} catch (Exception e) {

					}
					popupWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popupWidthPx,
							context.getResources().getDisplayMetrics());
					popupHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popupHeightPx,
							context.getResources().getDisplayMetrics());
					float ratio = (float) popupHeightPx / popupWidthPx;

					if (this.isECommerce && StringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getIsDimmed())) {
						popupWidthPx = popupW;
						popupHeightPx = popupH;
						DebugLog.d(TextDecoder.decode("") + popupHeightPx);
					} else {
						popupWidthPx = popupW;
						popupHeightPx = popupH;
					}

					RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(viewMainPopupContent.getLayoutParams());
					contentParams.width = popupWidthPx;
					contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					viewMainPopupContent.setLayoutParams(contentParams);
					viewMainPopupContent.requestLayout();
					
					if (this.isECommerce && StringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getIsDimmed())) {
						viewMainPopupDimmingLayout.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()),0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
								context.getResources().getDisplayMetrics()),0);
						mainPopupWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
						viewMainPopupRoundLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
					} else {
						int h = (int) Math.ceil(popupWidthPx * ratio);
						LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
						mainPopupWebView.setLayoutParams(p);
					}
					mainPopupWebView.requestLayout();
					
					tippingPopupWebview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
					tippingPopupWebview.requestLayout();

					new Handler().postDelayed(() -> loadTippingPopup(), 1000L);

					if (this.tippingPopupResource != null && tippingPopupWebview.getUrl() == null
							&& !this.tippingPopupResource.getUrl().equals("") && this.mainPopupResource == null) {
						Logger.w(TextDecoder.decode(""), StringDecoder.decode(""));
						return;
					}
					if (this.mainPopupResource != null && mainPopupWebView.getUrl() == null
							&& !this.mainPopupResource.getUrl().equals("")) {
						String baseUrl = this.getBaseUrl();
						mainPopupWebView.loadUrl(baseUrl + this.mainPopupResource.getUrl());
						Logger.w(TextDecoder.decode(""), StringDecoder.decode(""));
						return;
					}

					//팝업 애니메이션 처리
					TranslateAnimation anim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF,
							0.0f, TranslateAnimation.RELATIVE_TO_SELF,
							0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

					anim.setFillAfter(true);
					anim.setDuration(300);
					viewMainPopupContent.startAnimation(anim);

					if (originalContentParams == null) {
						originalContentParams = (RelativeLayout.LayoutParams) viewMainPopupContent.getLayoutParams();
					}

					int mainTimeLimit;
					if (this.mainPopupResource != null) {
						mainTimeLimit = this.mainPopupResource.getTimeLimit();
					} else {
						mainTimeLimit = 0;
					}

					if (this.mainPopupResource != null && mainTimeLimit != 0 && this.isECommerce) {
						isInitECView = true;
						popupTimeLimitHandler.postDelayed(() -> closeMainPopup(), mainTimeLimit * 1000L);
						// 남은 시간 카운트를 1초마다 표시
						for(int i = mainTimeLimit; i > 0; i--) {
							final int sec = i;
							popupTimeLimitHandler.postDelayed(() -> showPopupRemainCount(sec), (mainTimeLimit - i) * 1000L);
						}
						
						RelativeLayout.LayoutParams timeLimitContentParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT);
						timeLimitContentParams.setMargins(30, 0, 30, 0);
						viewMainPopupContent.setLayoutParams(timeLimitContentParams);
					} else if (this.tippingPopupResource != null && this.tippingPopupResource.getTimeLimit() != 0
							&& !this.isECommerce) {
						isInitTPView = true;
						popupTimeLimitHandler.postDelayed(() -> closeTippingPopup(), this.tippingPopupResource.getTimeLimit() * 1000L);
						for(int i = this.tippingPopupResource.getTimeLimit(); i > 0; i--) {
							final int sec = i;
							popupTimeLimitHandler.postDelayed(() -> showCloseRangeSeconds(sec), (this.tippingPopupResource.getTimeLimit() - i) * 1000L);
						}
						RelativeLayout.LayoutParams timeLimitContentParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT);

						timeLimitContentParams.setMargins(30, 0, 30, 0);
						viewMainPopupContent.setLayoutParams(timeLimitContentParams);
					} else {
						viewMainPopupContent.setLayoutParams(originalContentParams);
					}

					
					DebugLog.d(TextDecoder.decode("") + mainPopupWebView.getUrl());
					
					if (!isECPopupClosed || !isTpPopupClosed) {
						String currentLoadingUrl = getCurrentLoadingUrl();
						if (TextUtils.isEmpty(currentLoadingUrl) || !currentLoadingUrl.contains(StringDecoder.decode(""))) {
							Logger.i(TextDecoder.decode(""), StringDecoder.decode(""));
						}
					}
					DebugLog.d(TextDecoder.decode("") + isECommerce + isECPopupClosed + isTpPopupClosed
							+ isInitECView + isInitTPView);

					if ((!isECommerce && this.tippingPopupResource == null) 
							|| (isECommerce && isECPopupClosed) 
							|| (!isECommerce && isTpPopupClosed) 
							|| (!isECommerce && !isInitTPView) 
							|| (isECommerce && this.mainPopupResource == null) 
							|| (!isECommerce && this.tippingPopupResource.getUrl().equals("")) 
							|| (isECommerce && this.mainPopupResource.getUrl().equals(""))) {

						Logger.i(StringDecoder.decode(""), TextDecoder.decode(""));
						setVisibility(viewMainPopupLayout, View.GONE);
					}
				}

				DebugLog.d(StringDecoder.decode("") + mainPopupWebView.getUrl() + TextDecoder.decode("")
						+ isViewVisible(mainPopupWebView));
				DebugLog.d(StringDecoder.decode("") + tippingPopupWebview.getUrl() + TextDecoder.decode("")
						+ isViewVisible(tippingPopupWebview));
				// 팝업이 보이면 별도 스레드에서 웹로그 URL 호출
				if (isViewVisible(viewMainPopupLayout)) {
					String webLogUrl = this.mainPopupResource.getWebLogUrl();
					if (!TextUtils.isEmpty(webLogUrl)) {
						DebugLog.d(StringDecoder.decode("") + webLogUrl);
						String userAgent = ecWebView() == null ? ""
								: ecWebView().getSettings().getUserAgentString();
						new Thread(() -> sendWebLog(webLogUrl, userAgent)).start();
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 팝업데이터에서 시작, 종료, 이미지 정보를 받아서 shared에 저장.
			try {
				ClosePopupDataItem closePopupDataItem = this.mainPopupResource.getClosePopupDataItem();
				if (TextDecoder.decode("").equals(closePopupDataItem.getResult())) {
					SPUtil.setSharedPreference(context, StringDecoder.decode(""), closePopupDataItem.getStartDate());
					SPUtil.setSharedPreference(context, TextDecoder.decode(""), closePopupDataItem.getEndDate());

					ArrayList<ImageDataItem> arrImageDataItem = closePopupDataItem.getArrImageDataItem();
					ArrayList<String> tempImage = new ArrayList<>();
					ArrayList<String> tempImageSize = new ArrayList<>();
					ArrayList<String> tempImageURL = new ArrayList<>();
					for (int i = 0; i < arrImageDataItem.size(); i++) {
						if (StringDecoder.decode("").equalsIgnoreCase(arrImageDataItem.get(i).getFormat())) {
							tempImage.add(arrImageDataItem.get(i).getImage());
							tempImageSize.add(arrImageDataItem.get(i).getImageSize());
							tempImageURL.add(arrImageDataItem.get(i).getUrl());
						}
					}
					SPUtil.setSharedPreference(context, TextDecoder.decode(""), tempImage.toString());
					SPUtil.setSharedPreference(context, StringDecoder.decode(""), tempImageSize.toString());
					SPUtil.setSharedPreference(context, TextDecoder.decode(""), tempImageURL.toString());

				} else {
					SPUtil.setSharedPreference(context, StringDecoder.decode(""), "");
					SPUtil.setSharedPreference(context, TextDecoder.decode(""), "");
					SPUtil.setSharedPreference(context, StringDecoder.decode(""), "");
					SPUtil.setSharedPreference(context, TextDecoder.decode(""), "");
					SPUtil.setSharedPreference(context, StringDecoder.decode(""), "");
				}
			}catch (Exception e) {
				SPUtil.setSharedPreference(context, TextDecoder.decode(""), "");
				SPUtil.setSharedPreference(context, StringDecoder.decode(""), "");
				SPUtil.setSharedPreference(context, TextDecoder.decode(""), "");
				SPUtil.setSharedPreference(context, StringDecoder.decode(""), "");
				SPUtil.setSharedPreference(context, TextDecoder.decode(""), "");

			}

		}
	}
}
