/*
 * Start screen of the diagnosis test. It closes with a login warning unless a login uid can be
 * restored from the arguments. The start button checks one permission, asking for it with request
 * code 23 when missing, and once it is granted fetches colour info. A usable question list opens
 * FragmentDT02Camera with that list and closes this screen; any other result only shows a toast.
 */
package com.zenridor.beauty;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import app.util.Option;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfDTListVO;

import app.util.KeyValue2;
public class FragmentDT01Start extends FragmentDT00Base implements View.OnClickListener {

	/**
	 * Captured in onLayoutCreate before the login check and reused by the network callbacks.
	 */
	public Context hostContext;

	@Override
	public int getLayoutId() {
		return R.layout.bf_frag_dt01start;
	}

	@Override
	public void onLayoutCreate() {
		super.onLayoutCreate();

		hostContext = getContext();
		if (!restoreLoginUid()) {
			CmDialog.showToast(hostContext, R.string.msg_login_warning);
			finishFragment();
			return;
		}

		// Replaces the base class's back listener, so back here finishes at once without the
		// cancel dialog.
		findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
		findViewById(R.id.dt_btn_start).setOnClickListener(this);
	}

	private void requestColorInfo() {
		// A null body, an empty question list or a list failing isQuestionSize each show the story
		// warning; a network failure shows the API failure toast.
		RetrofitUtils.getDTColorInfo(getContext(), new BfnRetrofitMap(hostContext), new BfnRetrofitCallbackListener<BfDTListVO>() {
			@Override
			public void onResponse(Call<BfDTListVO> call, Response<BfDTListVO> response) {
				BfDTListVO vo = response.body();
				if (null != vo && !vo.isQuestionEmpty()) {
					if (vo.isQuestionSize()) {
						Intent intent = new Intent(hostContext, FragmentDT02Camera.class);
						intent.putExtra(Option.decodeXor(""), vo);
						startFragment(intent);
						// closeFragment posts its finish, so the camera fragment is started before
						// this one closes.
						closeFragment();
					} else {
						CmDialog.showToast(hostContext, R.string.msg_story_warning);
					}
				} else {
					CmDialog.showToast(hostContext, R.string.msg_story_warning);
				}
			}

			@Override
			public void onfail(Call<BfDTListVO> call, Throwable t) {
				CmDialog.showToast(hostContext, R.string.msg_api_fail);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dt_btn_start) {
			// The permission is asked for only when missing; otherwise the request goes out
			// immediately.
			if (ContextCompat.checkSelfPermission(hostContext, KeyValue2.decodeXor("")) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{KeyValue2.decodeXor("")}, 23);
			} else {
				requestColorInfo();
			}
			return;
		}
		if (id == R.id.btn_bf_posting_back) {
			finishFragment();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 23:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					requestColorInfo();
				}
				break;
		}
	}

	@Override
	public void onLayoutDestroy() {
	}
}
