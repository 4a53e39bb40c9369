/*
 * PhotoTagViews is the container for tag views. It creates one view per TagDataVO according to its
 * type, gives each view the shared event listener, and in edit mode lets text and place tags be
 * dragged with a MultiTouchListener. As ICmTagLayout it gives the tags its size and a scale rate,
 * which is 1 in edit mode and otherwise its current dp width divided by the saved layout width.
 * Its export and count methods walk the child views, so the children are the only record of the
 * tags. A touch-down point is stored so that a later long press can report where it happened.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.listener.MultiTouchListener;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TagLinkageVO;
import zenridor.beauty.vo.TagMappingVO;

public class PhotoTagViews extends RelativeLayout implements ICmTagLayout {
	public static final String TAG = PhotoTagViews.class.getSimpleName();
	/**
	 * Read when each tag is created, so it must be set before tags are added; changing it later
	 * does not update the listeners of existing tags.
	 */
	private boolean mEditMode = false;
	private boolean mVideoMode = false;
	/**
	 * Last ACTION_DOWN position, reported by the long-click handler.
	 */
	private Point mPoint = new Point();

	private OnBfEventListener mBfListener;
	/**
	 * Width in dp at which the tags were saved; 0 means unknown, and the rate then falls back to
	 * 1.
	 */
	private float mLayoutWidth = 0;

	public PhotoTagViews(Context context) {
		super(context);
	}

	public PhotoTagViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoTagViews(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mPoint.set((int) event.getX(), (int) event.getY());
				}
				// Returning false leaves the event unconsumed, so the click and long-click
				// listeners still fire.
				return false;
			}
		});
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mBfListener == null) {
					return false;
				}

				// Passes null as the tag argument together with the stored touch point.
				mBfListener.onLongClick(null, mPoint);
				return true;
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBfListener == null) {
					return;
				}

				mBfListener.onSingleTap(null, v);
			}
		});
	}

	/**
	 * 이미지 좌표에 텍스트 태그 그리기
	 */
	public ICmTagView addTagText(TagDataVO vo) {
		TagViewText tagView = new TagViewText(getContext());
		// The view is attached and measured with unspecified specs before setTagData, so its
		// measured size is available when the data is applied.
		addView(tagView);
		tagView.measure(0, 0);
		tagView.setTagData(vo, this);

		if (! mEditMode) {
			// User nickname links are only set outside edit mode.
			tagView.setUserNickLink(vo.getLinks());
		}

		tagView.setOnBfEventListener(mBfListener);
		if (mEditMode) {
			MultiTouchListener listener = new MultiTouchListener(getContext(), tagView);
			listener.setOnBfListener(mBfListener);
			tagView.setOnTouchListener(listener);
		}

		return tagView;
	}

	/**
	 * 이미지 좌표에 장소 태그 그리기
	 */
	public ICmTagView addTagPlace(TagDataVO vo) {
		TagViewPlace tagView = new TagViewPlace(getContext());
		addView(tagView);
		tagView.measure(0, 0);
		tagView.setTagData(vo, this);

		tagView.setOnBfEventListener(mBfListener);
		if (mEditMode) {
			MultiTouchListener listener = new MultiTouchListener(getContext(), tagView);
			listener.setOnBfListener(mBfListener);
			tagView.setOnTouchListener(listener);
		}

		return tagView;
	}

	/**
	 * 이미지 좌표에 상품 태그 그리기
	 */
	public TagViewLinkage addTagGoods(TagDataVO vo) {
		TagViewGoods tagView = new TagViewGoods(getContext());
		tagView.measure(0, 0);
		tagView.setTagData(vo, this);
		addView(tagView);

		tagView.setOnBfEventListener(mBfListener);

		// In video mode, goods tags start hidden, and their visibility is not changed by the
		// layout's showTagviewFromSecond.
		if (mVideoMode) {
			tagView.setVisibility(View.GONE);
		}
		return tagView;
	}

	/**
	 * 이미지 좌표에 후기 태그 그리기
	 */
	public TagViewLinkage addTagReview(TagDataVO vo) {
		TagViewReview tagView = new TagViewReview(getContext());
		addView(tagView);
		tagView.measure(0, 0);
		tagView.setTagData(vo, this);

		tagView.setOnBfEventListener(mBfListener);

		if (mVideoMode) {
			tagView.setVisibility(View.GONE);
		}
		return tagView;
	}

	public void addTagView(TagDataVO vo) {
		// A type other than these four adds nothing.
		if (vo.getTagType() == TagType.TEXT) {
			addTagText(vo);
		} else if (vo.getTagType() == TagType.PLACE) {
			addTagPlace(vo);
		} else if (vo.getTagType() == TagType.GOODS) {
			addTagGoods(vo);
		} else if (vo.getTagType() == TagType.REVIEW) {
			addTagReview(vo);
		}
	}

	public List<TagDataVO> makeTagDataList() {
		final int VIEW_COUNT = getChildCount();
		List<TagDataVO> itemList = new ArrayList<>();

		TagViewBase tagItem;
		for (int i = 0; i < VIEW_COUNT; i++) {
			// The cast requires every child to be a TagViewBase; any other child throws
			// ClassCastException.
			tagItem = (TagViewBase) getChildAt(i);

			// place and text tags without any visible text are skipped
			if (tagItem.getTagType() == TagType.PLACE || tagItem.getTagType() == TagType.TEXT) {
				// Only spaces are removed, so a text of "  " becomes empty and the tag is skipped.
				if (CmStr.isEmpty(tagItem.getTagView().getText().replace(" ", ""))) {
					continue;
				}
			}

			itemList.add(tagItem.getTagData(this));
		}
		return itemList;
	}

	public List<BfTagInfoVO> makeTagInfoVo() {
		final int VIEW_COUNT = getChildCount();
		List<BfTagInfoVO> itemList = new ArrayList<>();

		TagViewBase tagItem;
		for (int i = 0; i < VIEW_COUNT; i++) {
			tagItem = (TagViewBase) getChildAt(i);
			// Unlike makeTagDataList, this keeps every tag, including tags with no text.
			itemList.add(tagItem.getTagData(this).makeTagInfo());
		}

		return itemList;
	}

	public void initViews() {
		removeAllViews();
	}

	@Override
	public float getLayoutRate() {
		// Outside edit mode the rate scales saved positions to the current width. Saved at 360 dp
		// and shown at 720 dp gives a rate of 2.0. A width of 0 returns 1 so there is no division
		// by zero.
		if (mEditMode) {
			return 1f;
		} else {
			if (mLayoutWidth == 0) {
				return 1f;
			} else {
				return (float) getWidthDP() / mLayoutWidth;
			}
		}
	}

	@Override
	public int getBaseLayoutWidthDP() {
		// In edit mode the tags sit in live coordinates, so the current width is the base that
		// gets saved.
		return mEditMode
				? (int) (DevUtils.pxToDp(getContext(), getWidth()))
				: (int) mLayoutWidth;
	}
	public int getWidthDP() {
		return (int) (DevUtils.pxToDp(getContext(), getWidth()));
	}

	public void setLayoutWidth(final int width) {
		mLayoutWidth = width;
	}

	public void makeTagViewItems(List<TagDataVO> dataTagList) {
		// A null list adds nothing.
		if (dataTagList == null) {
			return;
		}
		for (TagDataVO vo : dataTagList) {
			addTagView(vo);
		}
	}

	public void setEditMode(boolean mode) {
		mEditMode = mode;
	}

	public void setVideoMode(boolean mode) {
		mVideoMode = mode;
	}

	@Override
	public boolean isEditMode() {
		return mEditMode;
	}

	@Override
	public int getViewHeight() {
		return getHeight();
	}

	@Override
	public int getViewWidth() {
		return getWidth();
	}

	@Override
	public View getLayoutView() {
		return this;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (! mEditMode) {
			// re-position the tag views once the layout pass is done
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < getChildCount(); i++) {
						View vChild = getChildAt(i);
						if (vChild instanceof TagViewBase) {
							final TagViewBase tagView = (TagViewBase) vChild;
							tagView.setViewXY_ByCenter(PhotoTagViews.this);
						}
					}
				}
			});
		}
	}

	public void removeTagText(ICmTagView tagText) {
		// Removes the view returned by getTagView; the four remove methods behave the same way.
		removeView(tagText.getTagView());
	}

	public void removeTagPlace(ICmTagView tagPlace) {
		removeView(tagPlace.getTagView());
	}

	public void removeTagGoods(ICmTagView goods) {
		removeView(goods.getTagView());
	}

	public void removeTagReview(ICmTagView goods) {
		removeView(goods.getTagView());
	}

	public boolean isEmptyPlace() {
		// True when there is no place tag.
		return getTagPlaceCount() <= 0;
	}

	public int getTagViewCount() {
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof TagViewBase) {
				count++;
			}
		}

		return count;
	}

	public int getTagTextCount() {
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof TagViewText) {
				count++;
			}
		}

		return count;
	}

	public int getTagPlaceCount() {
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof TagViewPlace) {
				count++;
			}
		}

		return count;
	}

	public int getTagGoodsCount() {
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof TagViewGoods) {
				count++;
			}
		}

		return count;
	}

	public int getTagReviewCount() {
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof TagViewReview) {
				count++;
			}
		}

		return count;
	}

	public void setOnBfEventListener(OnBfEventListener listener) {
		mBfListener = listener;
	}

	public List<TagMappingVO> makeTagMappingData() {
		List<TagMappingVO> itemList = new ArrayList<>();

		TagViewBase tagItem;
		for (int i = 0; i < getChildCount(); i++) {
			// The cast requires every child to be a TagViewBase. Only GOODS and REVIEW data is
			// cast to TagLinkageVO, and each contributes its mapping.
			tagItem = (TagViewBase) getChildAt(i);

			if (tagItem.getTagType() == TagType.GOODS || tagItem.getTagType() == TagType.REVIEW) {
				TagLinkageVO vo = (TagLinkageVO) tagItem.getTagData(this);
				itemList.add(vo.getMappingVO());
			}
		}
		return itemList;
	}
}
