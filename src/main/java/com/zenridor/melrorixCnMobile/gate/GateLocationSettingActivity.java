/*
 * Shows the locations from ECUtil.getLocationMap in a vertical RecyclerView through
 * NonKrGateLocationSettingRecyclerviewAdapter. On Save, it writes the adapter's selected position
 * to shared preferences under KEY_LOCATION before finishing. Close, Save and Back all leave
 * through close, so setResult always precedes finish and the same slide-out animation plays. Only
 * Save writes the preference and reports RESULT_OK; the other two exits report RESULT_CANCELED.
 */
package com.zenridor.melrorixCnMobile.gate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.gate.GateNewSettingVO;
import com.melrorix.dfs.ec.common.recyclerview.NonKrGateLocationSettingRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gate pages' shopping-location choice (started for result 2012 by GatePageActivity and GateSettingActivity): the
 * locations of ECUtil.getLocationMap, one checked; Save stores it as the shopping location ("FIRST_APP_LOCATION_ID", the
 * preference the location lists read) and answers RESULT_OK, Close and Back leave it as it was.
 */
public class GateLocationSettingActivity extends Activity {

    /**
     * Preference key that Save writes the selection under, through SPUtil.
     */
    public static final String KEY_LOCATION = "FIRST_APP_LOCATION_ID";

    /**
     * Assigned in onCreate and read by the Save listener, so the listener reads the selection of
     * the same list the user sees.
     */
    private NonKrGateLocationSettingRecyclerviewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gate_location_setting);

        // The list keeps the iteration order of the map's values, so a position stored on Save
        // refers to that order. For example, with values [A, B, C] and B checked, the stored
        // position would be 1.
        List<GateNewSettingVO> locations = new ArrayList<>(ECUtil.getLocationMap().values());
        adapter = new NonKrGateLocationSettingRecyclerviewAdapter(this, locations);
        RecyclerView list = findViewById(R.id.gate_location_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);

        findViewById(R.id.gate_location_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(RESULT_CANCELED);
            }
        });
        findViewById(R.id.gate_location_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is written before close, so the caller sees the new value as soon
                // as it receives RESULT_OK.
                SPUtil.setSharedPreference(getApplicationContext(), KEY_LOCATION, adapter.getSelectedPosition());
                close(RESULT_OK);
            }
        });
    }

    /**
     * Not calling super stops the default finish from running. close returns the same canceled
     * result but adds the slide-out animation.
     */
    @Override
    public void onBackPressed() {
        close(RESULT_CANCELED);
    }

    private void close(int result) {
        // setResult must come before finish, or the result would not reach the activity that
        // started this one.
        setResult(result);
        finish();
        // Called after finish so the exit uses these animations instead of the default transition.
        overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
    }
}
