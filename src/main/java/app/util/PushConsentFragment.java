/*
 * Push-consent screen fragment. Its OK button may first route the user through a
 * battery-optimization prompt and the system settings screen before consent is recorded, while its
 * cancel button records refusal immediately. applyAgreement writes the choice and the app version
 * to shared preferences, registerPushDevice registers the device over Retrofit, and sendAgreement
 * reports the choice to the server. Both of sendAgreement's callbacks end in goToNextScreen, which
 * opens a quick-menu page or a direct link, or finishes the activity. context and activity are
 * captured in onCreateView and used by every later step, so none of them may run before the view
 * exists.
 */
package app.util;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.LoginDTO;
import com.zenridor.melrorixCnMobile.util.ServiceNavigator;

import java.io.IOException;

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

public class PushConsentFragment extends Fragment {
    private Context context;
    private Activity activity;
    /**
     * Set by applyAgreement and read later by the asynchronous callbacks, so they send the choice
     * made at click time.
     */
    private String agreeState = XorStringDecoder.decode("");

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in fields because later network callbacks use these references rather than
        // calling getActivity() or getContext() again.
        activity = getActivity();
        context = getContext();
        
        IncAdvertiseAppPushBinding binding = DataBindingUtil.inflate(inflater, R.layout.inc_advertise_app_push, container, false);
        
        // Argument order matters: the first button gets the OK handler, the second gets the cancel
        // handler.
        setupButtons(binding.btnOk, binding.btnCancel);
        
