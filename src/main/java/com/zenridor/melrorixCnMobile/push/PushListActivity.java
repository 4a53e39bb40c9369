/*
 * Fetches the user's push notification history through Retrofit and shows it in a RecyclerView, or
 * shows an empty-state view instead. onCreate inflates the binding and then requests the first
 * page. On a good first page it builds the adapter and installs two listeners. The click listener
 * sends an open confirmation for the tapped item when its open flag matches, and then forwards the
 * item's link to the EC activity. The scroll listener asks for further pages when the bottom is
 * reached. The shared fields adapter, currentPage and hasMorePages tie the first-page and
 * later-page callbacks together.
 */
package com.zenridor.melrorixCnMobile.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.recyclerview.BaseRecyclerviewAdapter;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.databinding.IncPushNotifiedBinding;
import com.zenridor.melrorixCnMobile.util.LoginDTO;

import java.util.ArrayList;
import java.util.List;

import app.util.ModeConstants;
import app.util.Option;
import app.util.PushRegistrar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.pushrecycler.PushListRecyclerviewAdapterR;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.PushListVO;
import ixnodex.common.retrofit.vo.PushVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class PushListActivity extends Activity implements View.OnClickListener {

	/**
	 * Created only after a successful, non-empty first page; loadPage appends to it and the click
	 * handler reads items from it by position.
	 */
	private PushListRecyclerviewAdapterR adapter;
	private Context context;
	private IncPushNotifiedBinding binding;

	public List<PushVO> pushList = new ArrayList<PushVO>();
	/**
	 * Kept as a string but parsed with Integer.valueOf and incremented before each later page
	 * request, so it must hold decimal digits or that parse throws NumberFormatException.
	 */
	private String currentPage = LoginDTO.decodeXor("");
	/**
	 * Only ever set to false, by loadPage on an empty list, a non-matching result code, an HTTP
	 * error or a network failure; after that no more pages are requested while this activity
	 * lives.
	 */
	private boolean hasMorePages = true;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The binding must exist before loadFirstPage, because its callbacks write to the
		// RecyclerView and the empty view.
		binding = DataBindingUtil.setContentView(this, R.layout.inc_push_notified);
		context = PushListActivity.this;

		loadFirstPage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				DebugLog.d(LoginDTO.decodeXor(""));
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
				return false;
		}

		// the key is passed on, but the event is never reported as handled
		super.onKeyDown(keyCode, event);
		return false;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.push_settiing_navi_back_imagebutton:
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
				break;
		}
	}

	/**
	 * Requests ECConstants.FIRST_APP_PAGE directly rather than currentPage; currentPage only
	 * drives the later requests made from the scroll listener.
	 */
	private void loadFirstPage() {
		String pageNumber = ECConstants.FIRST_APP_PAGE;

		Call<PushListVO> call = RetrofitUtil.selectTPingPushList(context, ECConstants.PUSH_SERVICE_CODE_CN, ECConstants.APP_ID_CN, pageNumber);
		call.enqueue(new Callback<PushListVO>() {
			@SuppressLint("NewApi")
			@Override
			public void onResponse(Call<PushListVO> call, Response<PushListVO> response) {
				// Both callbacks dismiss the progress dialog, so it closes on every outcome.
				OProgressDialogManager.getInstance().dismiss(context);

				if(response.isSuccessful()) {
					// A non-matching result code is only logged, and both the list and the empty
					// view keep whatever visibility the layout gave them.
					if (!ModeConstants.decode("").equals(response.body().getResultCode())) {
						DebugLog.d(LoginDTO.decodeXor("") + response.body().getResultCode());
						DebugLog.d(ModeConstants.decode("") + response.body().getResultMsg());
					} else {
						DebugLog.d(LoginDTO.decodeXor(""));
						DebugLog.d(ModeConstants.decode("") + response.body().toString());

						List<PushVO> getPushVOList = response.body().getPushVOList();

						// PUSH 리스트가 하나라도 있으면
						if (getPushVOList != null && getPushVOList.size() >= 1) {
							setListVisible(true);
						}
						else {
							// Returning here means no adapter and no scroll listener are set, so
							// an empty first page also disables paging.
							setListVisible(false);
							return;
						}

						adapter = new PushListRecyclerviewAdapterR(PushListActivity.this, getPushVOList);

						adapter.setOnItemClickListener(new BaseRecyclerviewAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {

								PushVO item = adapter.getItem(position);

								String pushSeq = item.getPushSeq();
								String pushMobileSeq = item.getPushMobileSeq();

								DebugLog.d(LoginDTO.decodeXor("") + pushSeq);


								// The confirmation is sent asynchronously and does not hold up the
								// launch below, so its reply may arrive after launchEcActivity has
								// already finished this activity.
								if (LoginDTO.decodeXor("").equals(item.getOpenYN())) {
									Call<ResultVO> call = RetrofitUtil.pushOpenConfirm(PushListActivity.this, pushSeq, pushMobileSeq, ECConstants.APP_ID_CN);
									call.enqueue(new Callback<ResultVO>() {

										@Override
										public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
											if (response.isSuccessful()) {
												if (!PushRegistrar.decode("").equals(response.body().getResultCode())) {

													DebugLog.d(LoginDTO.decodeXor("") + response.body().getResultCode());
													DebugLog.d(PushRegistrar.decode("") + response.body().getResultMsg());
												} else {
													DebugLog.d(LoginDTO.decodeXor(""));

													// view is the tapped row, so only that row's unread
													// badge is hidden.
													view.findViewById(R.id.push_badge).setVisibility(View.GONE);
												}
											} else {
												DebugLog.d(PushRegistrar.decode(""));
											}
										}

										@Override
										public void onFailure(Call<ResultVO> call, Throwable t) {
											DebugLog.d(LoginDTO.decodeXor(""));
											t.printStackTrace();
										}
									});
								}

								DebugLog.d(LoginDTO.decodeXor("") + item.getLinkURL());
								launchEcActivity(item.getLinkURL());

							}
						});

						// set adapter
						binding.notifiedRecyclerview.setLayoutManager(new LinearLayoutManager(PushListActivity.this, LinearLayoutManager.VERTICAL, false));
						binding.notifiedRecyclerview.setAdapter(adapter);

						// Installed only after the adapter is set, which guarantees that adapter
						// is non-null whenever loadPage appends to it.
						binding.notifiedRecyclerview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
							@Override
							public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

								// canScrollVertically(-1) false means the list is at the top,
								// which is only logged; canScrollVertically(1) false means the
								// bottom, which requests the next page. For example, if
								// currentPage holds "3", it becomes "4" and page 4 is fetched.
								if (!binding.notifiedRecyclerview.canScrollVertically(-1)) {
									DebugLog.d(LoginDTO.decodeXor(""));

								} else if (!binding.notifiedRecyclerview.canScrollVertically(1)) {

									if (hasMorePages) {
										currentPage = String.valueOf(Integer.valueOf(currentPage) + 1);

										loadPage(currentPage);
									}
								}
							}
						});
					}
				} else {
					DebugLog.d(LoginDTO.decodeXor(""));
					setListVisible(false);
				}
			}

			@Override
			public void onFailure(Call<PushListVO> call, Throwable t) {
				OProgressDialogManager.getInstance().dismiss(context);
				DebugLog.d(LoginDTO.decodeXor(""));
				setListVisible(false);
			}
		});
	}

	private void loadPage(String pageNumber) {

		Call<PushListVO> call = RetrofitUtil.selectTPingPushList(context, ECConstants.PUSH_SERVICE_CODE_CN, ECConstants.APP_ID_CN, pageNumber);
		call.enqueue(new Callback<PushListVO>() {
			@SuppressLint("NewApi")
			@Override
			public void onResponse(Call<PushListVO> call, Response<PushListVO> response) {
				OProgressDialogManager.getInstance().dismiss(context);

				if(response.isSuccessful()) {
					DebugLog.d(LoginDTO.decodeXor("") + response.body().toString());

					List<PushVO> getPushVOList = response.body().getPushVOList();

					// PUSH 리스트가 하나라도 있으면
					if(getPushVOList != null && getPushVOList.size() >= 1) {
						if (Option.decodeXor("").equals(response.body().getResultCode())) {

							DebugLog.d(LoginDTO.decodeXor("") + pageNumber);

							// New items are appended to the existing adapter rather than replacing
							// the list.
							adapter.addItems(getPushVOList);

						} else {
							hasMorePages = false;
						}
					}
					else {
						hasMorePages = false;
					}
				}
				else {
					hasMorePages = false;
				}

			}

			@Override
			public void onFailure(Call<PushListVO> call, Throwable t) {
				OProgressDialogManager.getInstance().dismiss(context);
				DebugLog.d(Option.decodeXor(""));
				hasMorePages = false;
			}
		});
	}

	private void launchEcActivity(String linkURL) {
		try {
			// The action string comes from ActionManager.ecaction, and
			// FLAG_ACTIVITY_REORDER_TO_FRONT brings a running instance of the target forward
			// instead of stacking a new one.
			Intent i = new Intent(ActionManager.ecaction(context));
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			i.putExtra(LoginDTO.decodeXor(""), 1);

			// The link URL and the service code travel together in one nested Bundle, stored as a
			// single extra.
			Bundle extra = new Bundle();
			extra.putString(LoginDTO.decodeXor(""), linkURL);
			extra.putString(LoginDTO.decodeXor(""), ECConstants.PUSH_SERVICE_CODE_CN);
			i.putExtra(LoginDTO.decodeXor(""), extra);

			startActivity(i);
		} catch (Exception e) {
		}

		// Any exception while building or starting the intent is ignored, and finish() still runs,
		// so this screen closes either way.
		finish();
	}

	private void setListVisible(boolean b) {

		DebugLog.d(LoginDTO.decodeXor("") + b);

		// The two views always get opposite visibility: true shows the list and hides the empty
		// view, and false does the reverse.
		int rv = b ? View.VISIBLE : View.GONE;
		int tv = b ? View.GONE : View.VISIBLE;

		binding.notifiedRecyclerview.setVisibility(rv);
		binding.imptyNotified.setVisibility(tv);
	}
}
