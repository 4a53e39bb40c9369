package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zenridor.beauty.R;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.TagDataVO;

/**
 *  --------------------------------------------------------------------------
 *
 *  설  명 : 동영상 등록(작성) /사진 등록(작성) /기록 등록(작성) - 태그 장소 뷰
 *
 *  --------------------------------------------------------------------------
 */
public class PostingTagViewPlace extends TagViewBase implements View.OnClickListener {
	public final static String TAG = PostingTagViewPlace.class.getSimpleName();

	/**
	 * Hidden at creation and shown on touch focus or by showCloseButton. Taps on it go to
	 * listener.onSingleTap.
	 */
	private ImageView mBtnClose = null;				// X 버튼
	private TextView mTvItemText = null;			// 아이탬 텍스트
	private RelativeLayout mTagPlaceLayout = null;	// 태그 영역 레이아웃

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//	SINGLE METHODS
	////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Instantiates a new Photo tag place view.
	 *
	 * @param context the context
	 */
	public PostingTagViewPlace(Context context) { this(context, null);	}

	/**
	 * Instantiates a new Photo tag place view.
	 *
	 * @param context the context
	 * @param attrs   the attrs
	 */
	public PostingTagViewPlace(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Instantiates a new Photo tag place view.
	 *
	 * @param context  the context
	 * @param attrs    the attrs
	 * @param defStyle the def style
	 */
	public PostingTagViewPlace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflated in the constructor rather than in onFinishInflate, so the child views exist for
		// tags created in code.
		createView(R.layout.bf_posting_tag_place);
	}

	/**
	 * 뷰 정의와 초기화
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * 뷰 초기화
	 */
	private void createView(int layoutResId) {
		// 레이아웃 파일을 해석해서 뷰를 새성
		View.inflate(getContext(), layoutResId, this);

		// 레이아웃 파라미터 설정
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);

		// 뷰 획득
		mTagPlaceLayout = (RelativeLayout)findViewById(R.id.tag_place_layout);
		mTvItemText = (TextView)findViewById(R.id.tv_item_text);

		// 닫기 버튼 숨기기, 닫기 버튼 클릭 리스너 설정
		mBtnClose = (ImageView)findViewById(R.id.btn_place_close);
		// The layout may lack the close button. Then there is no button and no click handling.
		if(mBtnClose != null) {
			mBtnClose.setVisibility(View.GONE);
			mBtnClose.setOnClickListener(this);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//	OVERIDE METHODS
	////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 텍스트 리턴
	 */
	@Override
	public String getText() {
		// Returns an empty string, never null, when the text view is missing.
		if(mTvItemText == null)
			return "";

		return mTvItemText.getText().toString();
	}

	@Override
	public void setText(String text) {
		if(mTvItemText == null)
			return;

		// 힌트 지우고 텍스트 셋팅
		mTvItemText.setHint("");
		// With the hint cleared, setting "" leaves the tag blank instead of showing the hint.
		mTvItemText.setText(text);
	}

	/**
	 * 텍스트 색상 설정.
	 *
	 * @param textColor the text color
	 */
	@Override
	public void setTextColor(String textColor) {
		if(mTvItemText == null)
			return;

		// textColor must be non-null. Only bare six-character values get '#', e.g. "FF0000"
		// becomes "#FF0000". Color.parseColor throws IllegalArgumentException on any other unknown
		// form.
		if(!textColor.startsWith("#") && textColor.length() == 6) {
			textColor = "#" + textColor;
		}

		// The background test below is exact and case-sensitive. Only "#000000", or bare "000000",
		// gets the white background; "#ff000000" does not.
		mTvItemText.setTextColor(Color.parseColor(textColor));

		// 텍스트 색상에 따라서 배경 선택
		if(textColor.equals("#000000"))
			mTvItemText.setBackgroundResource(R.drawable.bfs_posting_text_white_bg);
		else
			mTvItemText.setBackgroundResource(R.drawable.bfs_posting_text_bg);

	}

	public void setBgColor(String bgColor) { }


	/**
	 * Falls back to "#FFFFFF" when the text view is missing.
	 */
	public String getTextColor() {
		if(mTvItemText == null)
			return "#FFFFFF";

		int colorValue = mTvItemText.getCurrentTextColor();
		return DevUtils.makeColor(colorValue);
	}

	public String getBgColor() {
		int colorValue = ((ColorDrawable) mTvItemText.getBackground()).getColor();
		return DevUtils.makeColor(colorValue);
	}

	@Override
	public void onTouchFocus(boolean hasFocus) {
		// Whether focus is gained or lost, the close button only becomes visible and is never
		// hidden here.
		if(mBtnClose != null)
			mBtnClose.setVisibility(View.VISIBLE);
	}

	/**
	 * 닫기 버튼 노출
	 */
	public void showCloseButton() {
		if(mBtnClose != null)
			mBtnClose.setVisibility(View.VISIBLE);
	}

	/**
	 * 텍스트 사이즈 설정
	 *
	 * @param textSp the text size (dp)
	 */
	private void setTextSize(int textSp) {
		if(mTvItemText == null)
			return;

		// Uses dip, not sp, so the size ignores the system font scale.
		mTvItemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSp);
	}

