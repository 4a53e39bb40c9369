/*
 * Shows a measurement-step guide screen that closes itself two seconds after the layout is
 * created. The step number and affiliation from the arguments replace placeholders in two string
 * resources. The background is the bitmap FragmentDT02Camera stored in TagRepository, shown under
 * the same face-hole overlay the camera screen uses.
 */
package com.zenridor.beauty;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtil;

import zenridor.beauty.R;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.FaceHoleLayout;

import app.util.KeyValue2;
/**
 * 기능 : 피부측정 단계 안내 화면
 */
public class FragmentDT03Step extends FragmentDT00Base implements View.OnClickListener {
    /**
     * Callers put the values under these keys; onLayoutCreate reads them back with the same decode
     * expressions.
     */
    public static final String affiliationKey = AppUtil.xorDecode("");
    private String affiliationValue;
    public static final String stepKey = KeyValue2.decodeXor("");
    private String stepValue;
    private FaceHoleLayout faceHoleLayout;

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        // 2초 뒤에 없앤다
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishFragment();
            }
        }, 2000);

        Bundle args = getArguments();
        if (args != null) {
            TextView tv_step = (TextView) findViewById(R.id.tv_step);
            TextView tv_affiliation = (TextView) findViewById(R.id.tv_affiliation);
            affiliationValue = args.getString(AppUtil.xorDecode(""));
            stepValue = args.getString(KeyValue2.decodeXor(""));
            // Substitutes the step value into the title template, and the next line does the same
            // for the affiliation.
            tv_step.setText(getString(R.string.dt_step_info_title).replace(AppUtil.xorDecode(""), stepValue));
            tv_affiliation.setText(getString(R.string.dt_step_info_content1).replace(KeyValue2.decodeXor(""), affiliationValue));
        }
        ImageView iv_backgnd = (ImageView) findViewById(R.id.iv_backgnd);
        // This is the mirrored photo stored by the camera screen's picture callback.
        Bitmap img_backgnd = TagRepository.getInstance().getBackBitmap();
        iv_backgnd.setImageBitmap(img_backgnd);
        faceHoleLayout = findViewById(R.id.face_layout);
        faceHoleLayout.setHoleAreaView(findViewById(R.id.view_holearea));
    }

    @Override
    public void onLayoutDestroy() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_dt03step;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        // Returns true without finishing, so the two-second timer is the only way this class
        // closes the screen.
        return true;
    }
}
