/*
 * Shows the gate settings screen, with a header showing the current shopping location's icon and
 * name and a list of gate settings filtered for that location. onCreate reads two int preferences,
 * then initViews wires the buttons, builds the list from defaultPosition and fills the header from
 * the same index. Tapping the location area opens GateLocationSettingActivity for a result. When
 * it returns OK, onActivityResult rereads the location preference, redraws the header and replaces
 * the adapter's items. The back key and the close button finish with RESULT_OK and a slide-out
 * animation, and the save button first stores the adapter's selected position.
 */
package com.zenridor.melrorixCnMobile.gate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import com.zenridor.melrorixCnMobile.util.LoginDTO;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.databinding.NewActivityGatePageSettingBinding;
import com.melrorix.dfs.ec.common.gate.GateNewSettingVO;
import com.melrorix.dfs.ec.common.recyclerview.NonKrGateSettingRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.R;

import java.util.ArrayList;
import java.util.List;

import ixnodex.common.setting.DebugLog;

public class GateSettingActivity extends Activity {

    /**
     * Request code given to startActivityForResult for the location screen; onActivityResult
     * reacts only when the returned request code equals it and the result is RESULT_OK.
     */
    public static final int REQUEST_CODE_LOCATION = 2012;

    private NewActivityGatePageSettingBinding binding;
    private NonKrGateSettingRecyclerviewAdapter adapter;
    private Context appContext;
    private int savedPosition;
    /**
     * Location index used to build the first list and header; setupRecyclerView and
     * updateCountryView both read it, so it must be loaded before initViews runs.
     */
    private int defaultPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.new_activity_gate_page_setting);
        appContext = getApplicationContext();
        savedPosition = SPUtil.getIntSharedPreference(appContext, LoginDTO.decodeXor(""), 4);
        // 게이트 설정 화면 기본 위치
        defaultPosition = SPUtil.getIntSharedPreference(appContext, LoginDTO.decodeXor(""),
        		1);
        // Runs after both preferences are read, because building the list and filling the header
        // depend on defaultPosition.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or any other request code leaves the header and list as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOCATION) {
            // 게이트 장소
            int selectedLocation = SPUtil.getIntSharedPreference(
                appContext,
                LoginDTO.decodeXor(""),
                1
            );
            showSelectedLocation(selectedLocation);

            // 게이트 설정
            List<GateNewSettingVO> filteredSettings = loadGateSettings(selectedLocation);
            // The adapter already exists here because onCreate built it in setupRecyclerView
            // before this screen could launch the location screen.
            adapter.updateItems(filteredSettings);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back acts like the close button: it sets RESULT_OK, finishes and plays the same
            // slide-out animation.
            case KeyEvent.KEYCODE_BACK: {
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
                break;
            }
            default: {
                super.onKeyDown(keyCode, event);
                break;
            }
        }
        return false;
    }

    private void initViews() {
        setupClickListeners();
        setupRecyclerView();
        updateCountryView();
    }

    private void setupClickListeners() {
        // 닫기 버튼 클릭
        binding.gateSettingCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
            }
        });

        // 쇼핑 장소 영역 클릭
        binding.shoppingLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(GateSettingActivity.this, GateLocationSettingActivity.class);
                // The outcome comes back through onActivityResult, matched by
                // REQUEST_CODE_LOCATION.
                startActivityForResult(intent, REQUEST_CODE_LOCATION);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
            }
        });

    }

    private void setupRecyclerView() {
        final List<GateNewSettingVO> data = getCurrentGateSettings();
        adapter = new NonKrGateSettingRecyclerviewAdapter(appContext, data);
        // Must be set before setAdapter, because RecyclerView refuses a change to stable-id mode
        // once the adapter has registered observers.
        adapter.setHasStableIds(true);

        LinearLayoutManager manager = new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false);
        binding.gateSettingRecyclerview.setLayoutManager(manager);
        binding.gateSettingRecyclerview.setAdapter(adapter);

        binding.firstGateSettingSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.d(LoginDTO.decodeXor("") + adapter.getSelectedPosition());
                // Stores the adapter's current selected position as an int preference before the
                // screen closes with RESULT_OK.
                SPUtil.setSharedPreference(appContext, LoginDTO.decodeXor(""), adapter.getSelectedPosition());
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
            }
        });
    }

    private List<GateNewSettingVO> getCurrentGateSettings() {
        return loadGateSettings(defaultPosition);
    }

    private void updateCountryView() {
        showSelectedLocation(defaultPosition);
    }

    /**
     * 선택된 위치 정보를 표시합니다.
     * @param gateIndex 게이트 위치 인덱스
     */
    private void showSelectedLocation(int gateIndex) {
        // Looks the location entry up by index; an entry for gateIndex must exist, since its image
        // and name are used with no null check.
        GateNewSettingVO gateNewSettingVO = (GateNewSettingVO) ECUtil.getLocationMap().get(gateIndex);
        binding.settingCountryIcon.setImageResource(gateNewSettingVO.getImg());
        binding.settingCountryText.setText(gateNewSettingVO.getName());
    }

    /**
     * 선택된 위치에 따라 게이트 설정 목록을 로드합니다.
     * @param gateIndex 게이트 위치 인덱스
     * @return 필터링된 게이트 설정 목록
     */
    private List<GateNewSettingVO> loadGateSettings(int gateIndex) {
        // Keeps only the items whose type contains both the decoded flag string and the decimal
        // text of gateIndex; matching is by substring, so gateIndex 1 also keeps a type containing
        // "12".
        List<GateNewSettingVO> gateSettings = ECUtil.getGateSettingVOList(appContext);
        List<GateNewSettingVO> filteredSettings = new ArrayList<>();
        final String gateSettingFlag = LoginDTO.decodeXor("");
        boolean selectedItemAvailable = false;
        // The stored selection is read with 4 as the last argument and compared with the typeValue
        // of each kept item.
        int selectedPosition = SPUtil.getIntSharedPreference(appContext, LoginDTO.decodeXor(""), 4);
        for (GateNewSettingVO vo : gateSettings) {
            String devicePos = vo.getType();
            DebugLog.d(LoginDTO.decodeXor("") + devicePos);
            DebugLog.d(LoginDTO.decodeXor("")+ devicePos.contains(gateSettingFlag));
            DebugLog.d(LoginDTO.decodeXor("") + devicePos.contains(String.valueOf(gateIndex)));
            if (devicePos.contains(gateSettingFlag) && devicePos.contains(String.valueOf(gateIndex))) {
            	if (vo.getTypeValue() == selectedPosition) {
                	selectedItemAvailable = true;
            	}
                filteredSettings.add(vo);
            }
        }

        // If no kept item has a typeValue equal to the stored selection, 4 is written under a
        // preference key before the filtered list is returned.
        if (!selectedItemAvailable) {
        	SPUtil.setSharedPreference(appContext, LoginDTO.decodeXor(""), 4);
		}

        return filteredSettings;
    }
}
