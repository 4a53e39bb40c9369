/*
 * Shows customer-service push categories as image toggles and syncs them with a server through
 * RetrofitUtil. onCreate builds two maps, receiveStates from category key to a receive-state
 * string and buttonMap from key to button. It draws everything off, then requests the category
 * list. The response fills receiveStates and redraws the matching button plus an aggregate button
 * computed by checkAllOn. A click flips the local state, redraws at once, then sends the new value
 * with updateCateSetting, whose success redraws again.
 */
package com.zenridor.melrorixCnMobile.push.apppushsetting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;
import com.zenridor.melrorixCnMobile.databinding.IncNewCsPushSettingBinding;
import com.zenridor.melrorixCnMobile.util.LoginDTO;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.util.AppModels;
import app.util.KeyValue2;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.CateVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class CSPushSetting extends Activity implements View.OnClickListener {

    private IncNewCsPushSettingBinding binding;
    private Context context;
    /**
     * Maps a category key to its receive-state string. checkAllOn and the click handler compare
     * entries against one decoded value.
     */
    private Map<String, String> receiveStates;
    /**
     * The lookup used by updateButton. Only initButtons adds to it, so any key passed to
     * updateButton needs an entry here, because the lookup result is used without a null check.
     */
    private Map<String, ImageButton> buttonMap;
    private final String cateKey = AppModels.xorDecode("");
    private final String onValue = KeyValue2.decodeXor("");
    /**
     * Holds the categories that setAll resets and checkAllOn inspects. It has exactly one entry.
     */
    private final String[] cateKeys = new String[]{AppModels.xorDecode("")};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_settiing_navi_back_imagebutton:
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
                break;
            case R.id.cs_push_question_answer_btn:
                String targetKey = AppModels.xorDecode("");
                // turnOn is true whenever the stored state differs from the compared value. This
                // includes the case where the key has no entry yet, because equals on a null map
                // value returns false.
                boolean turnOn = !KeyValue2.decodeXor("").equals(receiveStates.get(targetKey));
                receiveStates.put(targetKey, turnOn ? AppModels.xorDecode("") : KeyValue2.decodeXor(""));
                // The redraws happen before the server request is sent, so the screen changes
                // without waiting for a reply.
                updateButton(targetKey, turnOn, true);
                updateButton(AppModels.xorDecode(""), checkAllOn(), true);
                // The string sent to the server is picked from turnOn separately from the string
                // stored in receiveStates.
                updateCateSetting(targetKey, turnOn ? KeyValue2.decodeXor("") : AppModels.xorDecode(""));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.inc_new_cs_push_setting);
        context = CSPushSetting.this;
        // Both maps must exist before initButtons runs, since it writes to them straight away.
        receiveStates = new ArrayMap<>();
        buttonMap = new ArrayMap<>();

        // Buttons are registered and drawn off before the request is queued, so a response always
        // finds them in buttonMap.
        initButtons();
        loadCateList();
    }

    private void initButtons() {
        buttonMap.put(KeyValue2.decodeXor(""), binding.csPushQuestionAnswerBtn);
        // setAll(false) seeds receiveStates for every key in cateKeys. checkAllOn needs this,
        // because it calls equals on each looked-up value.
        setAll(false);
    }

    /**
     * Requests the category list for the CN push service code and app ID. The anonymous callback
     * reaches this instance's members through the static helpers at the bottom of the class.
     */
    private void loadCateList() {
        RetrofitUtil.selectTipPingCateList(context, ECConstants.PUSH_CS_SERVICE_CODE_CN, ECConstants.APP_ID_CN, new RetrofitCallbackListener<CateListVO>() {
            @Override
            public void onResponse(Call<CateListVO> call, Response<CateListVO> response) {
                if (response.isSuccessful()) {
                    DebugLog.d(LoginDTO.decodeXor(""));
                    DebugLog.d(LoginDTO.decodeXor("") + response.body().toString());

                    String resultCode = response.body().getResultCode();
                    // An unexpected result code shows the network-failure dialog and returns
                    // before the dismiss at the end of onResponse. The delayed dismiss queued
                    // below still closes the progress dialog.
                    if (!LoginDTO.decodeXor("").equals(resultCode)) {
                        ECCommDialog.failNetwrokDialog(getContext(CSPushSetting.this), R.drawable.small_icon);
                        return;
                    } else {
                        List<CateVO> msgList = response.body().getMsgList();
                        // A null or empty list also returns early, which leaves the initial
                        // all-off state in place.
                        if (msgList == null || msgList.size() < 1) {
                            DebugLog.d(LoginDTO.decodeXor(""));
                            return;
                        }

                        DebugLog.d(LoginDTO.decodeXor("") + response.body().toString());
                        for (CateVO cateVO : msgList) {
                            String cateCode = cateVO.getCaCode();
                            String receiveYN = cateVO.getReceiveYN();
                            DebugLog.d(LoginDTO.decodeXor("") + cateCode + LoginDTO.decodeXor("") + cateVO.getReceiveYN());
                            // Only the entry whose code matches one decoded value is applied.
                            // Every other category in the response is skipped.
                            if (cateCode.equals(LoginDTO.decodeXor(""))) {
                                getStateMap(CSPushSetting.this).put(cateCode, receiveYN);
                                // The button is drawn on when receiveYN equals the compared value.
                                updateButton(CSPushSetting.this, cateCode, receiveYN.equals(LoginDTO.decodeXor("")), true);
                            }
                        }

                        // The aggregate button is recomputed once, after the loop has applied the
                        // categories.
                        updateButton(CSPushSetting.this, LoginDTO.decodeXor(""), getAllOnState(CSPushSetting.this), true);
                    }
                } else {
                    DebugLog.d(LoginDTO.decodeXor(""));
                    ECCommDialog.failNetwrokDialog(getContext(CSPushSetting.this), R.drawable.small_icon);
                    try {
                        // The error body is read only for logging. An IOException while reading it
                        // is printed and otherwise ignored.
                        DebugLog.d(LoginDTO.decodeXor("") + response.errorBody().source().readUtf8());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                OProgressDialogManager.getInstance().dismiss(getContext(CSPushSetting.this));
            }

            @Override
            public void onfail(Call<CateListVO> call, Throwable t) {
                OProgressDialogManager.getInstance().dismiss(getContext(CSPushSetting.this));
                ECCommDialog.failNetwrokDialog(getContext(CSPushSetting.this), R.drawable.small_icon);
                DebugLog.d(LoginDTO.decodeXor(""));
            }
        });

        // Five seconds after the request is queued, the progress dialog is dismissed whatever the
        // outcome. This covers the early returns in onResponse.
        new Handler().postDelayed(this::dismissProgress, 5000);
    }

    private void dismissProgress() {
        OProgressDialogManager.getInstance().dismiss(context);
    }

    /**
     * Swaps the drawable between push_on and push_off and sets whether the button accepts clicks.
     */
    private void updateButton(String key, Boolean isOn, Boolean isEnabled) {
        int resId = isOn ? R.drawable.push_on : R.drawable.push_off;
        buttonMap.get(key).setImageResource(resId);
        buttonMap.get(key).setClickable(isEnabled);
    }

    /**
     * Returns false as soon as any category's state equals the compared value. It returns true
     * only when none does.
     */
    private Boolean checkAllOn() {
        for (String key : cateKeys) {
            if (receiveStates.get(key).equals(KeyValue2.decodeXor(""))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the same state to every key in cateKeys and redraws each key's button, then redraws
     * one more button under a separate key.
     */
    private void setAll(Boolean isOn) {
        for (String key : cateKeys) {
            receiveStates.put(key, isOn ? KeyValue2.decodeXor("") : AppModels.xorDecode(""));
            updateButton(key, isOn, true);
        }
        updateButton(KeyValue2.decodeXor(""), isOn, true);
    }

    /**
     * Sends one category's new receive value to the server. Only a matching result code redraws
     * the category button and the aggregate. Other outcomes show an alert or the network-failure
     * dialog.
     */
    private void updateCateSetting(String cateCode, String receiveYN) {
        RetrofitUtil.updateTpingSetting(context, cateCode, receiveYN, ECConstants.APP_ID_CN, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful()) {
                    DebugLog.d(JsInterface.decode(""));
                    DebugLog.d(LoginDTO.decodeXor("") + response.body().toString());
                    String resultCode = response.body().getResultCode();
                    DebugLog.d(JsInterface.decode("") + resultCode);
                    if (LoginDTO.decodeXor("").equals(resultCode)) {
                        DebugLog.d(JsInterface.decode(""));
                        updateButton(cateCode, receiveYN.equals(LoginDTO.decodeXor("")), true);
                        updateButton(JsInterface.decode(""), getAllOnState(CSPushSetting.this), true);
                    } else {
                        // Picks the alert text from the result code before showing it in
                        // fnAlertDialog.
                        String resultMsg;
                        if (LoginDTO.decodeXor("").equals(resultCode)) {
                            resultMsg = JsInterface.decode("");
                        } else if (!LoginDTO.decodeXor("").equals(resultCode)) {
                            resultMsg = LoginDTO.decodeXor("");
                        } else {
                            resultMsg = JsInterface.decode("");
                        }
                        DebugLog.d(JsInterface.decode("") + resultMsg + LoginDTO.decodeXor(""));
                        ECCommDialog.fnAlertDialog(getContext(CSPushSetting.this), R.drawable.small_icon, resultMsg);
                    }
                } else {
                    DebugLog.d(JsInterface.decode(""));
                    ECCommDialog.failNetwrokDialog(getContext(CSPushSetting.this), R.drawable.small_icon);
                    try {
                        DebugLog.d(LoginDTO.decodeXor("") + response.errorBody().source().readUtf8());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
                // A transport failure shows the network-failure dialog. Nothing is redrawn here.
                ECCommDialog.failNetwrokDialog(getContext(CSPushSetting.this), R.drawable.small_icon);
                DebugLog.d(JsInterface.decode(""));
            }
        });
    }

    /**
     * These static helpers forward to the given instance, so the anonymous callbacks call them
     * with CSPushSetting.this.
     */
    public static Context getContext(CSPushSetting caller) {
        return caller.context;
    }

    public static Boolean getAllOnState(CSPushSetting caller) {
        return caller.checkAllOn();
    }

    public static void updateButton(CSPushSetting caller, String cateCode, Boolean isOn, Boolean ifValid) {
        caller.updateButton(cateCode, isOn, ifValid);
    }

    /**
     * Returns the live state map, so puts made through it change receiveStates directly.
     */
    public static Map getStateMap(CSPushSetting caller) {
        return caller.receiveStates;
    }
}
