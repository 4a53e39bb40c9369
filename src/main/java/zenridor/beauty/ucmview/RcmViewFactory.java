package zenridor.beauty.ucmview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * RecyclerView Factory, View의 기본 Layout 설정 및 RcmViewHolder의 객체 생성을 위한 팩토리 객체
 *
 * </pre>
 */
public abstract class RcmViewFactory<T> {
    /**
     * Stays null until the first addItem or setItems; the read methods treat null as an empty
     * list.
     */
    private List<T> aryItems = null;
    private OnItemClickListener mItemClickListener;
    // @formatter:off
    public interface OnItemClickListener { void onItemClick(RcmViewHolder aHolder, View aView, int aPosition); }
    // @formatter:on
    private int mSelectedPosition = -1;
    private RcmViewAdapter rcmAdapter;
    private Context mContext;

    /**
     * RcmViewFactory 생성자
     */
    public RcmViewFactory(Context aContext) {
        mContext = aContext;
        // One adapter per factory, built here so getRcmAdapter never returns null.
        rcmAdapter = new RcmViewAdapter(this);
    }

    /**
     * Adapter Item 하나를 추가한다.
     *
     * @param aItem
     */
    public void addItem(T aItem) {
        // The adapter is not told here; call notifyDataSetChanged after adding.
        if (aryItems == null)
            aryItems = new ArrayList<T>();
        aryItems.add(aItem);
    }

    /**
     * ViewHolder를 생성한다.
     *
     * @param aParent
     * @param aViewType
     * @return
     */
    public RcmViewHolder createViewHolder(ViewGroup aParent, int aViewType) {
        // The view type is not passed on, so every position gets a holder from the same
        // onCreateViewHolder.
        RcmViewHolder holder = onCreateViewHolder(aParent);
        // The listener is handed over only at creation, so a listener set later does not reach
        // holders already made.
        holder.setOnItemClickListener(mItemClickListener);

        return holder;
    }

    /**
     * Context를 반환한다.
     *
     * @return
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 지정된 Position의 Item을 반환한다.
     *
     * @param aPosition
     * @return
     */
    public T getItem(int aPosition) {
        if (aryItems == null)
            return null;

        // An out-of-range position throws from the list itself.
        return aryItems.get(aPosition);
    }

    /**
     * 등록된 Item의 개수를 반환한다.
     *
     * @return
     */
    public int getItemCount() {
        if (aryItems == null)
            return 0;

        return aryItems.size();
    }

    /**
     * 등록된 Items List를 반환한다.
     */
    public List<T> getItems() {
        // Returns the live list, or null when nothing has been set.
        return aryItems;
    }

    /**
     * LayoutManager를 반환한다. 기본적으로 Horizontal 방향으로 생성된다.
     *
     * @return
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        // A new manager on each call, since one LayoutManager can serve only one RecyclerView.
        return new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * LayoutManager를 Horizontal 방향으로 생성해 반환한다.
     *
     * @return
     */
    public RecyclerView.LayoutManager getLayoutManager_Horizontal() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * LayoutManager를 Vertical 방향으로 생성해 반환한다.
     *
     * @return
     */
    public RecyclerView.LayoutManager getLayoutManager_Vertical() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Adapter 객체를 반환한다.
     *
     * @return
     */
    public RcmViewAdapter getRcmAdapter() {
        return rcmAdapter;
    }

    /**
     * ViewHolder을 생성한다. 상속된 RcmViewFactory에서 해당 Class를 정의해야 한다.
     *
     * @param aParent
     * @return
     */
    public abstract RcmViewHolder<T> onCreateViewHolder(ViewGroup aParent);

    /**
     * 현재 선택된 Position을 반환한다.
     *
     * @return
     */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * 데이터가 변경되었다고 Adapter에 알려준다.
     */
    public void notifyDataSetChanged() {
        if (rcmAdapter != null)
            rcmAdapter.notifyDataSetChanged();
    }

    /**
     * 지정된 Position의 Item이 이동되었다고 Adapter에 알려준다.
     *
     * @param aFromPosition
     * @param aToPosition
     */
    public void notifyItemMoved(int aFromPosition, int aToPosition) {
        if (rcmAdapter != null)
            rcmAdapter.notifyItemMoved(aFromPosition, aToPosition);
    }

    /**
     * Adapter Item 하나를 제거한다.
     *
     * @param aItem
     */
    public void removeItem(T aItem) {
        if (aryItems == null)
            return;

        // Removes only the first equal item, and the adapter is not told.
        aryItems.remove(aItem);
    }

    /**
     * Position을 기준으로 Adapter Item 하나를 제거한다.
     *
     * @param aPosition
     */
    public void removeItem(int aPosition) {
        if (aryItems == null)
            return;

        // Later items shift down by one; the adapter is not told.
        aryItems.remove(aPosition);
    }

    /**
     * 객체를 설정한다.
     *
     * @param aItems
     */
    public void setItems(List<T> aItems) {
        // Keeps the given list itself, so outside changes to it show here; null empties the
        // factory.
        aryItems = aItems;
    }

    /**
     * OnItemClickListener 객체를 설정한다.
     *
     * @param aListener
     */
    public void setOnItemClickListener(OnItemClickListener aListener) {
        mItemClickListener = aListener;
    }

    /**
     * 선택된 Position을 설정한다.
     *
     * @param aPosition
     */
    public void setSelectedPosition(int aPosition) {
        // Only stores the value, which starts at -1; no view is redrawn.
        mSelectedPosition = aPosition;
    }
}
