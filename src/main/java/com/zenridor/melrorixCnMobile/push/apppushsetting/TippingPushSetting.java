/*
 * Shows per-category push notification receive settings as image buttons and keeps them in step
 * with a server. On creation, each button is mapped to a decoded category code and painted with
 * defaults. A category list is then requested, and each entry's receive flag is applied. A click
 * computes the flipped flag and calls updateSetting, which paints the button at once but locks it,
 * then sends the change. On success the value is committed to settingMap and the button unlocked;
 * on failure the buttons are repainted from settingMap, which holds the last confirmed state.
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

import app.util.AppConstants;
import app.util.MenuItem;
import app.util.MessageCodes;

import com.zenridor.melrorixCnMobile.util.LoginDTO;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.databinding.IncNewTpingPushSettingBinding;
import com.zenridor.melrorixCnMobile.util.PaymentUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.CateVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

/**
 * purpose: 설정
 */
public class TippingPushSetting extends Activity implements View.OnClickListener {
    /**
     * Holds the activity itself, so the static getContext can hand it to the anonymous callbacks
     * for dialogs and progress dismissal.
     */
    private Context context;
    private IncNewTpingPushSettingBinding binding;
    private final String cateKey1 = MenuItem.decodeText("");
    private final String cateKey2 = AppConstants.xorDecode("");
    private final String cateKey3 = MenuItem.decodeText("");
    private final String cateKey4 = AppConstants.xorDecode("");
    private final String cateKey5 = MenuItem.decodeText("");
    private final String cateKey6 = AppConstants.xorDecode("");
    private final String cateKey7 = MenuItem.decodeText("");
    /**
     * Category code to receive flag as last confirmed by defaults, the server list or a successful
     * update; refresh restores buttons from it.
     */
    private Map<String, String> settingMap;
    /**
     * Category code to its button; applyState only paints codes present here.
     */
    private Map<String, ImageButton> buttonMap;

    /**
     * Six category codes walked by applyToAll, refresh, syncAllToggle and initDefaults, while
     * bindButtons maps seven buttons.
     */
    private final String[] cateKeys = new String[]{
            AppConstants.xorDecode(""),
            MenuItem.decodeText(""),
            AppConstants.xorDecode(""),
            MenuItem.decodeText(""),
            AppConstants.xorDecode(""),
            MenuItem.decodeText("")
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before bindButtons reads its button fields.
        binding = DataBindingUtil.setContentView(this, R.layout.inc_new_tping_push_setting);

        context = this;

        settingMap = new ArrayMap<>();
        buttonMap = new ArrayMap<>();

        // The order matters: buttons are mapped first so initDefaults can paint them, and defaults
        // fill settingMap so a failed or empty load still leaves a stored value for each key
        // before loadCateList overwrites it asynchronously.
        bindButtons();
        initDefaults();
        loadCateList();
    }

    /**
     * 버튼 매핑
     */
    private void bindButtons() {
        // ArrayMap.put replaces any earlier button stored under an equal key.
        buttonMap.put(AppConstants.xorDecode(""), binding.tpingPushAllBtn);
        buttonMap.put(MenuItem.decodeText(""), binding.tpingPushLikeBtn);
        buttonMap.put(AppConstants.xorDecode(""), binding.tpingPushRewriteBtn);
        buttonMap.put(MenuItem.decodeText(""), binding.tpingPushFollowBtn);
        buttonMap.put(AppConstants.xorDecode(""), binding.tpingPushRewardBtn);
        buttonMap.put(MenuItem.decodeText(""), binding.tpingPushProdReviewBtn);
        buttonMap.put(AppConstants.xorDecode(""), binding.tpingPushCreatorBtn);
    }

