/*
 * Lists event-layer items in a RecyclerView with one extra footer row whose two buttons report
 * which of them was pressed. The footer type is the list size plus one and is returned for the
 * last position. Holders store that type when they are created, and binding branches on the stored
 * value. An item bind hides the date when it is empty and binds the item object. It then routes
 * clicks to the item's link, animates rows seen for the first time, and recolours five text views
 * when the item carries a colour. Callers can read or reset the scroll-tracking positions between
 * loads.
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
import com.melrorix.dfs.ec.common.databinding.ItemLayerNewEventListBinding;
import com.melrorix.dfs.ec.common.recyclerview.BaseRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;

import java.util.List;

public class EventLayerRecyclerviewAdapter extends BaseRecyclerviewAdapter<EventLayerVO, EventLayerRecyclerviewAdapter.EventLayerHolder> {

	/**
	 * Footer view type: 1 before a list is given, otherwise the item count plus one from a
	 * constructor or updateItems.
	 */
	private int TYPE_FOOTER = 1;
	OnEventItemClickListener onEventItemClickListener;
	OnFooterItemClickListener onFooterItemClickListener;
	/**
	 * Last bound item position, used to pick an upward or downward entry animation.
	 */
	private int lastPosition = -1;
	/**
	 * Highest position animated so far; -1 lets position 0 animate first.
	 */
	private int maxPosition = -1;
	private int currentIndex;


	public EventLayerRecyclerviewAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemCount() {
		// One extra row for the footer: 4 items give 5 rows.
		return super.getItemCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The last row is the footer; other positions defer to the base class.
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
		// With 4 items the footer type is 5, so only position 4 returns true.
		return position + 1 == TYPE_FOOTER;
	}


	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = null;
		// The footer layout is inflated only for the footer type; every other type gets the event
		// item layout.
		if (viewType == TYPE_FOOTER)
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inc_new_layer_event_list_footer, parent, false);
		else
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layer_new_event_list, parent, false);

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
		// Updated before the list changes so the footer type matches the new size. The field is
		// held per instance.
		TYPE_FOOTER = items.size() + 1;
		super.updateItems(items);
	}

	@Override
	public void onBindView(EventLayerHolder holder, int position) {
		// The branch follows the holder's stored type.
		if (holder.holderID == TYPE_FOOTER) {
			//footer
			holder.footerBinding.tvLayerEventListMoreEvent.setText(R.string.layer_event_list_more_event);
			holder.footerBinding.tvLayerEventListMoreEx.setText(R.string.layer_event_list_more_ex);
			// This button reports false, the event button below reports true; both do nothing
			// while no footer listener is set.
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
			// The date view is visible unless ECUtil.isEmpty reports the date empty, in which case
			// it is removed from layout.
			int visibility = View.VISIBLE;
			if (ECUtil.isEmpty(vo.getDate())) {
				visibility = View.GONE;
			}
			holder.binding.date.setVisibility(visibility);
			holder.binding.setEventVO(vo);
			// A fresh listener per bind keeps a recycled row tied to the item it now shows.
			holder.binding.eventParentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onEventItemClickListener != null) {
						onEventItemClickListener.onEventItemClickListener(v, vo.getLink());
					}
				}
			});

			// Binding position 6 with maxPosition 5 animates it with up_from_bottom when
			// lastPosition is below 6; positions at or under maxPosition are not animated again.
			if (maxPosition < position) {
				maxPosition = position;
				Animation animation = AnimationUtils.loadAnimation(getContext(), (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
				holder.itemView.startAnimation(animation);
			}

			// Unlike the benefit list, this also recolours the second subtitle; "336699" is
			// applied as "#336699", and Color.parseColor throws on an unparsable value.
			if (vo.getTextColor() != null) {
				holder.binding.title1.setTextColor(Color.parseColor("#" + vo.getTextColor()));
				holder.binding.title2.setTextColor(Color.parseColor("#" + vo.getTextColor()));
				holder.binding.subTitle1.setTextColor(Color.parseColor("#" + vo.getTextColor()));
				holder.binding.subTitle2.setTextColor(Color.parseColor("#" + vo.getTextColor()));
				holder.binding.date.setTextColor(Color.parseColor("#" + vo.getTextColor()));
			}
			// Stored after the animation choice so it serves as the reference for the next bind.
			lastPosition = position;
		}
	}

	/**
	 * holderID holds the footer type for footer holders and 0 for item holders; only the matching
	 * binding is non-null.
	 */
	public class EventLayerHolder extends RecyclerView.ViewHolder {
		int holderID = 0;
		ItemLayerNewEventListBinding binding;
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
	 * 2 items set the footer type to 3; maxPosition restarts at -1 so every row animates on first
	 * view.
	 */
	public EventLayerRecyclerviewAdapter(Context context, List<EventLayerVO> modelList) {
		super(context, modelList);
		maxPosition = -1;
		TYPE_FOOTER = modelList.size() + 1;
	}

	/**
	 * The footer type is set from the size of the given list.
	 */
	public EventLayerRecyclerviewAdapter(Context context, List<EventLayerVO> modelList, int index) {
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
	 * isEventLink tells the more-event button (true) from the other footer button (false).
	 */
	public interface OnFooterItemClickListener {
		void onFooterItemClickListener(View v, boolean isEventLink);
	}
}
