/*
 * Shows a goods tag as a linkage tag whose popup lists a product image, brand, name, a
 * struck-through sale price and a discount price, all read from the mapping data in linkageData.
 * getTagData does not build a new object: it writes the type, on-screen center, text, entry id and
 * z-order into the linkageData instance that setTagData stored, then returns that same instance.
 * setTagData must therefore have run before getTagData or bindPopupView is called.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import zenridor.beauty.R;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TagMappingVO;

public class TagViewGoods extends TagViewLinkage {
	public static final String TAG = TagViewGoods.class.getSimpleName();


	public TagViewGoods(final Context context) {
		this(context, null);
	}

	public TagViewGoods(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagViewGoods(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public TagDataVO getTagData(ICmTagLayout layout) {
		// linkageData is the object handed to setTagData, so callers that still hold it see these
		// writes.
		linkageData.setTagType(TagType.GOODS);
		linkageData.setRealCenterXY(layout.getLayoutView(), this);	// 실제 위치
		linkageData.setText(this.getText());
		// Goods tags always report rotation 0 and scale 1, whatever rotation or scale the view
		// has.
		linkageData.setRotate(0);
		linkageData.setTextScale(1);
    	linkageData.setEntryId(this.entryId);
    	linkageData.setZorder(this.tagOrder);

		return this.linkageData;
	}

	@Override
	public TagType getTagType() {
		return TagType.GOODS;
	}

	@Override
	protected int getPopupItemId() {
		return R.layout.bf_tag_goods_pop;
	}

	@Override
	protected void bindPopupView(View view) {
		// showContentPopup calls this right after inflating the bf_tag_goods_pop layout, so every
		// id looked up below must exist in that layout.
		TagMappingVO mappingVO = this.linkageData.getMappingVO();

		ImageView mIvSearchPhoto = (ImageView) view.findViewById(R.id.iv_bf_goods_search_photo);
		// A failed image load shows tag_img_none instead, and fitCenter keeps the whole product
		// image visible.
		Glide.with(getContext())
			.load(mappingVO.getImgPath())
			.error(R.drawable.tag_img_none)
			.fitCenter()
			.into(mIvSearchPhoto);
		((TextView) view.findViewById(R.id.tv_bf_goods_brand)).setText(CmStr.toStr(mappingVO.getBrandName()));
		((TextView) view.findViewById(R.id.tv_bf_goods_name)).setText(CmStr.toStr(mappingVO.getProductName()));

		TextView tvSalePrice = (TextView)view.findViewById(R.id.tv_bf_goods_sale_price);
		tvSalePrice.setText(CmStr.toStr(mappingVO.getSalePrice()));
		// OR-ing keeps the existing paint flags and adds strike-through, so the sale price is
		// drawn crossed out beside the discount price.
		tvSalePrice.setPaintFlags(tvSalePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		((TextView) view.findViewById(R.id.tv_bf_goods_discnt_price)).setText(CmStr.toStr(mappingVO.getDisCountPrice()));
	}

}
