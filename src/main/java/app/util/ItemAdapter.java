/*
 * Feeds a list of DataItem rows to a RecyclerView, building every row as a GnbMenuViewHolder that
 * shares one Callbacks object. Selection is kept only as a flag and a position, which are passed
 * to each row on bind; setters change them without notifying the view.
 */
package app.util;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DataItem> items = null;
    private GnbMenuViewHolder.Callbacks callbacks = null;
    private boolean selectable = false;
    /**
     * Starts at MODE_0 - 1, which is -1, so no row counts as selected until setSelectedPosition is
     * called.
     */
    private int selectedPosition = AppConstants.MODE_0 - 1;

    public ItemAdapter(@NonNull List<DataItem> items, @NonNull GnbMenuViewHolder.Callbacks callbacks) {
        this.items = items;
        this.callbacks = callbacks;
    }

    public void setItems(List<DataItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list from setItems is shown as zero rows instead of throwing.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binds only GnbMenuViewHolder instances, which is the only holder type onCreateViewHolder
        // creates.
        if (holder instanceof GnbMenuViewHolder) {
            ((GnbMenuViewHolder) holder).bind(items.get(position), position, selectedPosition, selectable);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return GnbMenuViewHolder.create(parent, callbacks);
    }

    public List<DataItem> getItems() {
        return items;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
