/*
 * Shows a consent screen with two agree/disagree pairs, one for push messages and one for
 * background running, and saves the choices once the confirm button is tapped. The two booleans
 * start as true and are changed only by the four select handlers. Confirming runs a chain:
 * requestBatteryOptimization may first send the user to the system battery-optimization settings,
 * and then saveAgreements writes the choices to preferences. After that, registerDevice and
 * sendAgreement call the server, and proceedToHome chooses where to go next. agreeYN is set in
 * saveAgreements and then read by the later steps, so saveAgreements has to run before them.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.ServiceNavigator;
import com.zenridor.melrorixCnMobile.util.ServiceUtil;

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
import ixnodex.osd.common.utils.OUtils;

public class PushAgreementFragment extends Fragment {
    private Activity activity;
    private Context context;

    private TextView pushAgreeView;
    private TextView pushDisagreeView;
    private TextView backgroundAgreeView;
    private TextView backgroundDisagreeView;
    private TextView confirmButton;

    /**
     * Both choices default to agreed, so confirming without touching either pair saves consent for
     * both.
     */
    private boolean pushAgreed = true;
    private boolean backgroundAgreed = true;

    /**
     * Holds the consent value sent to the server; saveAgreements replaces it based on pushAgreed
     * before registerDevice or sendAgreement reads it.
     */
    private String agreeYN = PushRegistrar.decode("");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();

        // context and activity are captured here and used by every later step, so those steps rely
        // on the fragment still being attached.
        return inflater.inflate(R.layout.fragment_app_push_background, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setClickViews(view);
    }

    private void setClickViews(View view) {
        pushAgreeView = view.findViewById(R.id.tv_push_agree);
        pushDisagreeView = view.findViewById(R.id.tv_push_disagree);
        backgroundAgreeView = view.findViewById(R.id.tv_background_agree);
        backgroundDisagreeView = view.findViewById(R.id.tv_background_disagree);

        confirmButton = view.findViewById(R.id.btn_confirm);
        // Confirm is the only entry into the save chain; the select handlers below only recolour
        // the views and update a flag.
        confirmButton.setOnClickListener(this::onConfirmClick);

        pushAgreeView.setOnClickListener(this::selectPushAgree);
        pushDisagreeView.setOnClickListener(this::selectPushDisagree);

        backgroundAgreeView.setOnClickListener(this::selectBackgroundAgree);
        backgroundDisagreeView.setOnClickListener(this::selectBackgroundDisagree);
    }

    private void onConfirmClick(View view) {
        requestBatteryOptimization();
    }

    /**
     * Each select handler recolours both views of its pair with colours parsed from decoded
     * strings, then sets that pair's flag. Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse.
     */
    private void selectBackgroundAgree(View view) {
        backgroundAgreeView.setTextColor(Color.parseColor(XorStringDecoder.decode("")));
        backgroundAgreeView.setBackgroundColor(Color.parseColor(PushRegistrar.decode("")));

        backgroundDisagreeView.setTextColor(Color.parseColor(XorStringDecoder.decode("")));
        backgroundDisagreeView.setBackgroundColor(Color.parseColor(PushRegistrar.decode("")));

        backgroundAgreed = true;
    }

    private void selectBackgroundDisagree(View view) {
        backgroundAgreeView.setTextColor(Color.parseColor(XorStringDecoder.decode("")));
        backgroundAgreeView.setBackgroundColor(Color.parseColor(PushRegistrar.decode("")));

        backgroundDisagreeView.setTextColor(Color.parseColor(XorStringDecoder.decode("")));
        backgroundDisagreeView.setBackgroundColor(Color.parseColor(PushRegistrar.decode("")));

        backgroundAgreed = false;
    }

    private void selectPushAgree(View view) {
        pushAgreeView.setTextColor(Color.parseColor(XorStringDecoder.decode("")));
        pushAgreeView.setBackgroundColor(Color.parseColor(PushRegistrar.decode("")));

        pushDisagreeView.setTextColor(Color.parseColor(XorStringDecoder.decode("")));
        pushDisagreeView.setBackgroundColor(Color.parseColor(PushRegistrar.decode("")));

        pushAgreed = true;
    }

    /**
     * Unlike the other three handlers, this one takes the text colour from PushRegistrar.decode
     * and the background from XorStringDecoder.decode.
     */
    private void selectPushDisagree(View view) {
        pushAgreeView.setTextColor(Color.parseColor(PushRegistrar.decode("")));
        pushAgreeView.setBackgroundColor(Color.parseColor(XorStringDecoder.decode("")));

        pushDisagreeView.setTextColor(Color.parseColor(PushRegistrar.decode("")));
        pushDisagreeView.setBackgroundColor(Color.parseColor(XorStringDecoder.decode("")));

        pushAgreed = false;
    }

    /**
     * Every path ends in saveAgreements, either right away or, when the settings screen is opened,
     * later from onActivityResult. Below API 23 (M) there is no battery-optimization exemption to
     * ask for, so the choices are saved directly.
     */
    private void requestBatteryOptimization() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            saveAgreements();
            return;
        }

        if (context == null) {
            saveAgreements();
            return;
        }

        // The exemption is requested only when background running was agreed to; declining it
        // saves at once.
        if (backgroundAgreed) {
            String packageName = context.getPackageName();
            PowerManager pm = (PowerManager) context.getSystemService(PushRegistrar.decode(""));
            boolean isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(packageName);

            // The dialog cannot be cancelled and has only an OK button, so once it appears the
            // user must go through the settings screen before anything is saved.
            if (!isIgnoringBatteryOptimizations) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setPositiveButton(getString(R.string.button_ok),
                    (dialog, which) -> openBatteryOptimizationSettings(packageName, dialog, which));
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.battery_optimize_agree));
                builder.show();
                return;
            }
        } else {
            saveAgreements();
            return;
        }

        // Reached when the app is already exempt, so no dialog is needed.
        saveAgreements();
    }

    private void openBatteryOptimizationSettings(String packageName, DialogInterface dialog, int which) {
        dialog.dismiss();

        Intent intent = new Intent();
        intent.setAction(PushRegistrar.decode(""));
        intent.setData(Uri.parse(new StringBuilder()
                .insert(0, XorStringDecoder.decode(""))
                .append(packageName).toString()));

        // Request code 1234 must match the check in onActivityResult, or the save chain will not
        // resume after the settings screen closes.
        startActivityForResult(intent, 1234);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored; the exemption state is read again from PowerManager, because the
        // settings screen's result does not show whether the user allowed the exemption.
        if (requestCode == 1234) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager powerManager = (PowerManager) context.getSystemService(XorStringDecoder.decode(""));
                String packageName = context.getPackageName();

                // When the app is still not exempt after returning, a boolean preference is set to
                // true to record that.
                if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    SPUtil.setSharedPreference(context, PushRegistrar.decode(""), true);
                }
            }

            // Saving goes ahead whether or not the exemption was granted.
            saveAgreements();
        }
    }

    /**
     * Writes the push choice twice, once as the agreeYN string and once as a boolean, and also
     * stores the background choice, a true flag and the current app version. It then hands off to
     * registerDevice, which depends on agreeYN having just been set here.
     */
    public void saveAgreements() {
        if (pushAgreed) {
            agreeYN = XorStringDecoder.decode("");
        } else {
            agreeYN = PushRegistrar.decode("");
        }

        OUtils.showPushToastCN(context, pushAgreed);
        SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), agreeYN);
        SPUtil.setSharedPreference(activity, PushRegistrar.decode(""), pushAgreed);
        SPUtil.setSharedPreference(activity, XorStringDecoder.decode(""), true);

        String appVersion = ECUtil.getAppVersion(activity);
        SPUtil.setSharedPreference(activity, PushRegistrar.decode(""), appVersion);
        SPUtil.setSharedPreference(activity, XorStringDecoder.decode(""), backgroundAgreed);
        // Called last so the preferences above are already written when device registration
        // starts.
        registerDevice();
    }

    private void registerDevice() {
        SPUtil.setSharedPreference(activity, XorStringDecoder.decode(""), true);

        DebugLog.pd(PushRegistrar.decode("") + agreeYN);
        DebugLog.pd(XorStringDecoder.decode("") + activity.getPackageName());

        // Both the response and the failure callback go on to sendAgreement, so a failed
        // registration does not stop the consent from being sent.
        boolean isSuccess = RetrofitUtil.fnCallBackPushDeviceRegistCN(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                String agree = agreeYN;
                sendAgreement(agree);
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable e) {
                String agree = agreeYN;
                sendAgreement(agree);
            }
        });

        // When the call itself returns true, sendAgreement also runs right here, in addition to
        // any run started from the listener.
        if (isSuccess) {
            sendAgreement(agreeYN);
        }

    }

    /**
     * Sends agree to the server asynchronously through enqueue. Every outcome, including failure,
     * error responses and unsuccessful result codes, ends in proceedToHome.
     */
    private void sendAgreement(String agree) {
        SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), true);

        Call<ResultVO> listCall = RetrofitUtil.updateAgree(context, agree, ECConstants.APP_ID_CN);
        listCall.enqueue(new Callback<ResultVO>() {
            @Override
            public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                DebugLog.pd(XorStringDecoder.decode("") + t.getMessage());
                t.printStackTrace();
                proceedToHome();
            }

            @Override
            public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ResultVO resultVO = response.body();
                        DebugLog.pd(XorStringDecoder.decode("") + resultVO.toString());

                        // The consent value and two true flags are stored only when the server's
                        // result code counts as success; any other code goes straight on to
                        // proceedToHome.
                        if (RetrofitUtil.isResultSuccess(resultVO.getResultCode())) {
                            DebugLog.pd(XorStringDecoder.decode(""));
                            SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), agree);
                            SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), true);
                            SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), true);
                        }
                    }

                } else {
                    try {
                        if (response.errorBody() != null) {
                            // readUtf8 consumes the error body, so it can be read only once.
                            DebugLog.pd(XorStringDecoder.decode("") + response.errorBody().source().readUtf8());
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Placed outside the success branch so that an HTTP error response also leaves
                // this screen.
                proceedToHome();

            }
        });
    }

    /**
     * Checks a stored login flag first. A user who is not logged in is sent to a page under the EC
     * base URL. Otherwise a pending direct-link URL is either opened in the EC menu or passed to
     * ServiceNavigator. In every case except the EC menu route, the activity is finished.
     */
    private void proceedToHome() {
        SPUtil.setSharedPreference(this.activity, XorStringDecoder.decode(""), true);
        ServiceUtil.checkPermissionServiceStart(context);

        boolean isLoginCheck = ECPreferences.getValue(context, PushRegistrar.decode(""), false);
        if (!isLoginCheck) {
            NavigationManager.QuickMenuEC(activity, true, ECConstants.uriManager.ecBasePathUrl() + XorStringDecoder.decode(""),
                "");
            return;
        }

        String intentUrl = OApplication.getInstance().getDirectLinkUrl();
        String checkGoUrl = CommonServiceNavigator.checkGoOtherServiceUrl(intentUrl);

        // When checkGoOtherServiceUrl returns the expected decoded value, the direct-link URL is
        // opened in the EC menu instead of ending the activity.
        if (PushRegistrar.decode("").equals(checkGoUrl)) {
            NavigationManager.QuickMenuEC(activity, true, intentUrl, "");
            return;
        }

        // An empty URL skips the ServiceNavigator check; whether or not that check succeeds, the
        // activity is finished.
        if (!TextUtils.isEmpty(intentUrl) && ServiceNavigator.checkGoOtherServiceUrl(activity, "", intentUrl)) {
            activity.finish();
            return;
        }

        activity.finish();
    }
}
