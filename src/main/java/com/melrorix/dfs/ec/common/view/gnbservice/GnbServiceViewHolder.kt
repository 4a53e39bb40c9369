/*
 * Shows one row of a service list in a RecyclerView and reports taps on it. newInstance inflates
 * the row and builds the holder, and the adapter then calls bind for each position. bind keeps the
 * item for later clicks, loads its image through Glide and switches views by position. Position 0
 * is drawn as a header (mall title, arrow, divider), and later positions as plain entries with a
 * check icon when selected. onClick passes the last bound item to the listener.
 */
package com.melrorix.dfs.ec.common.view.gnbservice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.melrorix.dfs.ec.common.databinding.ListItemGnbServiceBinding
import com.melrorix.dfs.ec.common.gate.GateVO
import com.melrorix.dfs.ec.common.listener.ISelectItemListener

internal class GnbServiceViewHolder(
    var viewBindingServicePopup: ListItemGnbServiceBinding,
    listener: ISelectItemListener<GateVO>?
) :
    RecyclerView.ViewHolder(viewBindingServicePopup.root), View.OnClickListener {

    /**
     * Last item given to bind. It stays null until the first bind, and onClick does nothing while
     * it is null.
     */
    private var item: GateVO? = null

    var listener: ISelectItemListener<GateVO>?

    fun bind(item: GateVO, itemCount: Int, glide: RequestManager?) {
        this.item = item
        // With a null glide no image is loaded, but the image view is still made visible below.
        glide?.load(item.imgUrl)?.into(viewBindingServicePopup.imgServiceItem)

        viewBindingServicePopup.imgServiceItem.visibility = View.VISIBLE

        // 포지션 별 초기화
        val position = absoluteAdapterPosition

        if (position == 0) {
            viewBindingServicePopup.viewTopPadding.visibility = View.VISIBLE
            viewBindingServicePopup.viewBottomPadding.visibility = View.VISIBLE
            viewBindingServicePopup.viewServiceDivider.visibility = View.VISIBLE
            viewBindingServicePopup.txtServiceMall.visibility = View.VISIBLE
            viewBindingServicePopup.imgServiceArrow.visibility = View.VISIBLE
            viewBindingServicePopup.txtServiceItem.visibility = View.GONE
            viewBindingServicePopup.imgServiceIcon.visibility = View.GONE
            viewBindingServicePopup.txtServiceMall.text = item.name
        }
        else {
            // Top padding goes only on the first row under the header, and bottom padding only on
            // the last row. For example, with itemCount 5, position 4 gets it because 4+1 >= 5.
            viewBindingServicePopup.viewTopPadding.visibility = if (position == 1) View.VISIBLE else View.GONE
            viewBindingServicePopup.viewBottomPadding.visibility = if (position+1 >= itemCount) View.VISIBLE else View.GONE
            viewBindingServicePopup.viewServiceDivider.visibility = View.GONE
            viewBindingServicePopup.txtServiceMall.visibility = View.GONE
            viewBindingServicePopup.imgServiceArrow.visibility = View.GONE
            viewBindingServicePopup.txtServiceItem.visibility = View.VISIBLE

            // The check icon follows item.selected only for non-header rows.
            viewBindingServicePopup.imgServiceIcon.visibility = if (item.selected) View.VISIBLE else View.GONE
            viewBindingServicePopup.txtServiceItem.text = item.name
        }

        viewBindingServicePopup.viewServiceItem.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        item?.let { item -> listener?.onSelect(item) }
    }

    companion object {
        fun newInstance(width:Int, parent: ViewGroup, listener: ISelectItemListener<GateVO>?): GnbServiceViewHolder {
            ListItemGnbServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                // 아이템 너비가 0 보다 크면 설정
                if(width > 0) {
                    it.viewServiceItem.apply {
                        // Assigning the params back through the setter, not just mutating them,
                        // makes the view request a new layout with the new width.
                        layoutParams = layoutParams.also { params -> params.width = width }
                    }
                }
                return GnbServiceViewHolder(it, listener)
            }
        }
    }

    init {
        this.listener = listener
    }
}
