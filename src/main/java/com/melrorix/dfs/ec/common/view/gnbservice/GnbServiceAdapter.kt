/*
 * Shows a list of GateVO items in a RecyclerView. Set requestManager, listener and viewWidthValue
 * before the list is laid out. Each new holder reads those values when it is created, while
 * requestManager is also read on each bind. setItems copies the given list and redraws every row.
 */
package com.melrorix.dfs.ec.common.view.gnbservice

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.melrorix.dfs.ec.common.gate.GateVO
import com.melrorix.dfs.ec.common.listener.ISelectItemListener

class GnbServiceAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<GateVO>? = null
    var requestManager: RequestManager? = null
    var listener: ISelectItemListener<GateVO>? = null
    /**
     * Read only when a holder is created, so changing it later leaves existing holders as they
     * were.
     */
    var viewWidthValue = 0

    override fun getItemCount(): Int {
        // Stays at zero until setItems is first called.
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GnbServiceViewHolder.newInstance(viewWidthValue, viewGroup, listener)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        items?.let { items ->
            (viewHolder as? GnbServiceViewHolder)?.bind(items[position], items.size, requestManager)
        }
    }

    /**
     * Passing null empties the list. Because the items are copied, later changes to the caller's
     * list do not reach the adapter.
     */
    fun setItems(items: List<GateVO>?) {
        if (this.items == null) {
            this.items = mutableListOf()
        }

        this.items?.clear()
        items?.let { this.items?.addAll(it) }
        // Redraws all rows, with no per-item change animations.
        notifyDataSetChanged()
    }
}
