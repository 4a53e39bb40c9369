/*
 * Runs a push-consent retry screen: the OK button, after an optional battery-optimization prompt,
 * and the Cancel or Back action both lead to applyPushSetting with true or false. applyPushSetting
 * stores the choice, the app version and several flags in shared preferences, then
 * registerPushDevice starts device registration. The registration callbacks, or an immediate true
 * return from the registration call, invoke sendAgreement to post the consent value. An HTTP
 * response to that post calls navigateNext, which opens a menu page or a direct link, or finishes
 * the activity; the agreeYn field carries the current choice between these steps.
 */
package com.zenridor.melrorixCnMobile.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.ServiceNavigator;

import java.io.IOException;

import app.util.PushConsentHelper;
import app.util.KeyValue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.databinding.IncAdvertiseAppPushBinding;
import ixnodex.osd.common.utils.OUtils;

public class AdvertiseAppPushRetryActivity extends Activity {

    /**
     * Request code for the battery settings screen; onActivityResult acts only when it sees this
     * value.
     */
    private static final int REQ_BATTERY_OPTIMIZE = 1234;

    /**
     * Both context and activity are set to this instance in onCreate, so they are null before it
     * runs.
     */
    private Context context;
    /**
     * Consent value string, overwritten by applyPushSetting and read by registerPushDevice and by
     * both registration callbacks through getAgreeYn.
     */
    private String agreeYn = PushConsentHelper.decodeString("");
    private Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;

