package zenridor.beauty.ucmview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 * RecyclerView의 ViewHolder, 기본 생성자에 View를 받는 Constructor를 필요로 한다.
 * 기본 Constructor를 사용하려면 반드시 Constructor를 상속받아 처리해야 한다.
 *
 * </pre>
 */
public class RcmViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected RcmViewFactory.OnItemClickListener itemClickListener = null;

    public RcmViewHolder(View aView) {
        super(aView);
    }

    @Override
    public void onClick(View v) {
        // Subclasses must register this holder as a view's click listener themselves, as the
        // constructor does not. The position is NO_POSITION (-1) while the adapter is updating.
        if (itemClickListener != null)
            itemClickListener.onItemClick(this, v, getAdapterPosition());
    }

    /**
     * OnItemClickListener 객체를 설정한다.
     *
     * @param aListener
     */
    public void setOnItemClickListener(RcmViewFactory.OnItemClickListener aListener) {
        itemClickListener = aListener;
    }

    /**
     * Adapter에서 연결할 때 사용하는 함수로, Factory에 등록된 Items 중 해당하는 Position에 속한 Item을 연결해 준다.
     *
     * onBind 함수에서 View를 Setting 하도록 구현해야 한다.
     *
     * @param aItem
     * @param aPosition
     */
    public void onBind(T aItem, int aPosition) {
    }
}