	@Override
	public void onClick(View v) {
		// Without a listener, taps are ignored.
		if(listener == null)
			return;

		listener.onSingleTap(this, v);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//	SET / GETTERS
	////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 태그 아이템의 데이터를 리턴받는다.
	 *
	 * @param layout the layout
	 * @return TagData tag data
	 */
	@Override
	public TagDataVO getTagData(ICmTagLayout layout) {
		TagDataVO tagData = new TagDataVO(TagType.PLACE);
		// 아이탬 중심 좌표를 tagLayout 중량좌표로 변환해서 설정
		tagData.setRealCenterXY(layout.getLayoutView(), this);
		tagData.setText(getText());
		tagData.setTextColor(getTextColor());
		tagData.setRotate(getRotation());
		// Scale is stored relative to the layout rate. For example, scaleX 1.5 at rate 0.75 is
		// saved as 2.0, independent of the displayed size.
		tagData.setTextScale(getScaleX() / layout.getLayoutRate());
		tagData.setEntryId(entryId);
		tagData.setZorder(tagOrder);
		tagData.setStartTimestamp(getStartTimestamp());
		tagData.setTimeInterval(getTimeInterval());

		return tagData;
	}

	/**
	 * Sets tag data.
	 *
	 * @param tagData   the tag data
	 * @param rateLayer the rate layer
	 */
	public void setTagData(TagDataVO tagData, ICmTagLayout rateLayer) {
		// 기본 위치 설정
		super.applyPositionData(tagData);
		// Position data is applied first, then the view is placed by its center against rateLayer.
		super.setViewXY_ByCenter(rateLayer);

		// 기타 데이터 설정
		if(tagData.getZorder() > 0) tagOrder = tagData.getZorder();
		// A null entry id keeps the current one, and likewise a z-order of 0 or below. Timestamps
		// are always overwritten.
		if(tagData.getEntryId() != null) entryId = tagData.getEntryId();
		startTimestamp = tagData.getStartTimestamp();
		timeInterval = tagData.getTimeInterval();

		if (!TextUtils.isEmpty(tagData.getText()))
			setText(tagData.getText());

		setTextColor(tagData.getTextColor());
		setBgColor(tagData.getBgColor());
		// Size is fixed at 15 whatever the tag data holds.
		setTextSize(15);
		setRotation(tagData.getRotate());
	}

	/**
	 * 데이터로 부터 텍스트 설정
	 *
	 * @param tagData the tag data
	 */
	@Override
	public void setTagTextData(TagDataVO tagData) {
		// Empty text leaves the current text and hint untouched. The color is always applied.
		if (!TextUtils.isEmpty(tagData.getText()))
			setText(tagData.getText());

		setTextColor(tagData.getTextColor());
		setBgColor(tagData.getBgColor());
		setTextSize(15);
	}

	/**
	 * ICmTagView 인터페이스를 통해 타입형을 리턴한다.
	 *
	 * @return TagType tag type
	 */
	@Override
	public TagType getTagType() { return TagType.PLACE; }
}