        // Inflates the layout through data binding; the binding exposes the OK and Cancel buttons.
        IncAdvertiseAppPushBinding binding = DataBindingUtil.setContentView(this, R.layout.inc_advertise_app_push);
        // Argument order matters: bindButtons gives the first button the OK handler and the second
        // the Cancel handler.
        bindButtons(binding.btnOk, binding.btnCancel);
    }

    private void bindButtons(Button... buttons) {
        if (buttons != null && buttons.length >= 1) {
            buttons[0].setOnClickListener(v -> onOkClicked(v));
            buttons[1].setOnClickListener(v -> onCancelClicked(v));
        }
    }

    /**
     * Runs when the battery settings screen returns. On API 23 or later, if the app is still not
     * exempt from battery optimization, a boolean preference is set to true; push is then enabled
     * in either case, so declining the exemption does not block consent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_BATTERY_OPTIMIZE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager pm = (PowerManager) context.getSystemService(PushConsentHelper.decodeString(""));
                if (!pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
                    SPUtil.setSharedPreference(context, PushConsentHelper.decodeString(""), true);
                }
            }
            applyPushSetting(true);
        }
    }

    /**
     * Back is treated as declining consent: it calls applyPushSetting(false) and never calls the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        applyPushSetting(false);
    }

    /**
     * Picks one of two consent strings by enable, shows a toast for the choice, and writes the
     * string, the enable flag, a true flag and the current app version to preferences before
     * starting registration. Example: Cancel passes false, so the false-branch string becomes
     * agreeYn and the enable preference is stored as false.
     */
    private void applyPushSetting(boolean enable) {
        agreeYn = enable ? PushConsentHelper.decodeString("") : PushConsentHelper.decodeString("");
        OUtils.showPushToastCN(context, enable);
        SPUtil.setSharedPreference(context, PushConsentHelper.decodeString(""), agreeYn);
        SPUtil.setSharedPreference(activity, PushConsentHelper.decodeString(""), enable);
        SPUtil.setSharedPreference(activity, PushConsentHelper.decodeString(""), true);
        String curVersion = ECUtil.getAppVersion(activity);
        SPUtil.setSharedPreference(activity, PushConsentHelper.decodeString(""), curVersion);
        registerPushDevice();
    }

    /**
     * Sets a flag, then routes. If the boolean preference (default false) is unset, a page under
     * ecBasePathUrl opens and the method returns without finishing this activity. Otherwise the
     * stored direct link is checked: a matching service URL opens it directly, again without
     * finish; a non-empty link that ServiceNavigator handles finishes the activity; every other
     * case finishes it at the end.
     */
    private void navigateNext() {
        SPUtil.setSharedPreference(activity, PushConsentHelper.decodeString(""), true);
        if (!ECPreferences.getValue(context, PushConsentHelper.decodeString(""), false)) {
            NavigationManager.QuickMenuEC(activity, true, ECConstants.uriManager.ecBasePathUrl() + PushConsentHelper.decodeString(""), "");
            return;
        } else {
            String directUrl = OApplication.getInstance().getDirectLinkUrl();
            String serviceUrl = CommonServiceNavigator.checkGoOtherServiceUrl(directUrl);
            if (PushConsentHelper.decodeString("").equals(serviceUrl)) {
                NavigationManager.QuickMenuEC(activity, true, directUrl, "");
                return;
            } else if (!TextUtils.isEmpty(directUrl)) {
                if (ServiceNavigator.checkGoOtherServiceUrl(activity, "", directUrl)) {
                    activity.finish();
                    return;
                }
            }
        }
        activity.finish();
    }

    /**
     * On API 23 or later, an app not yet exempt from battery optimization gets a non-cancelable
     * dialog whose only button opens the settings screen, with the result handled in
     * onActivityResult. Exempt apps, and devices below API 23, enable push at once.
     */
    private void checkBatteryOptimization(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String pkg = context.getPackageName();
            PowerManager pm = (PowerManager) context.getSystemService(PushConsentHelper.decodeString(""));
            if (!pm.isIgnoringBatteryOptimizations(pkg)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setPositiveButton(getString(R.string.button_ok),
                        (dialog, id) -> openBatterySettings(pkg, dialog, id));
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.battery_optimize_agree));
                builder.show();
            } else {
                applyPushSetting(true);
            }
        } else {
            applyPushSetting(true);
        }
    }

    /**
     * Sets a flag, logs the consent value and package name, then asks RetrofitUtil to register the
     * device. The response and failure callbacks each send the agreement with the current agreeYn,
     * and a true return value from the registration call sends it right away.
     */
    private void registerPushDevice() {
        SPUtil.setSharedPreference(activity, PushConsentHelper.decodeString(""), true);
        DebugLog.pd(PushConsentHelper.decodeString("") + agreeYn);
        DebugLog.pd(PushConsentHelper.decodeString("") + activity.getPackageName());
        if (RetrofitUtil.fnCallBackPushDeviceRegistCN(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                updateAgreeYn(AdvertiseAppPushRetryActivity.this, getAgreeYn(AdvertiseAppPushRetryActivity.this));
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable throwable) {
                updateAgreeYn(AdvertiseAppPushRetryActivity.this, getAgreeYn(AdvertiseAppPushRetryActivity.this));
            }
        })) {
            sendAgreement(agreeYn);
        }
    }

    /**
     * Posts agreeYn for the CN app id asynchronously. On an HTTP success whose result code passes
     * isResultSuccess, the value and a second flag are saved; non-2xx responses only log the error
     * body. Both of these HTTP outcomes lead to navigateNext.
     */
    private void sendAgreement(String agreeYn) {
        SPUtil.setSharedPreference(context, PushConsentHelper.decodeString(""), true);
        Call<ResultVO> call = RetrofitUtil.updateAgree(context, agreeYn, ECConstants.APP_ID_CN);
        call.enqueue(new Callback<ResultVO>() {
            @Override
            public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ResultVO result = response.body();
                        DebugLog.pd(PushConsentHelper.decodeString("") + result.toString());
                        String resultCode = result.getResultCode();
                        if (RetrofitUtil.isResultSuccess(resultCode)) {
                            DebugLog.pd(KeyValue.decodeXor(""));
                            SPUtil.setSharedPreference(getActivityContext(AdvertiseAppPushRetryActivity.this), PushConsentHelper.decodeString(""), agreeYn);
                            SPUtil.setSharedPreference(getActivityContext(AdvertiseAppPushRetryActivity.this), KeyValue.decodeXor(""), true);
                        }
                    }
                } else {
                    try {
                        if (response.errorBody() != null)
                            DebugLog.pd(PushConsentHelper.decodeString("") + response.errorBody().source().readUtf8());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                checkNavigate(AdvertiseAppPushRetryActivity.this);
            }

            // A network or conversion failure only logs the message and stack trace; navigateNext
            // is reached only from onResponse.
            @Override
            public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                DebugLog.pd(KeyValue.decodeXor("") + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Reads the field at call time, so a callback gets the value set by the most recent
     * applyPushSetting.
     */
    public static String getAgreeYn(AdvertiseAppPushRetryActivity activity) {
        return activity.agreeYn;
    }

    public static Context getActivityContext(AdvertiseAppPushRetryActivity activity) {
        return activity.context;
    }

    /**
     * Delegates to navigateNext on the given instance.
     */
    public static void checkNavigate(AdvertiseAppPushRetryActivity activity) {
        activity.navigateNext();
    }

    /**
     * Does not change the field; it posts the given value through sendAgreement.
     */
    public static void updateAgreeYn(AdvertiseAppPushRetryActivity activity, String agreeYn) {
        activity.sendAgreement(agreeYn);
    }

    /**
     * Dismisses the dialog, then starts the settings intent built from a decoded action and a
     * decoded URI prefix followed by the package name, expecting a result under
     * REQ_BATTERY_OPTIMIZE.
     */
    private void openBatterySettings(String pkg, DialogInterface dialog, int id) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(PushConsentHelper.decodeString(""));
        intent.setData(Uri.parse(PushConsentHelper.decodeString("") + pkg));
        startActivityForResult(intent, REQ_BATTERY_OPTIMIZE);
    }

    /**
     * OK goes through the battery check before push is enabled.
     */
    private void onOkClicked(View v) {
        checkBatteryOptimization(context);
    }

    /**
     * Cancel declines consent the same way Back does.
     */
    private void onCancelClicked(View v) {
        applyPushSetting(false);
    }
}
