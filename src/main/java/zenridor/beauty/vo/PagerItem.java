package zenridor.beauty.vo;

import android.view.View;

import zenridor.beauty.ucmview.OnBfcClickListener;

/**
 * Page item contract. onInitView sets up the view's touch handling with the click listener, and
 * onDataBind fills in the data.
 */
public interface PagerItem {
    /**
     * View OnTouch영역 처리를 위해
     */
    void onInitView(View view, OnBfcClickListener clickListener);

    /**
     * 데이터 입력...
     */
    void onDataBind(View view);
}
