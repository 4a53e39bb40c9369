/*
 * Shows a four-page, non-swipeable ViewPager of permission and terms pages, then finishes with a
 * result code. onCreate binds the layout and installs a PageAdapter whose page 0 is a
 * PermissionGuideFragment and pages 1 to 3 are TermsAgreementFragments. setCurrentPage and
 * finishWithResult are public entry points for moving the pager and ending the flow, and the back
 * key is routed to the current page's own onBack.
 */
package com.zenridor.melrorixCnMobile.permission;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import com.zenridor.melrorixCnMobile.util.LoginDTO;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.SplashActivity;

import internal.PermissionGuideFragment;
import internal.TermsAgreementFragment;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.databinding.ActivityPermissionCheckBinding;

public class PermissionCheckActivity extends AppCompatActivity {

	public ActivityPermissionCheckBinding binding;
	public Fragment fragment = new Fragment();

	/**
	 * view Pager 의 현재 페이지 항목을 설정한다.
	 * @param page 이동할 페이지
	 */
	public void setCurrentPage(int page) {
		// Expects an index from 0 to 3, as counted by PageAdapter.
		binding.viewPager.setCurrentItem(page);
	}

	/**
	 * 종료하면서 결과를 돌려준다.
	 * @param result 결과 코드
	 */
	public void finishWithResult(int result) {
		// The result Intent is addressed to SplashActivity and carries no extras, so the caller
		// learns the outcome only from the result code.
		Intent resultIntent = new Intent(this, SplashActivity.class);
		setResult(result, resultIntent);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		DebugLog.d(LoginDTO.decodeXor(""));
		DebugLog.d(LoginDTO.decodeXor("") + binding.viewPager.getCurrentItem());

		// 현재 아이템에 대한 정보를 받아온다.
		int currentPageIdx = binding.viewPager.getCurrentItem();
		// On page 0 or 1 back goes to the fragment's onBack; on pages 2 and 3 no case matches and
		// nothing happens, since the default back behaviour is never called.
		switch (currentPageIdx) {
			case 0:
				// fragment 0 의 back을 호출한다.
				PermissionGuideFragment guideFragment = (PermissionGuideFragment)binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
				if (guideFragment != null) {
					guideFragment.onBack();
					return;
				}
				break;

			case 1:
				// service 약관 설정에 관한 프래그먼트
				TermsAgreementFragment fragmentService = (TermsAgreementFragment)binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
				if (fragmentService != null) {
					fragmentService.onBack(false);
					return;
				}
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_permission_check);

		binding.viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
		// With swiping off, pages change only through code such as setCurrentPage.
		binding.viewPager.setSwipeAble(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private class PageAdapter extends FragmentPagerAdapter {

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 gets the guide page and 1 to 9 a terms page; others give null, though
			// getCount keeps positions within 0 to 3.
			if (position >= 0 && position <= 9) {
				if (position !=0) {
					return new TermsAgreementFragment();
				} else {
					return new PermissionGuideFragment();
				}
			}
			else
				return null;
		}

		@Override
		public int getCount() {
			// Four pages: indices 0 to 3.
			return 4;
		}
	}
}
