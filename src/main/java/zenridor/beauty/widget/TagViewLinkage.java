/*
 * Base for tags whose content comes from a TagLinkageVO; goods and review tags extend it and
 * supply the popup layout id and its data binding. The tag shows an open button and two close
 * arrows. Touches on the open button go through a GestureDetector: a tap opens the content popup,
 * and a long press turns on drag mode, which moves the view by translation and, on release, stores
 * its center as a fraction of the parent's size. setTagData places the view and stores the VO.
 * showContentPopup inflates and binds the subclass layout, shows it above or below the tag, and
 * wires the delete and link buttons. hideContentPopup puts the buttons back.
 */
package zenridor.beauty.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import zenridor.beauty.R;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TagLinkageVO;
import zenridor.beauty.vo.TagMappingVO;

public abstract class TagViewLinkage extends TagViewBase {
	public static final String TAG = TagViewLinkage.class.getSimpleName();

	/**
	 * Non-null only while a popup opened by showContentPopup is active; hideContentPopup clears
	 * it, and mLinkListener ignores clicks while it is null.
	 */
	private PopupWindow mPopupWindow;
	private ImageView mBtnContentOpen;
	private ImageView mBtnContentCloseUp;
	private ImageView mBtnContentCloseDown;

	protected TagLinkageVO linkageData;					// 태그 데이터
	protected abstract int getPopupItemId();			// 태그 pop-up 레이아웃
	protected abstract void bindPopupView(View root);   // 태그 pop-up 레이아웃 데이터 바인딩

	/**
	 * Drag anchors captured on ACTION_DOWN: the view's translation and the raw pointer position.
	 * dragMode is set by a long press and cleared on both down and up.
	 */
	private float startViewX;
	private float startViewY;
	private float startX;
	private float startY;
	private boolean dragMode = false;

	public TagViewLinkage(final Context context) {
		this(context, null);
	}