        return binding.getRoot();
    }

    // First button confirms, second button declines
    private void setupButtons(Button... buttons) {
        if (buttons != null && buttons.length >= 1) {
            buttons[0].setOnClickListener(this::onOkClicked);
            buttons[1].setOnClickListener(this::onCancelClicked);
        }
    }

    /**
     * OK does not record consent directly; requestBatteryOptimization decides whether a settings
     * detour comes first.
     */
    private void onOkClicked(View view) {
        requestBatteryOptimization(context);
    }

    private void onCancelClicked(View view) {
        applyAgreement(false);
    }

    // Apply push agreement (agree or disagree) and advance app flow
    public void applyAgreement(boolean agree) {
        // The stored string is picked from two encoded constants by the flag; the same flag is
        // also stored as a boolean two lines below.
        agreeState = agree ? XorStringDecoder.decode("") : LoginDTO.decodeXor("");

        // Show toast for user feedback
        OUtils.showPushToastCN(context, agree);
        // These preferences are written before any network call, so the local choice is kept even
        // if registration or the server update fails.
        SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), agreeState);
        SPUtil.setSharedPreference(activity, LoginDTO.decodeXor(""), agree);
        SPUtil.setSharedPreference(activity, XorStringDecoder.decode(""), true);

        // Save current app version
        String currentAppVer = ECUtil.getAppVersion(activity);
        // The app version is stored together with the choice.
        SPUtil.setSharedPreference(activity, LoginDTO.decodeXor(""), currentAppVer);

        registerPushDevice();
    }

    /**
     * The flag is set before the request goes out. sendAgreement runs from both registration
     * callbacks, on success or failure, and also directly when the registration call returns true,
     * so the server update does not depend on registration succeeding.
     */
    private void registerPushDevice() {
        SPUtil.setSharedPreference(activity, LoginDTO.decodeXor(""), true);

        DebugLog.pd(XorStringDecoder.decode("") + agreeState);
        DebugLog.pd(LoginDTO.decodeXor("") + activity.getPackageName());

        boolean registered = RetrofitUtil.fnCallBackPushDeviceRegistCN(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                sendAgreement(agreeState);
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
                sendAgreement(agreeState);
            }
        });

        if (registered) {
            sendAgreement(agreeState);
        }
    }

    /**
     * Marks a preference, then enqueues the agreement update asynchronously. The server's answer
     * only decides whether the confirmation preferences are written; navigation follows in every
     * outcome.
     */
    private void sendAgreement(String agreeYN) {
        SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), true);

        Call<ResultVO> call = RetrofitUtil.updateAgree(context, agreeYN, ECConstants.APP_ID_CN);
        call.enqueue(new Callback<ResultVO>() {
            @Override
            public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                DebugLog.pd(ModeConstants.decode("") + t.getMessage());
                t.printStackTrace();
                goToNextScreen();
            }

            @Override
            public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {

                // Confirmation preferences are written only for an HTTP success with a body whose
                // result code RetrofitUtil accepts; any other response is only logged.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ResultVO resultVO = response.body();
                        DebugLog.pd(ModeConstants.decode("") + resultVO.toString());

                        if (RetrofitUtil.isResultSuccess(resultVO.getResultCode())) {
                            DebugLog.pd(XorStringDecoder.decode(""));

                            SPUtil.setSharedPreference(context, ModeConstants.decode(""), agreeYN);
                            SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), true);

                            SPUtil.setSharedPreference(context, ModeConstants.decode(""), true);
                        }
                    }
                } else {
                    // Reading the error body can throw IOException; it is caught here so
                    // goToNextScreen below still runs.
                    try {
                        // fail
                        if (response.errorBody() != null) {
                            DebugLog.pd(XorStringDecoder.decode("") + response.errorBody().source().readUtf8());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                goToNextScreen();
            }
        });
    }

    /**
     * Branches on a stored boolean read with default false. When it is false, a quick-menu page
     * under the EC base URL opens; when it is true, the application's direct link is examined.
     */
    private void goToNextScreen() {
        SPUtil.setSharedPreference(activity, LoginDTO.decodeXor(""), true);

        boolean firstPromo = ECPreferences.getValue(context, XorStringDecoder.decode(""), false);
        if (!firstPromo) {
            NavigationManager.QuickMenuEC(activity, true, ECConstants.uriManager.ecBasePathUrl() + LoginDTO.decodeXor(""), "");
        } else {
            // oldLink stays empty, so ServiceNavigator compares against an empty previous link.
            String oldLink = "", newLink = "";
            newLink = OApplication.getInstance().getDirectLinkUrl();

            String otherLink = CommonServiceNavigator.checkGoOtherServiceUrl(newLink);
            // When CommonServiceNavigator's result matches, the link opens in the quick menu and
            // the activity keeps running.
            if (XorStringDecoder.decode("").equals(otherLink)) {
                NavigationManager.QuickMenuEC(activity, true, newLink, "");
                return;
            }

            boolean bNavi = false;
            // In all remaining cases the activity finishes, whether or not ServiceNavigator
            // navigated; an empty link skips the check.
            if (!TextUtils.isEmpty(newLink)) {
                bNavi = ServiceNavigator.checkGoOtherServiceUrl(activity, oldLink, newLink);
                if (bNavi) {
                    activity.finish();
                    return;
                }
            }
            activity.finish();
        }
    }

    /**
     * Before M there is no per-app battery-optimization exemption, so consent is applied at once,
     * and an app that is already exempt proceeds the same way. Otherwise a dialog that back or
     * outside touches cannot dismiss offers only an OK button, which leads to the settings screen.
     */
    private void requestBatteryOptimization(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = context.getPackageName();
            PowerManager pm = (PowerManager) context.getSystemService(LoginDTO.decodeXor(""));
            boolean isIgnoring = pm.isIgnoringBatteryOptimizations(packageName);

            if (!isIgnoring) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setPositiveButton(getString(R.string.button_ok), (dialog, which) -> openBatterySettings(packageName, dialog, which));
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.battery_optimize_agree));

                builder.show();
            } else {
                applyAgreement(true);
            }
        } else {
            applyAgreement(true);
        }
    }

    /**
     * Dismisses the dialog and opens settings with this package in the data URI, using request
     * code 1234 so onActivityResult can recognise the return.
     */
    private void openBatterySettings(String packageName, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(LoginDTO.decodeXor(""));
        intent.setData(Uri.parse(XorStringDecoder.decode("") + packageName));
        startActivityForResult(intent, 1234);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code and data are ignored; the exemption state is read again from PowerManager.
        // If the app is still not exempt a preference records that, and consent is applied as
        // agreed in either case.
        if (requestCode == 1234) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager pm = (PowerManager) context.getSystemService(LoginDTO.decodeXor(""));
                boolean isIgnoring = pm.isIgnoringBatteryOptimizations(context.getPackageName());

                if (!isIgnoring) {
                    SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), true);
                }
            }
            // Proceed with agreement
            applyAgreement(true);
        }
    }
}
