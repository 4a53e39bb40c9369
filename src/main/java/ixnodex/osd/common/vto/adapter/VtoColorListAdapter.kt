/*
 * Feeds a nullable list of color items to a RecyclerView on the color choice screen. Each row is a
 * VtoColorListHolder that reports taps to the shared listener. A null list shows no rows.
 */
package ixnodex.osd.common.vto.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ixnodex.osd.common.vto.callback.VtoListener
import ixnodex.osd.common.vto.vo.VtoColorItem

/**
 * 파일명   : VtoColorListAdapter
 * 설명    : 컬러 목록 어댑터(컬러선택화면)
 */
class VtoColorListAdapter(private val items: ArrayList<VtoColorItem>?, private val callbacks: VtoListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun getItemCount(): Int {
        // A null list gives zero rows, so RecyclerView never asks to bind one.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        items?.let {
            val item = it[position]
            item?.let {
                // The cast holds because onCreateViewHolder only ever creates VtoColorListHolder.
                val holder = viewHolder as VtoColorListHolder
                holder.bind(it)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row uses the same layout and the same callbacks.
        return VtoColorListHolder.newInstance(viewGroup, this.callbacks)
    }
}
