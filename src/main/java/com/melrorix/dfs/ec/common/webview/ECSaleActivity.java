/*
 * Base Activity whose context is rebuilt from the base context's current configuration, with
 * default hooks for subclasses: getActivityType returns 0 and every other hook does nothing until
 * overridden.
 */
package com.melrorix.dfs.ec.common.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public abstract class ECSaleActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
		// createConfigurationContext exists only from API 17; older versions fall back to the
		// application context.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			super.attachBaseContext(newBase.createConfigurationContext(newBase.getResources().getConfiguration()));
		} else {
			super.attachBaseContext(newBase.getApplicationContext());
		}
    }

    public ECSaleActivity() {
		super();
	}

	public int getActivityType() {
		return 0;
	}

	public void startLoadingSpinner() {
	}

	public void stopLoadingSpinner() {
	}

	public void goToECView() {
	}

	public void goToWholesaleView() {
	}

	public void setExchangeRate() {
	}

	public void isECWebGnbVisible(boolean show) {
	}

	public void showSRewardsActivity(String url)
	{
	}

	public void hideBottomMenu()
	{
	}

	public void snsLogin(String snsUser)
	{
	}
}
