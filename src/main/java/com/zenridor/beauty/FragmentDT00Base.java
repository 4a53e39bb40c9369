/*
 * Base for the diagnosis test screens. onLayoutCreate sets up the shared header: a back button
 * that asks for confirmation before closing, a hidden next button and the test title.
 * restoreLoginUid copies a login uid from the arguments into LoginUtils, and closeFragment defers
 * finishing to the next message loop pass.
 */
package com.zenridor.beauty;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import app.util.KeyValue;

import zenridor.beauty.R;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;

import app.util.KeyValue2;
abstract public class FragmentDT00Base extends FragmentBaseBeauty {

    public static final String TAG = FragmentDT00Base.class.getSimpleName();
    /**
     * Argument keys; loginUidKey is the one restoreLoginUid reads.
     */
    public final static String serviceKey = KeyValue2.decodeXor("");
    public final static String loginUidKey = KeyValue.decodeXor("");

    private TextureView textureView;

    /**
     * Returns false when there are no arguments or the uid is empty; it stores the uid and returns
     * true only when one is present.
     */
    public boolean restoreLoginUid() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return false;
        }
        String loginUid = bundle.getString(loginUidKey);
        if (CmStr.isEmpty(loginUid)) {
            return false;
        }
        LoginUtils.setLoginUid(getContext(), loginUid);
        return true;
    }

    @Override
    public void onLayoutCreate() {
        findViewById(R.id.btn_bf_posting_back).setOnClickListener(backClickListener);
        // INVISIBLE keeps the button's space, so the title stays in place.
        findViewById(R.id.btn_bf_posting_next).setVisibility(View.INVISIBLE);
        TextView textTitle = (TextView) findViewById(R.id.tv_bf_posting_title);
        textTitle.setText(R.string.title_diagnosis_test);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_bf_posting_back) {
                showCancelDialog();
            }
        }
    };

    /**
     * Finishes the fragment only when the dialog's click listener fires.
     */
    public void showCancelDialog() {
        CmDialog.showDialog(getContext(), R.string.dt_test_cancle, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishFragment();
            }
        });
    }

    /**
     * Posting lets the current call finish first, so a fragment started just before this is shown
     * before this one goes away.
     */
    @Override
    public void closeFragment() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                finishFragment();
            }
        });
    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
    }

    /**
     * Left empty and does not call the base implementation.
     */
    @Override
    public void onLayoutDestroy() {

    }
}
