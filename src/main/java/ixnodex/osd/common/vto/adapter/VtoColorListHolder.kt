/*
 * Shows one color row. bind fills the swatch, name and selection border from a VtoColorItem, then
 * sets a click handler that passes the item and its current adapter position to the VtoListener.
 * The views are looked up once, when the holder is built.
 */
package ixnodex.osd.common.vto.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ixnodex.osd.common.R
import ixnodex.osd.common.vto.callback.VtoListener
import ixnodex.osd.common.vto.util.VtoUtil
import ixnodex.osd.common.vto.vo.VtoColorItem

/**
 * 파일명   : VtoColorListHolder
 * 설명    : 컬러 목록 아이템 홀더(컬러선택화면)
 */
class VtoColorListHolder(itemView: View, private val callbacks: VtoListener?) : RecyclerView.ViewHolder(itemView) {
    /**
     * Keeps the last bound item, and bind reads selected and colorName back through it.
     */
    private var item: VtoColorItem? = null

    /**
     * The !! throws as soon as the holder is built if the layout lacks any of these ids.
     */
    private val viewChoiceColor: View = itemView.findViewById<View>(R.id.viewChoiceColor)!!        // 컬러배경
    private val txtColorName: TextView = itemView.findViewById<TextView>(R.id.txtColorName)!!         // 컬러명
    private val viewSelection: View = itemView.findViewById<View>(R.id.viewSelection)!!           // 선택컬러인 경우 border 처리용도 뷰

    fun bind(item: VtoColorItem) {
        this.item = item
        this.viewChoiceColor.setBackgroundColor(VtoUtil.getColorValue(item))
        // GONE hides the border and also removes its space from the layout.
        this.viewSelection.visibility = if (this.item!!.selected) View.VISIBLE else View.GONE
        this.txtColorName.text = this.item!!.colorName
        // Each bind replaces the listener. The position is read at click time, so it follows later
        // moves, and it can be NO_POSITION (-1) after the row is removed.
        this.itemView.setOnClickListener {
            this.callbacks?.onItemClick(item, this.absoluteAdapterPosition)
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup, listener: VtoListener?): VtoColorListHolder {
            // attachToRoot is false because RecyclerView attaches the view itself. The parent
            // still supplies its layout params.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vto_choice_color, parent, false)
            return VtoColorListHolder(view, listener)
        }
    }
}
