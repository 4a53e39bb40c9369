/*
 * PhotoTagLayout shows a photo with tag views over it, and most of its public methods forward to a
 * background PhotoImageView and a PhotoTagViews container. Both children are found in
 * onFinishInflate, so the forwarding methods need the view inflated from XML first. The background
 * can come from a local file, from a Glide URL load, or from setPhotoData, where a
 * SimpleBitmapTarget sets the bitmap and only then builds the tag views. mRofVo keeps the file
 * information, and makeFileInfoVo, makePhotoData and makeVideoPhotoData write the current bitmap,
 * tags and layout width back into value objects. For video, tags are shown or hidden against a
 * time in seconds.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.vo.RocFileVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TagLinkageREG;
import zenridor.beauty.vo.VideoDataVO;

public class PhotoTagLayout extends RelativeLayout {
	public static final String TAG = PhotoTagLayout.class.getSimpleName();
	/**
	 * Holds the current background; setImageRotation and makePhotoData read it back.
	 */
	private Bitmap mBmpBack;
	private PhotoImageView mImgView;
	private PhotoTagViews mTagViews;
	/**
	 * Pre-incremented for each added tag, so the first tag gets 1 and the second gets 2.
	 * removeTagViews does not reset it, so numbering carries on after the tags are cleared.
	 */
	private int mSeqOrder = 0;
	/**
	 * Source of the local path and file URL that makeFileInfoVo copies out.
	 */
	private RocFileVO mRofVo = new RocFileVO();

	public PhotoTagLayout(Context context) {
		super(context);
	}

	public PhotoTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PhotoTagViews getPhotoTagView() {
		return mTagViews;
	}

	public PhotoImageView getPhotoImageView() {
		return mImgView;
	}

	public Bitmap getPhotoBackground() {
		return mBmpBack;
	}

	/**
	 * Stores the bitmap before passing it to the image view, so the getter and the rotation see
	 * the same bitmap; a null is passed through as well.
	 */
	public void setPhotoBackground(final Bitmap bmp) {
		mBmpBack = bmp;
		if (bmp == null) {
			mImgView.setBitmapBackground(bmp);
		} else {
			mImgView.setBitmapBackground(bmp);
		}
	}

	public void setPhotoBackgroundFromLocal(String filePath) {
		// The path is recorded even when it is null or empty, in which case the background is
		// cleared with null.
		mRofVo.setLocalPath(filePath);

		Bitmap bmp;
		if (filePath == null || filePath.length() <= 0) {
			bmp = null;
		} else {
			bmp = CmBitmap.loadBitmap(filePath);
		}
		setPhotoBackground(bmp);
	}
	public void setPhotoBackgroundFromUrl(String imgUrl) {
		// Glide loads asynchronously into the shared mUrlTarget, which sets the background when
		// the bitmap arrives. The URL is not stored in mRofVo.
		Glide.with(getContext()).asBitmap().load(imgUrl)
		.error(R.drawable.tag_img_none)
		.into(mUrlTarget);
	}

	public void setViewSizeFromRate(final int width, final int height) {
		mImgView.setViewSizeFromRate(width, height);
	}

	public void setEditMode(boolean mode) {
		mTagViews.setEditMode(mode);
	}

	public void setVideoMode(boolean mode) {
		mTagViews.setVideoMode(mode);
	}



	/**
	 * Loads the photo and builds the tag views once the bitmap is ready.
	 */
	public void setPhotoData(PhotoDataVO vo) {
		final Bitmap imgBitmap = vo.getImgBitmap();
		List<TagDataVO> dataList = vo.getDataTagList();
		// The saved layout width has to be set before any tag is built, because
		// PhotoTagViews.getLayoutRate divides by it when positioning tags.
		mTagViews.setLayoutWidth(vo.getLayoutWidth());

		mRofVo.setFileInfo(vo);
		// The tag views are built in the target's callback, after the bitmap is ready, not here.
		mRofVo.setPhotoTarget(getContext(), imgBitmap, new SimpleBitmapTarget(dataList));
	}

	/**
	 * Builds tags from server objects. Objects whose display flag is "0" keep their slot, but
	 * their name is replaced by the hidden-review message and their image path and values are
	 * blanked. A null object list yields no tags.
	 */
	public void setPhotoData(BfFileInfoVO vo) {
		final List<BfTagInfoVO> tagInfoList = vo.getObjs();
		List<TagDataVO> dataList = new ArrayList<>();
		if (tagInfoList != null) {
			for (BfTagInfoVO tagInfo : tagInfoList) {
				if (tagInfo.getObjDisplayFlag() != null
						&& tagInfo.getObjDisplayFlag().equals("0")) {
					tagInfo.setObjName(getContext().getString(R.string.msg_hide_review));
					tagInfo.setObjImgPath("");
					tagInfo.setObjValue1("");
					tagInfo.setObjValue2("");
				}

				dataList.add(TagDataVO.create(tagInfo));
			}
		}

		mTagViews.setLayoutWidth(vo.getLayoutWidth());
		mRofVo.setFileInfo(vo);
		mRofVo.setPhotoTarget(getContext(), null, new SimpleBitmapTarget(dataList));
	}

	/**
	 * Video variant: it does not hide flagged objects and does not wait for a bitmap. It builds
	 * the tags at once and then applies the visibility for second 0.
	 */
	public void sePhotoDataForVideo(BfFileInfoVO vo) {
		final List<BfTagInfoVO> tagInfoList = vo.getObjs();
		List<TagDataVO> dataList = new ArrayList<>();
		if (tagInfoList != null) {
			for (BfTagInfoVO tagInfo : tagInfoList) {
				dataList.add(TagDataVO.create(tagInfo));
			}
		}

		mTagViews.setLayoutWidth(vo.getLayoutWidth());
		mTagViews.makeTagViewItems(dataList);
		showTagviewFromSecond(0);
	}

	/**
	 * One instance is shared by every setPhotoBackgroundFromUrl call.
	 */
	private CustomTarget<Bitmap> mUrlTarget = new CustomTarget<Bitmap>() {
		@Override
		public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
			setPhotoBackground(resource);
		}

		@Override
		public void onLoadCleared(@Nullable Drawable placeholder) {
		}
	};

	/**
	 * Keeps the tag list captured when setPhotoData ran, so the tags match the bitmap they are
	 * delivered with.
	 */
	private class SimpleBitmapTarget extends CustomTarget<Bitmap> {
		private List<TagDataVO> tagDataList;

		public SimpleBitmapTarget(List<TagDataVO> tagDataList) {
			this.tagDataList = tagDataList;
		}

		@Override
		public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
			setPhotoBackground(resource);
			mTagViews.makeTagViewItems(tagDataList);
		}

		@Override
		public void onLoadCleared(@Nullable Drawable placeholder) {
		}
	}

	public void removeTagViews() {
		mTagViews.initViews();
	}
	/**
	 * Does nothing without a background. Each call turns the current bitmap by another 90 degrees,
	 * swapping its sides, so 400x300 becomes 300x400.
	 */
	public void setImageRotation() {
		if (mBmpBack == null) {
			return;
		}

		Matrix mtx = new Matrix();
		mtx.postRotate(90);
		Bitmap bmpNew = Bitmap.createBitmap(mBmpBack, 0, 0, mBmpBack.getWidth(), mBmpBack.getHeight(), mtx, true);
		setPhotoBackground(bmpNew);
	}
	
	/**
	 * Only PLACE and TEXT tags can be visible, and only when start <= second <= end, both ends
	 * inclusive. With start 3 and end 5, second 5 shows the tag and second 6 hides it. Every other
	 * tag type is always set to GONE.
	 */
	public void showTagviewFromSecond(final int second) {
		for (int i = 0; i < mTagViews.getChildCount(); i++) {
			View tagBase = mTagViews.getChildAt(i);
			if (tagBase instanceof TagViewBase) {
				TagViewBase tagView = (TagViewBase) tagBase;

				if (tagView.getTagType() == TagType.PLACE
						|| tagView.getTagType() == TagType.TEXT) {
					if (tagView.getStartTimestamp() <= second
							&& tagView.getEndTimestamp() >= second) {
						tagView.setVisibility(View.VISIBLE);
					} else {
						tagView.setVisibility(View.GONE);
					}
				} else {
					tagView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	
	
	public BfFileInfoVO makeFileInfoVo() {
		BfFileInfoVO vo = new BfFileInfoVO();
		vo.setObjs(mTagViews.makeTagInfoVo());
		vo.setLocalPath(mRofVo.getLocalPath());
		vo.setFilePath(mRofVo.getFileUrl());
		// Uses the base width reported by PhotoTagViews, which is the live width in edit mode and
		// the saved width otherwise.
		vo.setLayoutWidth(mTagViews.getBaseLayoutWidthDP());

		return vo;
	}

	/**
	 * Fills the caller's object in place. Its tag list leaves out text and place tags that have no
	 * visible text.
	 */
	public void makePhotoData(PhotoDataVO vo) {
		List<TagDataVO> dataTagList = mTagViews.makeTagDataList();
		vo.setImgBitmap(mBmpBack);
		vo.setDataTagList(dataTagList);
		vo.setLayoutWidth(mTagViews.getBaseLayoutWidthDP());
	}

	public void makeVideoPhotoData(VideoDataVO vo) {
		vo.setDataTagList(mTagViews.makeTagDataList());
		vo.setLayoutWidth(mTagViews.getBaseLayoutWidthDP());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Inflating with this as the parent attaches the layout's children to this view, so both
		// finds search inside it.
		View layout = View.inflate(getContext(), R.layout.bf_photo_layout, this);
		mImgView = layout.findViewById(R.id.iv_tag_backgnd);
		mTagViews = layout.findViewById(R.id.ptv_tag_view);
	}

	public ICmTagView addTagText() {
		return addTagText(0);
	}

	public ICmTagView addTagText(final int startSec) {
		// Pre-increment gives the new tag the next sequence number.
		TagDataVO vo = TagDataVO.defaultTextTag(++mSeqOrder, startSec);
		return mTagViews.addTagText(vo);
	}

	public ICmTagView addTagPlace() {
		return addTagPlace(0);
	}

	public ICmTagView addTagPlace(final int startSec) {
		TagDataVO vo = TagDataVO.defaultTextTag(++mSeqOrder, startSec);
		return mTagViews.addTagPlace(vo);
	}

	public ICmTagView addTagGoods(TagLinkageREG reg) {
		++mSeqOrder;
		// Converts the registration's point into coordinates relative to the tag container before
		// it is copied into the tag data, which changes reg.
		reg.pointToRelativeXY(mTagViews);
		TagDataVO vo = TagDataVO.defaultLinkageTag(mSeqOrder, reg);
		return mTagViews.addTagGoods(vo);
	}

	public ICmTagView addTagReview(TagLinkageREG reg) {
		++mSeqOrder;
		reg.pointToRelativeXY(mTagViews);
		TagDataVO vo = TagDataVO.defaultLinkageTag(mSeqOrder, reg);
		return mTagViews.addTagReview(vo);
	}

	public void removeTagText(ICmTagView tagText) {
		mTagViews.removeTagText(tagText);
	}

	public void removeTagPlace(ICmTagView tagPlace) {
		mTagViews.removeTagPlace(tagPlace);
	}

	public void removeTagGoods(ICmTagView goods) {
		mTagViews.removeTagGoods(goods);
	}

	public void removeTagReview(ICmTagView goods) {
		mTagViews.removeTagReview(goods);
	}

	public boolean isEmptyPlace() {
		return mTagViews.isEmptyPlace();
	}

	public TagDataVO getTagData(ICmTagView goods) {
		return goods.getTagData(mTagViews);
	}

	public int getTagViewCount() {
		return mTagViews.getTagViewCount();
	}

	public int getTagTextCount() {
		return mTagViews.getTagTextCount();
	}

	public int getTagPlaceCount() {
		return mTagViews.getTagPlaceCount();
	}

	public int getTagGoodsCount() {
		return mTagViews.getTagGoodsCount();
	}

	public int getTagReviewCount() {
		return mTagViews.getTagReviewCount();
	}

	public void setOnBfEventListener(OnBfEventListener listener) {
		// The guard means a listener set before inflation is dropped, not stored for later.
		if (mTagViews != null) {
			mTagViews.setOnBfEventListener(listener);
		}
	}

	/**
	 * Looks at GOODS and REVIEW linkage tags only and matches start <= second <= start + 2. With
	 * start 10, seconds 10 to 12 match. The loop does not stop at a match, so the last matching
	 * child wins, and null means none matched.
	 */
	public TagViewLinkage findTagLinkageFromSecond(final int second) {
		TagViewLinkage tagView = null;
		for (int i = 0; i < mTagViews.getChildCount(); i++) {
			View tagBase = mTagViews.getChildAt(i);
			if (tagBase instanceof TagViewLinkage) {
				TagViewLinkage findedView = (TagViewLinkage) tagBase;

				if (findedView.getTagType() == TagType.GOODS
						|| findedView.getTagType() == TagType.REVIEW) {
					final int CONST_LINKAGE_VIEW_ITEM_MILLISEC = 2;
					final int ENDTIME = findedView.getStartTimestamp() + CONST_LINKAGE_VIEW_ITEM_MILLISEC;
					if (findedView.getStartTimestamp() <= second
							&& ENDTIME >= second) {
						tagView = findedView;
					}
				}
			}
		}

		return tagView;
	}
}
