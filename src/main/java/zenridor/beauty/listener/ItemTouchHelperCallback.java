/*
 * Lets ItemTouchHelper move items only up or down and never swipe them. Each drag step's from and
 * to adapter positions go to the listener, and its boolean answer becomes onMove's result.
 */
package zenridor.beauty.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reorders a list by dragging items up and down; no swipe.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public interface OnItemMoveListener {
        /**
         * Return true only when the adapter actually moved the item, since ItemTouchHelper treats
         * true as the move having happened.
         */
        boolean onItemMove(int fromPosition, int toPosition);
    }

    private final OnItemMoveListener mListener;

    public ItemTouchHelperCallback(OnItemMoveListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // the drag starts from the item's handle (ItemTouchHelper.startDrag)
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No swipe directions are set, so onSwiped below is never reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return mListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