    /**
     * 설정 리스트 로드
     */
    public void loadCateList() {
        // Asynchronous request; each callback path ends by dismissing the progress dialog, either
        // through an early return or the final dismiss.
        RetrofitUtil.selectTipPingCateList(context, ECConstants.PUSH_SERVICE_TP_CODE_CN, ECConstants.APP_ID_CN,
                new RetrofitCallbackListener<CateListVO>() {
                    @Override
                    public void onResponse(Call<CateListVO> call, Response<CateListVO> response) {
                        if (response.isSuccessful()) {
                            // A result code other than the expected one stops here and keeps the
                            // defaults; the body is assumed non-null on a successful response.
                            if (!PaymentUtil.decodeLiteral("").equals(response.body().getResultCode())) {
                                DebugLog.d(LoginDTO.decodeXor("") + response.body().getResultCode());
                                DebugLog.d(PaymentUtil.decodeLiteral("") + response.body().getResultMsg());
                                OProgressDialogManager.getInstance().dismiss(getContext(TippingPushSetting.this));
                                return;
                            }
                            DebugLog.d(LoginDTO.decodeXor(""));
                            String resultCode = response.body().getResultCode();
                            DebugLog.d(PaymentUtil.decodeLiteral("") + resultCode);

                            DebugLog.d(LoginDTO.decodeXor(""));
                            List<CateVO> msgList = response.body().getMsgList();
                            // A null or empty list also leaves the defaults in place.
                            if (msgList == null || msgList.size() < 1) {
                                DebugLog.d(PaymentUtil.decodeLiteral(""));
                                OProgressDialogManager.getInstance().dismiss(getContext(TippingPushSetting.this));
                                return;
                            }

                            DebugLog.d(LoginDTO.decodeXor("") + response.body().toString());
                            // Each entry goes through applySetting, which stores it in settingMap
                            // and unlocks its button; a code with no mapped button is still
                            // stored, only logged.
                            for (CateVO vo : msgList) {
                                DebugLog.d(PaymentUtil.decodeLiteral("") + vo.getCaCode());
                                DebugLog.d(LoginDTO.decodeXor("") + vo.getReceiveYN());
                                applySetting(vo.getCaCode(), vo.getReceiveYN());
                            }
                            // The all button is recomputed once after every category is applied,
                            // not per entry.
                            syncAllToggle();

                        } else {
                            // HTTP 오류 처리
                            DebugLog.d(PaymentUtil.decodeLiteral(""));
                            // Reading the error body can throw IOException; it is caught so the
                            // dismiss below still runs.
                            try {
                                DebugLog.d(LoginDTO.decodeXor("") + response.errorBody().source().readUtf8());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached after a full success or an HTTP error; the early returns above
                        // dismiss on their own.
                        OProgressDialogManager.getInstance().dismiss(getContext(TippingPushSetting.this));
                    }

                    @Override
                    public void onfail(Call<CateListVO> call, Throwable t) {
                        OProgressDialogManager.getInstance().dismiss(getContext(TippingPushSetting.this));
                        DebugLog.d(LoginDTO.decodeXor(""));
                    }
                });
    }

    /**
     * 설정 값 UI 업데이트 및 서버 전송
     *
     * @param cateCode 카테고리 코드
     * @param recvYn   수신 여부
     */
    public void updateSetting(String cateCode, String recvYn) {
        // For the all code, every key in cateKeys and then the all button are painted with the new
        // value. For any other code, only that button is painted. Either way settingMap is left
        // untouched and the buttons become unclickable until the server answers.
        if (MenuItem.decodeText("").equals(cateCode)) {
            applyToAll(recvYn, false);
            applyState(cateCode, recvYn, false);
        } else {
            applyState(cateCode, recvYn, false);
        }
        // Because settingMap still holds the old values during this call, refresh can revert to
        // them if it fails.
        RetrofitUtil.updateTpingSetting(context, cateCode, recvYn, ECConstants.APP_ID_CN,
                new RetrofitCallbackListener<ResultVO>() {
                    @Override
                    public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                        if (response.isSuccessful()) {
                            DebugLog.d(MessageCodes.decodeXor(""));
                            DebugLog.d(MessageCodes.decodeXor("") + response.body().toString());
                            String resultCode = response.body().getResultCode();
                            DebugLog.d(MessageCodes.decodeXor("") + resultCode);
                            // Only this result code commits the change locally.
                            if (MessageCodes.decodeXor("").equals(resultCode)) {
                                // 로컬 상태 업데이트
                                DebugLog.d(MessageCodes.decodeXor(""));
                                applySetting(cateCode, recvYn);

                                // For the all code, applyToAll with true stores and unlocks every
                                // category. Otherwise syncAllToggle recomputes the all button from
                                // the stored values.
                                if (MessageCodes.decodeXor("").equals(cateCode)) {
                                    applyToAll(recvYn, true);
                                } else {
                                    syncAllToggle();
                                }
                            } else {
                                // 다른 응답 코드에 대한 처리
                                String message;
                                // The chosen message is only written to the debug log.
                                if (MessageCodes.decodeXor("").equals(resultCode)) {
                                    message = MessageCodes.decodeXor("");
                                } else if (MessageCodes.decodeXor("").equals(resultCode)) {
                                    message = MessageCodes.decodeXor("");
                                } else {
                                    message = MessageCodes.decodeXor("");
                                }
                                DebugLog.d(MessageCodes.decodeXor("") + message + MessageCodes.decodeXor(""));
                                // refresh repaints the clicked button from settingMap, plus every
                                // category when the all code was sent, and makes them clickable
                                // again.
                                final boolean isAll = MessageCodes.decodeXor("").equals(cateCode);
                                refresh(cateCode, isAll);
                            }
                        } else {
                            // HTTP 오류 처리
                            DebugLog.d(MessageCodes.decodeXor(""));
                            // An HTTP error shows the network dialog and then reverts, just as a
                            // transport failure does.
                            ECCommDialog.failNetwrokDialog(getContext(TippingPushSetting.this), R.drawable.small_icon);
                            final boolean isAll = MessageCodes.decodeXor("").equals(cateCode);
                            refresh(cateCode, isAll);
                            try {
                                DebugLog.d(MessageCodes.decodeXor("") + response.errorBody().source().readUtf8());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onfail(Call<ResultVO> call, Throwable t) {
                        // 실패(네트워크 등) 시, 네트워크 연결 확인 다이얼로그 표시
                        ECCommDialog.failNetwrokDialog(getContext(TippingPushSetting.this), R.drawable.small_icon);
                        // The same revert as for an unexpected result code, so no button stays
                        // locked after a failed call.
                        final boolean isAll = MessageCodes.decodeXor("").equals(cateCode);
                        refresh(cateCode, isAll);
                        DebugLog.d(MessageCodes.decodeXor(""));
                    }
                });
    }

    /**
     * 설정 값 UI 업데이트
     *
     * @param cateCode 카테고리 코드
     * @param recvYn   수신 여부
     */
    private void applySetting(String cateCode, String recvYn) {
        // The committing form of applyState: the value is stored and the button is left clickable.
        applyState(cateCode, recvYn, true);
    }

    /**
     * 일괄 푸시 설정 적용
     *
     * @param recvYn 수신 여부
     */
    private void applyToAll(String recvYn, boolean updateMap) {
        // Passes updateMap through, so the same loop serves both the locked pending paint and the
        // committed one.
        for (String key : cateKeys) {
            applyState(key, recvYn, updateMap);
        }
    }

    /**
     * 개별 푸시 설정 적용
     *
     * @param cateCode 카테고리 코드
     * @param recvYn   수신 여부
     * @param updateMap 설정 맵 업데이트 여부
     */
    private void applyState(String cateCode, String recvYn, boolean updateMap) {
        // updateMap doubles as the clickable flag. A pending change is painted without storing and
        // the button is locked; a committed one is stored and unlocked.
        if (updateMap) {
            settingMap.put(cateCode, recvYn);
        }
        // Only a value equal to the decoded on-flag shows push_on; anything else, including null,
        // shows push_off.
        int res = AppConstants.xorDecode("").equals(recvYn) ? R.drawable.push_on : R.drawable.push_off;
        // A code with no button is logged and skipped, but by now the map may already hold its
        // value.
        if (buttonMap.get(cateCode) == null) {
            DebugLog.d(MenuItem.decodeText("") + cateCode);
            return;
        }
        buttonMap.get(cateCode).setImageResource(res);
        buttonMap.get(cateCode).setClickable(updateMap);
    }

    /**
     * 설정 새로고침
     *
     * @param cateCode 카테고리 코드
     * @param isAll    전체 설정 여부
     */
    private void refresh(String cateCode, boolean isAll) {
        // settingMap.get returns null for a code never stored; that null is stored back and
        // painted as off.
        applyState(cateCode, settingMap.get(cateCode), true);
        if (isAll) {
            for (String key : cateKeys) {
                applyState(key, settingMap.get(key), true);
            }
        }
    }

    /**
     * 푸시 동기화 토글
     */
    private void syncAllToggle() {
        // The first key whose stored value matches the decoded flag sets the all button to one
        // state and ends the scan. Only when none of the six match is it set to the other state.
        for (String key : cateKeys) {
            if (MenuItem.decodeText("").equals(settingMap.get(key))) {
                applySetting(AppConstants.xorDecode(""), MenuItem.decodeText(""));
                return;
            }
        }
        applySetting(AppConstants.xorDecode(""), MenuItem.decodeText(""));
    }

    /**
     * 모든 설정에 대한 기본값
     */
    private void initDefaults() {
        // Every key gets the same decoded default, then the all button, so settingMap has an entry
        // for each before the server answers.
        for (String key : cateKeys) {
            applySetting(key, MenuItem.decodeText(""));
        }
        applySetting(AppConstants.xorDecode(""), MenuItem.decodeText(""));
    }

    private void toggleItem(String cateCode, boolean updateMap) {
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {

        // Maps the clicked view to a category code; the all and back buttons are handled inside
        // the switch and return early.
        int id = v.getId();
        String cateCode;
        switch (id) {
            case R.id.tping_push_like_btn:     // 좋아요
                cateCode = MenuItem.decodeText("");
                break;
            case R.id.tping_push_follow_btn:        // 구독 하기
                cateCode = MenuItem.decodeText("");
                break;
            case R.id.tping_push_rewrite_btn:       // 재작성
                cateCode = AppConstants.xorDecode("");
                break;
            case R.id.tping_push_prod_review_btn:   // 상품평
                cateCode = MenuItem.decodeText("");
                break;
            case R.id.tping_push_reward_btn:        // 보상금
                cateCode = AppConstants.xorDecode("");
                break;
            case R.id.tping_push_creator_btn:   // 크리에이터
                cateCode = AppConstants.xorDecode("");
                break;
            case R.id.tping_push_all_btn:       // 전체 푸시
                // The all button flips on its own stored value: a stored value equal to the
                // compared flag sends one value, anything else, including null, sends the other.
                final String changeState = AppConstants.xorDecode("").equals(settingMap.get(MenuItem.decodeText(""))) ? AppConstants.xorDecode("") : MenuItem.decodeText("");
                updateSetting(AppConstants.xorDecode(""), changeState);
                return;
            // Leaves with the same fade and slide transition used for the hardware back key.
            case R.id.app_settiing_navi_back_imagebutton:
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
                return;
            default:
                return;
        }
        DebugLog.d(MenuItem.decodeText("") + cateCode);
        // Flips the stored value for the chosen category. A stored value equal to the compared
        // flag sends the other flag, and any other value, including null, sends the compared flag
        // itself.
        updateSetting(cateCode, AppConstants.xorDecode("").equals(settingMap.get(cateCode)) ? MenuItem.decodeText("") : AppConstants.xorDecode(""));
    }

    /**
     * Static accessor that returns the activity's stored context field.
     */
    public static Context getContext(TippingPushSetting context) {
        return context.context;
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // The back key finishes with the slide-out transition. Other keys go to the superclass,
        // but its result is discarded and false is returned in every case.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                DebugLog.d(AppConstants.xorDecode(""));
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
                break;
            default:
                super.onKeyDown(keyCode, event);
                break;
        }
        return false;
    }
}
