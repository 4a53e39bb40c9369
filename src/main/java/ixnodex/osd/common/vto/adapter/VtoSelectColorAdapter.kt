/*
 * Feeds a nullable list of color items to a RecyclerView, one VtoSelectColorHolder per row. Unlike
 * the color list adapter, it passes each row's position into bind.
 */
package ixnodex.osd.common.vto.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ixnodex.osd.common.vto.callback.VtoListener
import ixnodex.osd.common.vto.vo.VtoColorItem

/**
 * 파일명   : VtoSelectColorAdapter
 * 설명    : 선택 컬러 어댑터
 */
class VtoSelectColorAdapter(private val items: ArrayList<VtoColorItem>?, private val callbacks: VtoListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        items?.let {
            val item = it[position]
            item?.let {
                val holder = viewHolder as VtoSelectColorHolder
                // The position is passed so the holder can show the left spacer only on the first
                // item, index 0.
                holder.bind(it, position)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row uses the same holder type and the same callbacks.
        return VtoSelectColorHolder.newInstance(viewGroup, this.callbacks)
    }
}
