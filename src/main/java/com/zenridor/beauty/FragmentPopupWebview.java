/*
 * Hosts a popup web view screen whose only control is the back button, given a cancel image, which
 * closes the fragment. The next button is hidden and the title is set to the beauty finder title.
 */
package com.zenridor.beauty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zenridor.beauty.R;

/***********************************************************************************************
 * Class name : FragmentPopupWebview
 * Class Description : Beauty Popup Webview
***********************************************************************************************/
public class FragmentPopupWebview extends FragmentBaseBeauty implements View.OnClickListener {

    // Operations methods
    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_webview_popup;
    }

    @Override
    public void onLayoutCreate() {
        // Title
        setTitleText(R.id.tv_bf_posting_title, R.string.title_beauty_finder);
        setImageBackground(R.id.btn_bf_posting_back, com.zenridor.melrorixCnMobile.R.drawable.common_top_btn_cancle_b);
        findViewById(R.id.btn_bf_posting_next).setVisibility(View.GONE);
        
        // 취소 버튼
        findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
    }

    @Override
    public void onLayoutDestroy() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bf_posting_back) finishFragment(); // 현재 Fragment 종료
    }

    /**
     * Both helpers skip quietly when the layout lacks the view, so a missing id leaves the default
     * look instead of failing.
     */
    private void setTitleText(int viewResId, int stringResId) {
        TextView title = (TextView) findViewById(viewResId);
        if (title != null) title.setText(stringResId);
    }

    private void setImageBackground(int viewResId, int drawableResId) {
        ImageView view = (ImageView) findViewById(viewResId);
        if (view != null) view.setBackgroundResource(drawableResId);
    }

}
