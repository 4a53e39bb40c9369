package ixnodex.osd.common.vto.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ixnodex.osd.common.R
import ixnodex.osd.common.vto.callback.VtoListener
import ixnodex.osd.common.vto.util.VtoUtil
import ixnodex.osd.common.vto.vo.VtoColorItem

/**
 * 파일명   : VtoSelectColorHolder
 * 설명    : 선택 컬러 아이템 홀더
 */
class VtoSelectColorHolder(itemView: View, private val callbacks: VtoListener?) : RecyclerView.ViewHolder(itemView) {
    private var item: VtoColorItem? = null

    private val viewItemSpace: View = itemView.findViewById<View>(R.id.viewItemSpace)!!       // 좌측 여백 처리 영역
    private val viewSelectColor: View = itemView.findViewById<View>(R.id.viewSelectColor)!!  // 선택컬러
    private val viewSelection: View = itemView.findViewById<View>(R.id.viewSelection)!!      // 선택컬러인 경우 border 처리용도 뷰

    /**
     * The spacer is set only here. When the first item changes, both the old and new first rows
     * need rebinding.
     */
    fun bind(item: VtoColorItem, position: Int) {
        this.item = item

        // 첫번째 아이템인 경우 왼쪽에 여백처리를 위함
        this.viewItemSpace.visibility = if (position == 0) View.VISIBLE else View.GONE
        // 선택한 컬러로 배경 처리
        this.viewSelectColor.setBackgroundColor(VtoUtil.getColorValue(item))
        // 선택컬러인 경우 border 처리용도로 노출
        this.viewSelection.visibility = if (this.item!!.selected) View.VISIBLE else View.GONE

        // The listener is replaced on every bind, so a recycled row never reports its previous
        // item.
        this.itemView.setOnClickListener {
            // The position is read at click time. It can be RecyclerView.NO_POSITION while the row
            // is being removed.
            this.callbacks?.onItemClick(item, this.absoluteAdapterPosition)
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup, listener: VtoListener?): VtoSelectColorHolder {
            // RecyclerView attaches the view itself. parent is passed so the layout params from
            // the XML apply.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vto_select_color, parent, false)
            return VtoSelectColorHolder(view, listener)
        }
    }
}
