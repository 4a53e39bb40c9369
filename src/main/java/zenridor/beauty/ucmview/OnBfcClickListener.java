package zenridor.beauty.ucmview;

import android.view.View;

/**
 * Callback for a click on one item, with the clicked view and its data.
 */
public interface OnBfcClickListener<T> {
    /**
     * 아이템에 대한 클릭 이벤트
     *
     * @param aView
     * @param aData
     */
    public void onItemClick(View aView, T aData);
}
