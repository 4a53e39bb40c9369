/*
 * Shows a single on/off toggle for background push and keeps it in step with a boolean shared
 * preference and a service. onCreate reads the stored flag, defaulting to true, and draws the
 * matching icon. Each tap flips the flag, writes the new value, stops or starts the service
 * through ServiceUtil, and redraws the icon.
 */
package com.zenridor.melrorixCnMobile.push.apppushsetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.ServiceUtil;

import com.zenridor.melrorixCnMobile.util.LoginDTO;
import app.util.ContentItem;

public class BackgroundSetting extends Activity implements View.OnClickListener {
    private ImageButton pushButton;
    /**
     * Mirrors the stored preference. It is set in onCreate and flipped in togglePush, and
     * updateIcon reads it to pick the drawable.
     */
    private boolean isEnabled = false;

    /**
     * Turning off writes false and stops the service. Turning on writes true and calls
     * ServiceUtil.checkPermissionServiceStart. Either way the icon is redrawn from the new flag.
     */
    private void togglePush(View v) {
        if (isEnabled) {
            SPUtil.setSharedPreference(this, LoginDTO.decodeXor(""), false);
            ServiceUtil.stopService(this);
            isEnabled = false;
        } else {
            SPUtil.setSharedPreference(this, ContentItem.decodeXor(""), true);
            ServiceUtil.checkPermissionServiceStart(this);
            isEnabled = true;
        }
        updateIcon();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the screen with a fade and a slide-out-to-right transition. Any other view ID
            // falls through and does nothing.
            case R.id.app_settiing_navi_back_imagebutton:
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_background_setting);

        pushButton = findViewById(R.id.btnBackground);

        // Defaults to true when the preference has never been written, so a first launch shows the
        // toggle as on.
        isEnabled = SPUtil.getBooleanSharedPreference(this, LoginDTO.decodeXor(""), true);

        updateIcon();

        pushButton.setOnClickListener(v -> {
            togglePush(v);
        });

    }

    private void updateIcon() {
        if (isEnabled) {
            pushButton.setImageResource(R.drawable.push_on);
        } else {
            pushButton.setImageResource(R.drawable.push_off);
        }
    }
}
