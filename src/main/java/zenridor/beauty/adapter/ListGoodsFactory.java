/*
 * Builds editable product rows for a list of TagMappingVO entries and reads the titles back out.
 * Each row shows either a search placeholder or product details, depending on isSearched. The
 * title is editable or plain text, depending on isEditMode. A text watcher writes title edits into
 * the bound item. makeGoodsInfoList and makeTagMappingList also copy titles from the holders on
 * screen.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfGoodsInfoVO;
import zenridor.beauty.vo.TagMappingVO;

public class ListGoodsFactory extends RcmViewFactory<TagMappingVO> {

	public ListGoodsFactory(Context context, List<TagMappingVO> items) {
		super(context);
		setItems(items);
	}

	/**
	 * Each tag is converted with its index. findViewHolderForAdapterPosition returns null for rows
	 * not laid out, so those rows keep whatever title makeGoodsInfo produced.
	 */
	public List<BfGoodsInfoVO> makeGoodsInfoList(RecyclerView recyclerView) {
		List<BfGoodsInfoVO> goodses = new ArrayList<>();

		List<TagMappingVO> items = getItems();
		for (int i = 0; i < items.size(); i++) {
			TagMappingVO tag = items.get(i);
			BfGoodsInfoVO goods = tag.makeGoodsInfo(i);
			RcmViewHolder holder = (RcmViewHolder)recyclerView.findViewHolderForAdapterPosition(i);
			if (holder != null) {
				goods.setPrdTitle(((ViewHolder)holder).getEditTitle());
			}
			goodses.add(goods);
		}
		return goodses;
	}

	/**
	 * Updates the tags in place and returns the same list object that getItems gave, not a copy.
	 */
	public List<TagMappingVO> makeTagMappingList(RecyclerView recyclerView) {
		List<TagMappingVO> items = getItems();
		for (int i = 0; i < items.size(); i++) {
			TagMappingVO tag = items.get(i);
			RcmViewHolder holder = (RcmViewHolder)recyclerView.findViewHolderForAdapterPosition(i);
			if (holder != null)
				tag.setTitle(((ViewHolder)holder).getEditTitle());
		}
		return items;
	}

	@Override
	public RcmViewHolder<TagMappingVO> onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bf_list_goods_edit_item, parent, false);
		return new ViewHolder(view);
	}

	class ViewHolder extends RcmViewHolder<TagMappingVO> {
		RelativeLayout reorderLayout;
		View searchButton;
		View removeButton;
		ImageView photoImage;
		ImageButton photoButton;
		EditText titleEdit;
		TextView titleText;
		TextView brandText;
		TextView nameText;
		TextView salePriceText;
		TextView discountPriceText;

		/**
		 * Item last bound to this holder. The text watcher writes titles into it.
		 */
		TagMappingVO tagMapping;

		ViewHolder(View view) {
			super(view);
			reorderLayout = view.findViewById(R.id.layout_list_reorder);
			searchButton = view.findViewById(R.id.btn_bf_search_goods);
			searchButton.setOnClickListener(this);
			removeButton = view.findViewById(R.id.btn_list_goods_remove);
			removeButton.setOnClickListener(this);
			photoImage = view.findViewById(R.id.iv_bf_goods_search_photo);
			photoButton = view.findViewById(R.id.btn_bf_goods_search_photo);
			photoButton.setOnClickListener(this);
			titleEdit = view.findViewById(R.id.edit_bf_goods_title);
			titleEdit.addTextChangedListener(new TextWatcher() {
				// Text before the current edit. It is restored when an addition pushes the field
				// to three lines.
				String lastText = "";
				boolean textAdded = true;

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					lastText = s.toString();
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					textAdded = (count > 0);
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The watcher is removed while the text is reset, so the clear and setText
					// calls don't re-enter this method.
					titleEdit.removeTextChangedListener(this);

					// 3줄 이상 입력되면 이전 텍스트로 되돌림
					if (titleEdit.getLineCount() >= 3) {
						// Only additions are undone. For example, typing that wraps onto a third
						// line restores lastText and moves the cursor to the end. A deletion that
						// still leaves three or more lines is kept.
						if (textAdded) {
							titleEdit.getText().clear();
							titleEdit.setText(lastText);
							titleEdit.setSelection(titleEdit.length());
						}
					}

					titleEdit.addTextChangedListener(this);

					// This runs after every change, including a revert, so the item holds what the
					// field finally shows.
					tagMapping.setTitle(titleEdit.getText().toString());
				}
			});

			titleText = view.findViewById(R.id.tv_bf_goods_title);
			brandText = view.findViewById(R.id.tv_bf_goods_brand);
			nameText = view.findViewById(R.id.tv_bf_goods_name);
			salePriceText = view.findViewById(R.id.tv_bf_goods_sale_price);
			discountPriceText = view.findViewById(R.id.tv_bf_goods_discnt_price);
		}

		public String getEditTitle() {
			return titleEdit == null? "" : titleEdit.getText().toString();
		}

		@Override
		public void onBind(TagMappingVO item, int position) {
			reorderLayout.setVisibility(View.GONE);

			ViewGroup goodsLayout = itemView.findViewById(R.id.layout_list_goods);
			ViewGroup searchLayout = itemView.findViewById(R.id.layout_list_search_goods);

			if (!item.isSearched()) {
				goodsLayout.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
			} else {
				goodsLayout.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.GONE);
			}

			// tagMapping is assigned before setText below, so the watcher fired by setText stores
			// the title into this item rather than the one bound earlier.
			tagMapping = item;

			titleEdit.setText(CmStr.toStr(item.getTitle()));
			titleText.setText(CmStr.toStr(item.getTitle()));

			if (item.isEditMode()) {
				titleEdit.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.GONE);
				removeButton.setVisibility(View.VISIBLE);
				photoButton.setVisibility(View.VISIBLE);
			} else {
				// Backgrounds are cleared only in view mode, and only view mode makes goodsLayout
				// clickable.
				searchLayout.setBackground(null);
				goodsLayout.setBackground(null);
				titleEdit.setVisibility(View.GONE);
				titleText.setVisibility(View.VISIBLE);
				removeButton.setVisibility(View.GONE);
				photoButton.setVisibility(View.GONE);
				goodsLayout.setOnClickListener(this);
			}

			brandText.setText(CmStr.toStr(item.getBrandName()));
			nameText.setText(CmStr.toStr(item.getProductName()));
			// A price without a dollar sign gets one in front, so "1200" shows as "$1200" and
			// "$1200" stays as it is. The sale price is then struck through.
			String price = CmStr.toStr(item.getSalePrice());
			if (!price.contains("$"))
				price = "$" + price;
			salePriceText.setText(price);
			salePriceText.setPaintFlags(salePriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			price = CmStr.toStr(item.getDisCountPrice());
			if (!price.contains("$"))
				price = "$" + price;
			discountPriceText.setText(price);
			// Disk and memory caches are both skipped, so every bind loads the image again. A
			// failed load shows tag_img_none.
			Glide.with(ListGoodsFactory.this.getContext()).load(item.getImgPath())
					.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
					.fitCenter().error(R.drawable.tag_img_none).into(photoImage);
		}
	}
}
