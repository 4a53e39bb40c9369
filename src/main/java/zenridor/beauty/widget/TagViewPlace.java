/*
 * Shows a free-text place tag that is inflated from a layout with a text view, a colour icon and
 * an optional close button. Colours arrive as strings: the text colour also picks the icon from
 * the colour map, and the background colour tints both the container and the text background.
 * setTagData first sets the tag's position through the base class's center-based placement, then
 * copies order, entry and timing data, then applies the text, a fixed 15dp size, the colours and
 * the rotation. getTagData builds a fresh TagDataVO from the current view state on each call.
 * Focus changes show or hide the close button, and a close-button click is passed to the listener
 * as a single tap.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import zenridor.beauty.R;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.TagDataVO;

public class TagViewPlace extends TagViewBase implements View.OnClickListener {
	public static final String TAG = TagViewPlace.class.getSimpleName();

	private LinearLayout mTagPlaceLayout = null;
	private TextView mTvItemText = null;
	private View mBtnClose = null;


	public TagViewPlace(final Context context) {
		this(context, null);
	}

	public TagViewPlace(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagViewPlace(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

    	createView(R.layout.bf_tag_place);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void createView(int layoutId) {
		View.inflate(getContext(), layoutId, this);

		// Wrap-content FrameLayout params replace any params supplied from XML, so the tag sizes
		// to its text.
		ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
	            FrameLayout.LayoutParams.WRAP_CONTENT,
	            FrameLayout.LayoutParams.WRAP_CONTENT
				);
		setLayoutParams(lp);


		mTagPlaceLayout = (LinearLayout) findViewById(R.id.tag_place_layout);
		mTvItemText = (TextView) findViewById(R.id.tv_item_text);

		mBtnClose = findViewById(R.id.btn_place_close);
		// The close button is optional in the layout; without it, onTouchFocus does nothing.
		if (mBtnClose != null)
			mBtnClose.setOnClickListener(this);
	}

	@Override
	public void setText(String text) {
		if(mTvItemText == null) return;
		// Clearing the hint means that if the text is later emptied, no placeholder shows.
		mTvItemText.setHint("");
		mTvItemText.setText(text);
	}

	@Override
	public String getText() {
		if(mTvItemText == null) return "";
		return mTvItemText.getText().toString();
	}

	@Override
	public void setTextColor(String color) {
		if(mTvItemText == null) return;
		// Color.WHITE is the fallback handed to parseColorSafe for text.
		mTvItemText.setTextColor(parseColorSafe(color, Color.WHITE));
		Map<String, Integer> colorMap = this.getColorIconMap();
		ImageView ivItemIcon = (ImageView)this.findViewById(R.id.iv_item_icon);
		// color must be non-null, and its upper-case form is looked up in the icon map; for
		// example, "#ffffff" is looked up as "#FFFFFF". A colour missing from the map keeps the icon.
		Integer iconId = colorMap.get(color.toUpperCase());
		if (iconId != null)
			ivItemIcon.setImageResource(iconId);
	}

	private void setTextSize(int size) {
		if(mTvItemText == null) return;
		// Sized in dip, so the 15 used by the callers is 15dp at every density.
		mTvItemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	public String getTextColor() {
		// "#FFFFFF" is returned when the text view is absent, matching the white text fallback.
		if(mTvItemText == null) return "#FFFFFF";
		return DevUtils.makeColor(mTvItemText.getCurrentTextColor());
	}

	public void setBgColor(String color) {
		if(mTagPlaceLayout == null) return;
		// The container's background is tinted with SRC_OVER and the text view gets the same solid
		// colour; getBgColor reads it back from the text view.
		mTagPlaceLayout.getBackground().setColorFilter(parseColorSafe(color, Color.BLACK), PorterDuff.Mode.SRC_OVER);
		mTvItemText.setBackgroundColor(parseColorSafe(color, Color.BLACK));
	}

	public String getBgColor() {
		// Depends on setBgColor having given the text view a ColorDrawable background, because of
		// this cast.
		ColorDrawable cd = (ColorDrawable) mTvItemText.getBackground();
		return DevUtils.makeColor(cd.getColor());
	}

	@Override
	public TagType getTagType() {
		return TagType.PLACE;
	}

	/**
	 * Position is applied before the view coordinates are computed from it; styling follows. Empty
	 * text leaves the current text and hint unchanged.
	 */
	public void setTagData(TagDataVO data, ICmTagLayout layout) {
		// posX, posY를 구함
		super.applyPositionData(data);

		// 저장된 posX, posY를 이용해서 view x,y 구함
		super.setViewXY_ByCenter(layout);

    	// As in TagViewLinkage, a non-positive z-order or a null entry id keeps the current value.
    	if (data.getZorder() > 0)
    		tagOrder = data.getZorder();
    	if (data.getEntryId() != null)
    		entryId = data.getEntryId();

    	startTimestamp = data.getStartTimestamp();
        timeInterval = data.getTimeInterval();

		// 텍스트 data set
		if(!TextUtils.isEmpty(data.getText())) {
			this.setText(data.getText());
		}

		//텍스트 color set
		this.setTextColor(data.getTextColor());
		this.setTextSize(15);

		//아이콘 color set
		this.setBgColor(data.getBgColor());

	    //rotate set
		this.setRotation(data.getRotate());
	}

	/**
	 * Updates only the text and colours and never touches position or rotation.
	 */
	@Override
	public void setTagTextData(TagDataVO data) {
		//텍스트 data set
		if(!TextUtils.isEmpty(data.getText())) {
			this.setText(data.getText());
		}

		this.setTextColor(data.getTextColor());

		//텍스트 size set
		this.setTextSize(15);

		//백그라운드 color set
		this.setBgColor(data.getBgColor());

	}

	@Override
	public TagDataVO getTagData(ICmTagLayout layout) {
		// Unlike the linkage tags, each call returns a new object, so changes to it do not reach
		// the view.
		TagDataVO data = new TagDataVO(TagType.PLACE);

		// 태그뷰 share 데이터
		data.setRealCenterXY(layout.getLayoutView(), this);

		data.setText(this.getText());
		data.setTextColor(this.getTextColor());
		data.setBgColor(this.getBgColor());
		data.setRotate(this.getRotation());
		// Scale is stored relative to the layout rate: for example, scaleX 1.5 with rate 0.75 is
		// saved as 2.0.
		data.setTextScale(this.getScaleX() / layout.getLayoutRate());
    	data.setEntryId(this.entryId);
    	data.setZorder(this.tagOrder);

		// 연동 관련 정보
		data.setStartTimestamp(this.getStartTimestamp());
		data.setTimeInterval(this.getTimeInterval());

		return data;
	}

	@Override
	public void onTouchFocus(boolean isFocus) {
		if (mBtnClose == null)
			return;
		// While focused, the right padding grows from 15dp to 20dp and the close button appears;
		// losing focus restores even 15dp padding and removes the button from layout.
		if (isFocus) {
			int left = DevUtils.dpToPx(this.getContext(), 15);
			int rigth = DevUtils.dpToPx(this.getContext(), 20);
			mTagPlaceLayout.setPadding(left, 0, rigth, 0);
			mBtnClose.setVisibility(View.VISIBLE);
		} else {
			int padding = DevUtils.dpToPx(this.getContext(), 15);
			mTagPlaceLayout.setPadding(padding, 0, padding, 0);
			mBtnClose.setVisibility(View.GONE);
		}
	}


	/**
	 * Only the close button is registered here, so v is always that button.
	 */
	@Override
	public void onClick(View v) {
		if (listener == null)
			return;
		listener.onSingleTap(this, v);
	}

}
