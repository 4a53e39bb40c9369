/*
 * Holds grid items in the adapter's own list and reports the column count to the grid. Every
 * change through set, reorderItems or setColumnCount calls notifyDataSetChanged. A drag reorder
 * exchanges two positions instead of shifting the items between them. Subclasses supply the item
 * views.
 */
package com.melrorix.dfs.ec.common.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A grid adapter over a list whose items can be reordered by dragging (positions swap in the list).
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {
    private final Context context;
    /**
     * Private copy: the constructor and set copy entries in, so later changes to the caller's list
     * do not show here.
     */
    private final List<Object> items = new ArrayList<>();
    private int columnCount;

    /**
     * A null list gives an empty adapter. columnCount is stored as given, without checks.
     */
    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
        if (items != null) this.items.addAll(items);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a swap each id follows the slot, not the item.
        return position;
    }

    /**
     * Returns the live list. Changes made through it are not announced until something calls
     * notifyDataSetChanged.
     */
    public List<Object> getItems() {
        return items;
    }

    public void set(List<?> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public boolean canReorder(int position) {
        return true;
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        // A target outside 0 to size-1 is ignored and the grid is not notified.
        if (newPosition < 0 || newPosition >= items.size()) return;
        // Swap, not move: with [A, B, C], reorderItems(0, 2) gives [C, B, A], and B stays in
        // place.
        Collections.swap(items, originalPosition, newPosition);
        notifyDataSetChanged();
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        notifyDataSetChanged();
    }
}
