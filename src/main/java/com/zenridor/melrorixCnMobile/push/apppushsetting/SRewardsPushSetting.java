/*
 * An Android activity that shows push-notification on/off buttons, keyed by category code, and
 * keeps them in step with a remote setting service reached through RetrofitUtil. onCreate maps
 * each code to its button in mBtns, gives every button a default state in the mCateRecive cache,
 * then calls loadCategories, whose reply writes each returned category's flag. A click in onClick
 * picks a code and calls updateCategoryReceive. That call redraws the button at once, leaves the
 * cache alone and disables the button. Only a successful reply writes the new flag to the cache;
 * on any failure the button is redrawn from the cached value.
 */
package com.zenridor.melrorixCnMobile.push.apppushsetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.databinding.IncNewSrewardsPushSettingBinding;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.util.AppModels;
import app.util.UrlUtil;
import app.util.Option;
import app.util.SpinnerHelper;
import app.util.DialogHelper;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.CateVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class SRewardsPushSetting extends Activity implements View.OnClickListener {
	private IncNewSrewardsPushSettingBinding mBinding;

	/**
	 * Cache of each category code's last confirmed receive flag. Uncached redraws never write
	 * here, so it still holds the value from before a pending request, which is what a failed
	 * request restores.
	 */
	private Map<String, String> mCateRecive;
	/**
	 * Code-to-button map that updateCategoryView uses to find the button it redraws.
	 */
	private Map<String, ImageButton> mBtns;

	private Context ctx;

	private final String CATE_ALL = SpinnerHelper
			.decode("");

	private final String RECEIVE_Y = DialogHelper
			.xorString("");
	private final String RECEIVE_N = SpinnerHelper.decode("");
	private final String CATE_BENEFITS = DialogHelper
			.xorString("");
	private final String CATE_POINTS = SpinnerHelper.decode("");

	/**
	 * The four per-category codes that the aggregate paths loop over. The aggregate button's code
	 * is not in this array.
	 */
	private final String[] mCate = { DialogHelper.xorString(""),
			SpinnerHelper.decode(""), DialogHelper.xorString(""),
			SpinnerHelper.decode("") };

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		String caCode;
		switch (v.getId()) {
		case R.id.srw_push_all_btn: {
			// The aggregate button's target is taken from the value cached under its own code
			// rather than from the individual categories.
			String sRecive = SpinnerHelper.decode("").equals(
					mCateRecive.get(DialogHelper.xorString(""))) ? SpinnerHelper.decode("")
					: DialogHelper.xorString("");
			updateCategoryReceive(SpinnerHelper.decode(""), sRecive);
			return;
		}
		case R.id.srw_benefits_btn:
			caCode = SpinnerHelper.decode("");
			break;
		case R.id.srw_points_btn:
			caCode = DialogHelper.xorString("");
			break;
		case R.id.srw_events_btn:
			caCode = SpinnerHelper.decode("");
			break;
		case R.id.srw_change_noti_btn:
			caCode = DialogHelper.xorString("");
			break;
		case R.id.app_settiing_navi_back_imagebutton: {
			finish();
			overridePendingTransition(R.anim.anim_alpha100,
					R.anim.slide_out_to_right);
			return;
		}

		default:
			return;
		}
		// toggle the selected category
		updateCategoryReceive(
				caCode,
				DialogHelper.xorString("").equals(mCateRecive.get(caCode)) ? SpinnerHelper.decode("")
						: DialogHelper.xorString(""));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mBinding = DataBindingUtil.setContentView(this,
				R.layout.inc_new_srewards_push_setting);

		ctx = this;

		mCateRecive = new ArrayMap<String, String>();
		mBtns = new ArrayMap<String, ImageButton>();
		// Buttons must be in mBtns before refreshCategories runs, because every redraw looks its
		// button up there.
		bindButtons();
		refreshCategories();

		// The defaults set just above stay on screen until this asynchronous load replies.
		loadCategories();
	}

	private void bindButtons() {
		mBtns.put(DialogHelper.xorString(""), mBinding.srwPushAllBtn);
		mBtns.put(SpinnerHelper.decode(""), mBinding.srwChangeNotiBtn);
		mBtns.put(DialogHelper.xorString(""), mBinding.srwBenefitsBtn);
		mBtns.put(SpinnerHelper.decode(""), mBinding.srwPointsBtn);
		mBtns.put(DialogHelper.xorString(""), mBinding.srwEventsBtn);
	}

	private void refreshCategories() {
		for (String cate : mCate) {
			setCategoryState(cate, SpinnerHelper.decode(""));
		}
		setCategoryState(DialogHelper.xorString(""), SpinnerHelper.decode(""));
	}

	/**
	 * Redraws from the cache and writes the same value back with caching on, which also makes the
	 * buttons clickable again. With isAllSync it also restores the four codes in mCate.
	 */
	private void refreshCategory(String caCode, boolean isAllSync) {
		updateCategoryView(caCode, mCateRecive.get(caCode), true);
		if (isAllSync) {
			for (String cate : mCate) {
				updateCategoryView(cate, mCateRecive.get(cate), true);
			}
		}
	}

	private void setCategoryState(String caCode, String receiveYN) {
		updateCategoryView(caCode, receiveYN, true);
	}

	/**
	 * Only a cached value equal to the compared string clears the flag. A missing entry gives
	 * null, which never matches, so a category absent from the cache still counts as received.
	 */
	private void syncPushAllButton() {
		boolean isAllReceived = true;
		for (String cate : mCate) {
			String sReceive = mCateRecive.get(cate);
			if (SpinnerHelper.decode("").equals(sReceive)) {
				isAllReceived = false;
				break;
			}
		}

		if (isAllReceived) {
			setCategoryState(DialogHelper.xorString(""), SpinnerHelper.decode(""));
		} else {
			setCategoryState(DialogHelper.xorString(""), SpinnerHelper.decode(""));
		}
	}

	private void updateAllCategoryViews(String receiveYN, boolean isCaching) {
		for (String caCode : mCate) {
			updateCategoryView(caCode, receiveYN, isCaching);
		}
	}

	/**
	 * With isCaching false the cache is left alone and the button is made unclickable. This is how
	 * a button stays disabled while its request is pending. A code with no button in mBtns still
	 * reaches the cache when caching is on; the lookup then throws, and the empty catch swallows
	 * it.
	 */
	private void updateCategoryView(String caCode, String receiveYN,
			boolean isCaching) {
		if (isCaching) {
			mCateRecive.put(caCode, receiveYN);
		}

		try {
			int rid = DialogHelper.xorString("").equals(receiveYN) ? R.drawable.push_on
					: R.drawable.push_off;
			mBtns.get(caCode).setImageResource(rid);
			mBtns.get(caCode).setClickable(isCaching);
		} catch (Exception e) {
		}
	}

	public void updateCategoryReceive(final String caCode, final String receive) {

		// For a matching code, all four mCate buttons and this code's own button are redrawn and
		// disabled together. Any other code touches only its own button.
		if (DialogHelper.xorString("").equals(caCode)) {
			updateAllCategoryViews(receive, false);
			updateCategoryView(caCode, receive, false);
		}

		else {
			updateCategoryView(caCode, receive, false);
		}

		RetrofitUtil.updateTpingSetting(ctx, caCode, receive,
				ECConstants.APP_ID_CN, new RetrofitCallbackListener<ResultVO>() {
					@Override
					public void onfail(Call<ResultVO> call, Throwable t) {

						ECCommDialog.failNetwrokDialog(ctx, R.drawable.small_icon);
						// The cache still holds the flag from before the request, so this puts the
						// button back to its earlier state and makes it clickable again.
						refreshCategory(caCode, UrlUtil.decodeXor("").equals(caCode));

						DebugLog.d(Option.decodeXor(""));
					}

					@Override
					public void onResponse(Call<ResultVO> call,
							Response<ResultVO> response) {

						if (response.isSuccessful()) {

							DebugLog.d(UrlUtil.decodeXor(""));

							DebugLog.d(new StringBuilder().insert(0, Option.decodeXor("")).append( response.body().toString()).toString());

							String sMessage = null;

							String sResultCode = response.body()
									.getResultCode();
							DebugLog.d(new StringBuilder().insert(0, UrlUtil.decodeXor("")).append( sResultCode).toString());

							if (Option.decodeXor("")
									.equals(sResultCode)) {
								// success
								DebugLog.d(UrlUtil.decodeXor(""));
								// The cache is written only here, after the result code matches.
								// The aggregate case then copies the value to all four categories;
								// a single-category change instead recomputes the aggregate
								// button.
								setCategoryState(caCode, receive);
								if (Option.decodeXor("")
										.equals(caCode)) {
									updateAllCategoryViews(receive, true);
								} else {
									syncPushAllButton();
								}
							} else {
								// Two known result codes each pick their own message. Any other
								// code falls back to a generic message, which the alert below
								// shows after the button is rolled back.
								if (UrlUtil.decodeXor("").equals(sResultCode)) {
									sMessage = Option.decodeXor("");
								} else if (UrlUtil.decodeXor("").equals(
										sResultCode)) {
									sMessage = Option.decodeXor("");
								} else {
									sMessage = UrlUtil.decodeXor("");
								}

								DebugLog.d(new StringBuilder().insert(0, Option.decodeXor("")).append( sMessage).append(UrlUtil.decodeXor("")).toString());

								refreshCategory(caCode, Option.decodeXor("").equals(caCode));

								ECCommDialog.fnAlertDialog(ctx,
										R.drawable.small_icon, sMessage);
							}


							}else {
								// error occured
								DebugLog.d(UrlUtil.decodeXor(""));

								ECCommDialog.failNetwrokDialog(ctx,
										R.drawable.small_icon);
								// A non-2xx reply is handled like a network failure: dialog,
								// rollback, then the error body is logged. A read IOException is
								// only printed.
								refreshCategory(caCode, Option.decodeXor("").equals(caCode));
								try {
									DebugLog.d(new StringBuilder().insert(0, UrlUtil.decodeXor("")).append( response.errorBody().source().readUtf8()).toString());
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
					}


				});
	}

	public void loadCategories() {
		RetrofitUtil.selectTipPingCateList(ctx,
				ECConstants.PUSH_SREWARDS_SERVICE_CODE_CN, ECConstants.APP_ID_CN,
				new RetrofitCallbackListener<CateListVO>() {
					@Override
					public void onfail(Call<CateListVO> call, Throwable t) {
						// hide loader
						OProgressDialogManager.getInstance().dismiss(ctx);
						ECCommDialog.failNetwrokDialog(ctx,
								R.drawable.small_icon);
						DebugLog.d(AppModels.xorDecode(""));
					}

					@Override
					public void onResponse(Call<CateListVO> call,
							Response<CateListVO> response) {

						if (response.isSuccessful()) {
							DebugLog.d(Option.decodeXor(""));

							DebugLog.d(new StringBuilder().insert(0, AppModels.xorDecode("")).append( response.body().toString()).toString());


							if (Option.decodeXor("").equals
									(response.body().getResultCode())) {

								List<CateVO> caList = response.body()
										.getMsgList();
								// A null or empty list ends the load early with the progress
								// dialog dismissed. The buttons keep the defaults set in onCreate.
								if(caList != null && caList.size() >= 1) {
									DebugLog.d(new StringBuilder().insert(0, Option.decodeXor("")).append( response.body().toString()).toString());


									// Each returned category is cached and redrawn clickable.
									// syncPushAllButton then runs once, after every category has
									// been written.
									for (CateVO cate : caList) {
										DebugLog.d(new StringBuilder().insert(0, AppModels.xorDecode("")).append( cate.getCaCode()).toString());
										DebugLog.d(new StringBuilder().insert(0, Option.decodeXor("")).append( cate.getReceiveYN()).toString());
										setCategoryState(cate.getCaCode(),
												cate.getReceiveYN());
									}
									syncPushAllButton();
								}


								else {
									DebugLog.d(AppModels.xorDecode(""));
									OProgressDialogManager.getInstance().dismiss(ctx);
									ECCommDialog.failNetwrokDialog(ctx,
											R.drawable.small_icon);
									return;
								}
							} else {
								ECCommDialog.failNetwrokDialog(ctx,
										R.drawable.small_icon);
								return;
							}
						} else {
							DebugLog.d(AppModels.xorDecode(""));

							ECCommDialog.failNetwrokDialog(ctx,
									R.drawable.small_icon);

							try {
								DebugLog.d(new StringBuilder().insert(0, Option.decodeXor("")).append( response.errorBody().source().readUtf8()).toString());
							} catch (IOException e) {
								e.printStackTrace();
							}
						}


							// Reached after a successful list load and after a non-2xx reply; the
							// early returns above skip it.
							OProgressDialogManager.getInstance().dismiss(ctx);
					}




				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.anim_alpha100,
					R.anim.slide_out_to_right);
			break;
		default:
			super.onKeyDown(keyCode, event);
		}
		// The back key closes the activity with the same slide-out animation as the on-screen back
		// button. For other keys, super.onKeyDown is called, but its result is dropped and false
		// is returned.
		return false;
	}

}