	public TagViewLinkage(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagViewLinkage(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

    	createView();
	}

	private void createView() {
		View.inflate(getContext(), R.layout.bf_tag_linkage, this);

		// mTouchListener feeds every event to this detector. onDown returning false does not cut
		// off the stream, because the touch listener itself always returns true.
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// editMode is passed as myTag, so the delete button stays visible only for tags in
				// edit mode.
				showContentPopup(linkageData.isEditMode());
				return false;
			}
			@Override
			public void onLongPress(MotionEvent e) {
				// From here on, ACTION_MOVE events in mTouchListener translate the view until the
				// finger lifts.
				dragMode = true;
				super.onLongPress(e);
			}
		});

		mBtnContentOpen = (ImageView)this.findViewById(R.id.btn_content_open);
		// Only the open button gets the drag/tap touch handling; the two close arrows use plain
		// clicks.
		mBtnContentOpen.setOnTouchListener(mTouchListener);
		mBtnContentCloseUp = (ImageView)this.findViewById(R.id.btn_content_close_up);
		mBtnContentCloseDown = (ImageView)this.findViewById(R.id.btn_content_close_down);

		// Either close arrow reports a single tap to the listener, passing the arrow as the view.
		mBtnContentCloseUp.setOnClickListener(mClickListener);
		mBtnContentCloseDown.setOnClickListener(mClickListener);
	}

	@Override
	public String getText() {
		// A missing linkage VO or mapping gives an empty string rather than a null.
		if (this.linkageData == null)
			return "";

		final TagMappingVO mappingVO = this.linkageData.getMappingVO();
		if (mappingVO == null)
			return "";
		else if (this.getTagType() == TagType.GOODS) {
			// Goods text joins brand and product with "/": brand "A" and product "B" give "A/B",
			// an empty brand gives "B", and an empty product gives "A". Every other type uses the
			// mapping title.
			String value = "";
			if (CmStr.isEmpty(mappingVO.getBrandName()))
				value = CmStr.toStr(mappingVO.getProductName());
			else if (CmStr.isEmpty(mappingVO.getProductName()))
				value = CmStr.toStr(mappingVO.getBrandName());
			else
				value = CmStr.toStr(mappingVO.getBrandName()) + "/" + CmStr.toStr(mappingVO.getProductName());

			return value;
		} else
			return CmStr.toStr(mappingVO.getTitle());
	}

	public TagLinkageVO getmTagData() {
		return linkageData;
	}


    /**
     * Also invoked by the delete confirmation in showContentPopup, with the popup's close button
     * as the view.
     */
    private OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null)
				listener.onSingleTap(TagViewLinkage.this, v);
		}
	};

	private OnClickListener mLinkListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mPopupWindow == null)
				return;

			// hideContentPopup may also be reached through the dismiss listener; it only resets
			// visibility and the field, so running it twice leaves the same state.
			mPopupWindow.dismiss();
			hideContentPopup();

			// ==== Link Move ====
			if (listener != null)
				listener.onLinkClick(v, new BfUserInfoVO());
		}
    };

    private OnTouchListener mTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The detector sees each event before the switch, so tap and long-press detection run
			// alongside the drag tracking.
			gestureDetector.onTouchEvent(event);

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Stops parent views from taking over the gesture while the tag is touched; the
				// flag is released on ACTION_UP.
				requestDisallowInterceptTouchEvent(true);
				startViewX = getTranslationX();
				startViewY = getTranslationY();
				startX = event.getRawX();
				startY = event.getRawY();

				dragMode = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragMode) {
					// Raw screen coordinates keep the reference fixed while the view moves.
					// Example: down at (100,200) with translation (30,40), then a move to
					// (130,260), gives translation (60,100).
					float moveX = event.getRawX() - startX;
					float moveY = event.getRawY() - startY;
					setTranslationX(startViewX + moveX);
					setTranslationY(startViewY + moveY);
				}
				break;
			case MotionEvent.ACTION_UP:
				// The position is saved only when a long press started a drag, so a plain tap
				// leaves posX and posY unchanged.
				if (dragMode)
					saveRelativePosition();

				requestDisallowInterceptTouchEvent(false);
				dragMode = false;
				break;
			}

			// Always consumes the event, so the open button never gets its own click handling.
			return true;
		}
	};

	/**
	 * Stores the tag center as a fraction of the parent's size. Example: a 1000x800 parent,
	 * translation (450,380) and a 100x40 view give center (500,400), so posX 0.5 and posY 0.5. The
	 * parent must already be laid out: a zero width or height makes the float division yield
	 * Infinity or NaN.
	 */
	protected void saveRelativePosition() {
		int parentWidth = ((View)getParent()).getWidth();
		int parentHeight = ((View)getParent()).getHeight();

		float x = getTranslationX() + getWidth()/2;
		float y = getTranslationY() + getHeight()/2;

		posX = x / parentWidth;
		posY = y / parentHeight;
	}

	/**
	 * Translates the view so its center lands on the stored real position. Example: real position
	 * (300,200) and a measured size of 100x40 give translation (250,180). The measured size must
	 * already be known; at 0x0 the top-left corner sits on the point. aData must actually be a
	 * TagLinkageVO because of the cast at the end.
	 */
	public void setTagData(TagDataVO aData, View baseView) {
		super.applyPositionData(aData);	// 태그뷰 share 데이터

		final int width = this.getMeasuredWidth();
		final int height = this.getMeasuredHeight();

		int x = aData.getRealPosX(baseView);
		int y = aData.getRealPosY(baseView);

		x -= width / 2;
		y -= height / 2;

		// Only the top and left edges are clamped, so a tag near the right or bottom edge can
		// extend past the base view.
		if (y < 0) y = 0;
		if (x < 0) x = 0;

		this.setTranslationX(x);
		this.setTranslationY(y);

		// A non-positive z-order or a null entry id keeps the current value instead of overwriting
		// it.
		if (aData.getZorder() > 0)
			tagOrder = aData.getZorder();
		if (aData.getEntryId() != null)
			entryId = aData.getEntryId();

		startTimestamp = aData.getStartTimestamp();
        timeInterval = aData.getTimeInterval();

		this.linkageData = (TagLinkageVO)aData;
	}

	/**
	 * A null target makes the popup anchor to this tag rather than to another view.
	 */
	public void showContentPopup(boolean editMode) {
		showContentPopup(null, editMode);
	}

	public void showContentPopup(final View targetView, boolean myTag) {
		mBtnContentOpen.setVisibility(View.INVISIBLE);

		// The context must be an Activity, because of this cast and the inflater taken from it.
		Activity activity = (Activity) getContext();
		View popup = activity.getLayoutInflater().inflate(this.getPopupItemId(), null);
		bindPopupView(popup);

		// A new window is created on each call; being focusable, it takes input focus while shown.
		mPopupWindow = new PopupWindow(popup, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				hideContentPopup();
			}
		});
		// Chooses a side using the tag's on-screen rect. Example: at density 2 the offset is
		// 150px, so a tag top at 100px gives -50, not above 0, and the popup opens below the tag
		// with the up arrow. Otherwise it is raised by the tag height plus the offset and shows
		// the down arrow.
		if (targetView == null) {
			final Rect rect = new Rect();
			final int offset = DevUtils.dpToPx(this.getContext(), 75);
			this.getGlobalVisibleRect(rect);

			if (rect.top - offset > 0) { // 화면위로 overflow되지 않을때
				mBtnContentCloseDown.setVisibility(View.VISIBLE);
				mPopupWindow.showAsDropDown(this, 1, -(this.getHeight() + offset));

			} else { // 화면위로 overflow 될때
				mBtnContentCloseUp.setVisibility(View.VISIBLE);
				mPopupWindow.showAsDropDown(this, 1, 1);
			}

		} else {
			// Example at density 1 with a 50x20 target: offsetX 175 and offsetY 105, so the popup
			// is shifted 175px left and 105px up from the target's drop-down anchor.
			int offsetX = DevUtils.dpToPx(this.getContext(), 225) - targetView.getWidth();
			int offsetY = DevUtils.dpToPx(this.getContext(), 75) + targetView.getHeight() + DevUtils.dpToPx(this.getContext(), 10);
			mPopupWindow.showAsDropDown(targetView, -offsetX, -offsetY);
		}

		View btnClose = popup.findViewById(R.id.btn_bf_content_close);
		if (btnClose != null) {
			btnClose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Types other than goods and review keep 0 as the message resource.
					int warnningStr = 0;
					if (getTagType() == TagType.GOODS)
						warnningStr = R.string.goods_delete_warning;
					else if (getTagType() == TagType.REVIEW)
						warnningStr = R.string.review_delete_warning;

					// After confirmation the popup is closed and the close button is reported
					// through mClickListener as a single tap on this tag.
					CmDialog.showDialog(getContext(), warnningStr, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mPopupWindow.dismiss();
							hideContentPopup();
							mClickListener.onClick(v);
						}
					});
				}
			});
		}

		// For someone else's tag, the delete button is hidden and a tap anywhere on the popup
		// closes it and reports a tap with targetView, which may be null.
		if (!myTag) {
			btnClose.setVisibility(View.GONE);

			popup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
					hideContentPopup();
					if (listener != null)
						listener.onSingleTap(TagViewLinkage.this, targetView);
				}
			});

			// 일단 리뷰일때만 링크 처리함
			View ivProfile = popup.findViewById(R.id.iv_bf_review_profile);
			// Only a layout containing both the profile image and the nickname, as the review
			// popup does, gets the link listener.
			View tvReview = popup.findViewById(R.id.tv_bf_review_nickname);
			if (ivProfile != null && tvReview != null) {
				ivProfile.setOnClickListener(mLinkListener);
				tvReview.setOnClickListener(mLinkListener);
			}
		}
	}

	/**
	 * Does not dismiss the window itself; it shows the open button again, hides both arrows and
	 * drops the popup reference.
	 */
	private void hideContentPopup() {
		mBtnContentOpen.setVisibility(View.VISIBLE);
		mBtnContentCloseUp.setVisibility(View.INVISIBLE);
		mBtnContentCloseDown.setVisibility(View.INVISIBLE);
		mPopupWindow = null;
	}

}
