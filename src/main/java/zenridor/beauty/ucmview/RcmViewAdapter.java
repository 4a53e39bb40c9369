/*
 * Gives RecyclerView an adapter whose item count, binding and holder creation all delegate to one
 * RcmViewFactory, so the factory's item list is the adapter's only data source.
 */
package zenridor.beauty.ucmview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RcmViewAdapter<T> extends RecyclerView.Adapter<RcmViewHolder> {
    private RcmViewFactory<T> rcmFactory;

    public RcmViewAdapter(RcmViewFactory<T> aRcMSFactory) {
        rcmFactory = aRcMSFactory;
    }

    @Override
    public int getItemCount() {
        return rcmFactory.getItemCount();
    }

    @Override
    public void onBindViewHolder(RcmViewHolder aHolder, int aPosition) {
        // The factory reports 0 items while its list is null, so this never receives a null item
        // from an unset list.
        aHolder.onBind(rcmFactory.getItem(aPosition), aPosition);
    }

    @Override
    public RcmViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
        // The factory drops aViewType, so every position gets the same holder kind.
        return rcmFactory.createViewHolder(aParent, aViewType);
    }
}
