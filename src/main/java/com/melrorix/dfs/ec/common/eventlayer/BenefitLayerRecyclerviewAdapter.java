/*
 * Shows event-layer items in a RecyclerView followed by one footer row with two buttons. The item
 * count is the list size plus one, and the last position reports the footer view type. Each holder
 * records the type it was built for, and binding chooses footer or item work from that record. An
 * item bind toggles the subtitle against the date, binds the item object, and wires the click to
 * the item's link. It also animates the row on its first appearance and applies an optional text
 * colour. lastPosition and maxPosition carry scroll state from bind to bind and can be read or
 * reset through their accessors.
 */
package com.melrorix.dfs.ec.common.eventlayer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.databinding.IncNewLayerEventListFooterBinding;
import com.melrorix.dfs.ec.common.databinding.ItemLayerNewBenefitListBinding;
import com.melrorix.dfs.ec.common.recyclerview.BaseRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;

import java.util.List;

public class BenefitLayerRecyclerviewAdapter extends BaseRecyclerviewAdapter<EventLayerVO, BenefitLayerRecyclerviewAdapter.EventLayerHolder> {

    /**
     * The footer view type is the item count plus one, e.g. 3 items give 4. Each instance keeps
     * its own value, set by its updateItems or list constructors; it starts at 1, as for an empty list.
     */
    private int TYPE_FOOTER = 1;
    OnEventItemClickListener onEventItemClickListener;
    OnFooterItemClickListener onFooterItemClickListener;
    /**
     * Position of the most recently bound item; the next bind compares against it to choose the
     * animation direction.
     */
    private int lastPosition = -1;
    /**
     * Highest item position animated so far; a row animates only when its position exceeds this
     * value.
     */
    private int maxPosition = -1;
    private int currentIndex;

    public BenefitLayerRecyclerviewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, so 3 items give 4 rows and the footer sits at position 3.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row reports the footer type; every other position takes the base class's
        // type.
        if (position == getItemCount() - 1)
            return TYPE_FOOTER;
        return super.getItemViewType(position);
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getMaxPosition() {
        return maxPosition;
    }

    public boolean isPositionFooter(int position) {
        // True when the position equals the item count; with 3 items the footer type is 4, so only
        // position 3 matches.
        return position + 1 == TYPE_FOOTER;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The view type picks the layout, and the holder constructor makes the same comparison to
        // choose which binding to create.
        if (viewType == TYPE_FOOTER)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inc_new_layer_event_list_footer, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layer_new_benefit_list, parent, false);

        return new EventLayerHolder(view, viewType);
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }

    public void setOnEventItemClickListener(OnEventItemClickListener onEventItemClickListener) {
        this.onEventItemClickListener = onEventItemClickListener;
    }

    public void setOnFooterItemClickListener(OnFooterItemClickListener onFooterItemClickListener) {
        this.onFooterItemClickListener = onFooterItemClickListener;
    }

    @Override
    public void updateItems(List<EventLayerVO> items) {
        // Set before the base update runs, so the footer type already reflects the new list size.
        TYPE_FOOTER = items.size() + 1;
        super.updateItems(items);
    }

    @Override
    public void onBindView(EventLayerHolder holder, int position) {
        // The holder's recorded type decides the branch, not the position passed in.
        if (holder.holderID == TYPE_FOOTER) {
            //footer
            holder.footerBinding.tvLayerEventListMoreEvent.setText(R.string.layer_event_list_more_event);
            holder.footerBinding.tvLayerEventListMoreEx.setText(R.string.layer_event_list_more_ex);
            // The two footer buttons share one listener and differ only in the flag: this one
            // passes false, the event button passes true.
            holder.footerBinding.btnLayerEventListMoreEx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFooterItemClickListener != null)
                        onFooterItemClickListener.onFooterItemClickListener(v, false);
                }
            });
            holder.footerBinding.btnLayerEventListMoreEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFooterItemClickListener != null)
                        onFooterItemClickListener.onFooterItemClickListener(v, true);
                }
            });
        } else {
            EventLayerVO vo = getItem(position);
            // An item with a date shows the date and hides the first subtitle; without one the
            // reverse applies, so exactly one of the two is visible.
            if (!ECUtil.isEmpty(vo.getDate())) {
                holder.binding.subTitle1.setVisibility(View.GONE);
                holder.binding.date.setVisibility(View.VISIBLE);

            } else {
                holder.binding.subTitle1.setVisibility(View.VISIBLE);
                holder.binding.date.setVisibility(View.GONE);
            }
            holder.binding.setEventVO(vo);
            // The listener is replaced on every bind, so a recycled row always reports the link of
            // the item it currently shows; a null listener makes the click do nothing.
            holder.binding.eventParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEventItemClickListener != null) {
                        onEventItemClickListener.onEventItemClickListener(v, vo.getLink());
                    }
                }
            });

            // With maxPosition 4, binding position 5 animates and raises it to 5, and rebinding
            // position 2 later does not animate. After setMaxPosition(-1) with lastPosition 7,
            // binding 3 animates with down_from_top, because 3 is not greater than 7.
            if (maxPosition < position) {
                maxPosition = position;
                Animation animation = AnimationUtils.loadAnimation(getContext(), (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
                holder.itemView.startAnimation(animation);
            }

            // The colour string is prefixed with '#', so "FF0000" becomes "#FF0000";
            // Color.parseColor throws IllegalArgumentException on text it cannot parse. A null
            // colour leaves the current colours untouched.
            if (vo.getTextColor() != null) {
                holder.binding.title1.setTextColor(Color.parseColor("#" + vo.getTextColor()));
                holder.binding.title2.setTextColor(Color.parseColor("#" + vo.getTextColor()));
                holder.binding.subTitle1.setTextColor(Color.parseColor("#" + vo.getTextColor()));
                holder.binding.date.setTextColor(Color.parseColor("#" + vo.getTextColor()));
            }
            // Updated after the direction check, so the next bind compares against this position.
            lastPosition = position;
        }
    }

    /**
     * Only one of the two bindings is set: footerBinding with holderID equal to the footer type,
     * or binding with holderID 0.
     */
    public class EventLayerHolder extends RecyclerView.ViewHolder {
        int holderID = 0;
        ItemLayerNewBenefitListBinding binding;
        IncNewLayerEventListFooterBinding footerBinding;

        public EventLayerHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_FOOTER) {
                footerBinding = DataBindingUtil.bind(itemView);
                holderID = TYPE_FOOTER;
            } else {
                binding = DataBindingUtil.bind(itemView);
                holderID = 0;
            }
        }
    }

    /**
     * The footer type comes from the given list, so 5 items give 6.
     */
    public BenefitLayerRecyclerviewAdapter(Context context, List<EventLayerVO> modelList) {
        super(context, modelList);
        maxPosition = -1;
        TYPE_FOOTER = modelList.size() + 1;
    }

    /**
     * This constructor also fixes the footer type for this list.
     */
    public BenefitLayerRecyclerviewAdapter(Context context, List<EventLayerVO> modelList, int index) {
        super(context, modelList);
        this.currentIndex = index;
        TYPE_FOOTER = modelList.size() + 1;
    }

    /**
     * Receives the clicked view and the bound item's link.
     */
    public interface OnEventItemClickListener {
        void onEventItemClickListener(View v, String link);
    }

    /**
     * isEventLink is true from the more-event button and false from the other footer button.
     */
    public interface OnFooterItemClickListener {
        void onFooterItemClickListener(View v, boolean isEventLink);
    }
}
