/*
 * Shows the bundled license text in a scrolling layout and closes with a slide-out transition from
 * either the on-screen back button or the hardware back key. onCreate reads the raw license
 * resource into a string through readLicenseText and sets it on the text view.
 */
package com.zenridor.melrorixCnMobile.push.apppushsetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.databinding.IncLicenseSettingBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.zenridor.melrorixCnMobile.util.LoginDTO;

public class LicenseSetting extends Activity {


    private IncLicenseSettingBinding binding;
    /**
     * loaded starts false for each new instance, so the text is read on every creation, including
     * after the activity is recreated.
     */
    private boolean loaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.inc_license_setting);

        if (loaded == false) {
            loaded = true;
            binding.appSettingLicenseTxt.setText(readLicenseText());
        }
        binding.licenseSettiingNaviBackImagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);

            }
        });


    }

    /**
     * Copies the raw resource one byte at a time into an in-memory buffer, then decodes the bytes
     * with the charset named by a decoded string. If reading throws IOException, text stays null
     * and the stream is not closed, so the caller receives null.
     */
    private String readLicenseText() {
        String text = null;
        InputStream inputStream = getResources().openRawResource(R.raw.license);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int totalBytes;
        try {
            totalBytes = inputStream.read();
            while (totalBytes != -1) {
                buffer.write(totalBytes);
                totalBytes = inputStream.read();
            }
            // An unsupported charset name would throw UnsupportedEncodingException, which is an
            // IOException, so that case is also caught below.
            text = new String(buffer.toByteArray(), LoginDTO.decodeXor(""));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return text;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the same fade and slide animation as the on-screen back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
        } else {
            // The result of super.onKeyDown is discarded. The method returns false for every key,
            // back included.
            super.onKeyDown(keyCode, event);
        }


        return false;
    }


}
