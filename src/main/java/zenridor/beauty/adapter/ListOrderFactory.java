/*
 * Shows the same product rows in read-only form for reordering. Pressing a row's reorder handle
 * passes the holder to OnstartDragListener.onStartDrag. Moves then arrive through onItemMove,
 * which swaps entries in the caller's list, notifies the adapter and sets the flag that
 * isItemMoved reports.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.listener.ItemTouchHelperCallback;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.TagMappingVO;

public class ListOrderFactory extends RcmViewFactory<TagMappingVO> implements ItemTouchHelperCallback.OnItemMoveListener {
	private final Context mContext;
	/**
	 * This is the caller's list itself, so swaps made here are visible to the caller.
	 */
	private final List<TagMappingVO> mItems;
	private final OnstartDragListener mStartDragListener;
	private boolean mItemMoved = false;

	/**
	 * Overwritten by each onCreateViewHolder call, so it refers to the most recently created
	 * holder.
	 */
	private ViewHolder viewHolder;

	public ListOrderFactory(Context context, List<TagMappingVO> items, OnstartDragListener startDragListener) {
		super(context);
		setItems(items);
		mContext = context;
		mItems = items;
		mStartDragListener = startDragListener;
	}

	public boolean isItemMoved() {
		return mItemMoved;
	}

	@Override
	public int getItemCount() {
		return getItems().size();
	}

	@Override
	public RcmViewHolder<TagMappingVO> onCreateViewHolder(ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		final View view = inflater.inflate(R.layout.bf_list_goods_edit_item, parent, false);
		viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// Collections.swap exchanges only the two entries. A single call moving 0 to 2 turns A,B,C
		// into C,B,A rather than shifting B up.
		Collections.swap(mItems, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);

		mItemMoved = true;

		// Returns false even though the swap has happened.
		return false;
	}

	public class ViewHolder extends RcmViewHolder<TagMappingVO> implements View.OnTouchListener {
		RelativeLayout reorderLayout;
		ImageButton reorderButton;
		View removeButton;
		ImageView photoImage;
		ImageButton photoButton;
		EditText titleEdit;
		TextView titleText;
		TextView brandText;
		TextView nameText;
		TextView salePriceText;
		TextView discountPriceText;

		ViewHolder(View view) {
			super(view);
			reorderLayout = view.findViewById(R.id.layout_list_reorder);
			reorderButton = view.findViewById(R.id.btn_list_reorder);

			photoImage = view.findViewById(R.id.iv_bf_goods_search_photo);
			removeButton = view.findViewById(R.id.btn_list_goods_remove);
			photoButton = view.findViewById(R.id.btn_bf_goods_search_photo);
			titleEdit = view.findViewById(R.id.edit_bf_goods_title);
			titleText = view.findViewById(R.id.tv_bf_goods_title);
			brandText = view.findViewById(R.id.tv_bf_goods_brand);
			nameText = view.findViewById(R.id.tv_bf_goods_name);
			salePriceText = view.findViewById(R.id.tv_bf_goods_sale_price);
			discountPriceText = view.findViewById(R.id.tv_bf_goods_discnt_price);
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// A drag starts at ACTION_DOWN on the handle. Returning false leaves the event to the
			// button's own touch handling.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				mStartDragListener.onStartDrag(this);
			return false;
		}

		@Override
		public void onBind(TagMappingVO item, int position) {
			// Unlike the ListGoodsFactory rows, the reorder handle is shown here and the edit
			// controls are hidden below, whatever isEditMode says.
			reorderLayout.setVisibility(View.VISIBLE);

			if (!item.isSearched()) {
				itemView.findViewById(R.id.layout_list_goods).setVisibility(View.GONE);
				itemView.findViewById(R.id.layout_list_search_goods).setVisibility(View.VISIBLE);
			} else {
				ViewGroup goodsLayout = itemView.findViewById(R.id.layout_list_goods);
				goodsLayout.setVisibility(View.VISIBLE);
				goodsLayout.setBackground(null);

				itemView.findViewById(R.id.line_list_seperator).setVisibility(View.VISIBLE);
				itemView.findViewById(R.id.layout_list_search_goods).setVisibility(View.GONE);
			}

			// When CmStr.isEmpty reports the title empty, both fields are cleared, so a recycled
			// row doesn't keep the previous item's text.
			if (CmStr.isEmpty(item.getTitle())) {
				titleEdit.setText("");
				titleText.setText("");
			} else {
				titleEdit.setText(item.getTitle());
				titleText.setText(item.getTitle());
			}

			titleEdit.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			removeButton.setVisibility(View.GONE);
			photoButton.setVisibility(View.GONE);

			if (CmStr.isEmpty(item.getBrandName())) {
				brandText.setText("");
			} else {
				brandText.setText(item.getBrandName());
			}

			if (CmStr.isEmpty(item.getProductName())) {
				nameText.setText("");
			} else {
				nameText.setText(item.getProductName());
			}

			// Prices are shown as given, with no dollar sign added.
			if (CmStr.isEmpty(item.getSalePrice())) {
				salePriceText.setText("");
			} else {
				salePriceText.setText(item.getSalePrice());
				salePriceText.setPaintFlags(salePriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}

			if (CmStr.isEmpty(item.getDisCountPrice()))
				discountPriceText.setText("");
			else
				discountPriceText.setText(item.getDisCountPrice());
			// With no image path, Glide's request on the view is cleared before the placeholder is
			// set, so a pending load from the row's earlier item doesn't replace it.
			if (!CmStr.isEmpty(item.getImgPath())) {
				Glide.with(ListOrderFactory.this.getContext()).load(item.getImgPath()).fitCenter().into(photoImage);
			} else {
				Glide.with(ListOrderFactory.this.getContext()).clear(photoImage);
				photoImage.setBackgroundResource(R.drawable.tag_img_none);
			}
			reorderButton.setOnTouchListener(this);
		}
	}

	/**
	 * Receives the holder whose reorder handle got ACTION_DOWN.
	 */
	public interface OnstartDragListener {
		void onStartDrag(ViewHolder viewHolder);
	}
}
