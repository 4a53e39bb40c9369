/*
 * Keeps the adapter's own copy of the row items and binds rows through the subclass's onBindView.
 * It sends a row tap, with the row's current position, to one optional listener. updateItems swaps
 * the whole list and redraws every row; addItems appends a page and announces only the new range.
 * Subclasses create the view holders, and each must be of type VH.
 */
package com.melrorix.dfs.ec.common.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: holds the items and the context, binds each row through
 * onBindView and reports a row tap to the OnItemClickListener with the row view and position.
 */
public abstract class BaseRecyclerviewAdapter<VO, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * This is the adapter's own list; both constructors and updateItems copy into it, so later
     * changes to a caller's list are not seen.
     */
    private final List<VO> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerviewAdapter(Context context) {
        this.context = context;
    }

    public BaseRecyclerviewAdapter(Context context, List<VO> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public abstract void onBindView(VH holder, int position);

    public Context getContext() {
        return context;
    }

    public VO getItem(int position) {
        return items.get(position);
    }

    public void updateItems(List<VO> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Appends items (a further page) after the ones shown. */
    public void addItems(List<VO> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = this.items.size();
        this.items.addAll(items);
        // Only the new range is announced, e.g. 20 rows shown plus 10 added gives
        // notifyItemRangeInserted(20, 10).
        notifyItemRangeInserted(start, items.size());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener and the position are read at tap time, so a listener set after binding
        // still fires, and rows shifted by inserts report where they are now.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        // The unchecked cast holds only if the subclass creates holders of type VH.
        onBindView((VH) holder, position);
    }
}
