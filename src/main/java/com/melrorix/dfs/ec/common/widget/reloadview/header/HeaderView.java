/*
 * Header for the pull-to-reload view. It inflates its layout into itself, keeps a label and four
 * icons, and loads one animation per icon. Of the pull callbacks, only the holding one does
 * visible work: it starts those animations. Reset forwards to the untrigger callback, which is
 * empty here. The label text is set from outside through setHeaderMessage or setRefreshError, and
 * both use the views that init finds.
 */
package com.melrorix.dfs.ec.common.widget.reloadview.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.widget.reloadview.PullReloadView;

/**
 * PullReloadView Header 부분.
 */
public class HeaderView extends HeaderLayout implements PullReloadView.OnPullListener {

    private TextView txtHeaderLabel;
    private ImageView imgIcon1st;
    private ImageView imgIcon2nd;
    private ImageView imgIcon3rd;
    private ImageView imgIcon4th;

    private Animation animation1st;
    private Animation animation2nd;
    private Animation animation3rd;
    private Animation animation4th;

    private String reloadHeaderPullDown;

    public HeaderView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The layout is inflated before the findViewById lookups because those views only exist once
     * the layout is attached to this header; in the other order the fields would be null.
     */
    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.reload_header_view, this);

        animation1st = AnimationUtils.loadAnimation(context, R.anim.reload_move_anim_01);
        animation2nd = AnimationUtils.loadAnimation(context, R.anim.reload_move_anim_02);
        animation3rd = AnimationUtils.loadAnimation(context, R.anim.reload_move_anim_03);
        animation4th = AnimationUtils.loadAnimation(context, R.anim.reload_move_anim_04);

        txtHeaderLabel = (TextView) findViewById(R.id.txtHeaderLabel);
        imgIcon1st = (ImageView) findViewById(R.id.imgIcon1st);
        imgIcon2nd = (ImageView) findViewById(R.id.imgIcon2nd);
        imgIcon3rd = (ImageView) findViewById(R.id.imgIcon3rd);
        imgIcon4th = (ImageView) findViewById(R.id.imgIcon4th);

        // The stored message starts empty, and the label is not touched here, so it shows the
        // layout's own text until setHeaderMessage runs.
        reloadHeaderPullDown = "";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onPullChange(float pullMarginRatio) {
    }

    @Override
    public void onPullHoldTrigger() {
    }

    @Override
    public void onPullHoldUnTrigger() {
    }

    /**
     * Each icon gets its own animation, first with first through fourth with fourth, so all four
     * start together from separate resources.
     */
    @Override
    public void onPullHolding() {
        imgIcon1st.startAnimation(animation1st);
        imgIcon2nd.startAnimation(animation2nd);
        imgIcon3rd.startAnimation(animation3rd);
        imgIcon4th.startAnimation(animation4th);
    }

    @Override
    public void onPullFinish(boolean isFinishComplite) {
    }

    @Override
    public void onPullReset() {
        onPullHoldUnTrigger();
    }

    /**
     * The message is stored even when the label is null, and it is shown only if the label was
     * found.
     */
    public void setHeaderMessage(String reloadHeaderPullDown) {
        this.reloadHeaderPullDown = reloadHeaderPullDown;

        if (txtHeaderLabel != null) {
            txtHeaderLabel.setText(this.reloadHeaderPullDown);
        }
    }

    public void setRefreshError() {
        txtHeaderLabel.setText("Update 실패!");
    }
}
