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
import zenridor.beauty.vo.VideoDataVO;

/**
 *  --------------------------------------------------------------------------
 *
 *  설  명 : 동영상 등록(작성) /사진 등록(작성) /기록 등록(작성) - 태그 등록 위한 메인 처리 레이아웃
 *
 *  --------------------------------------------------------------------------
 */
public class PostingTagLayout extends RelativeLayout {
	public final static String TAG = PostingTagLayout.class.getSimpleName();

	/**
	 * Shared by all add methods and incremented before each tag is built, so the first tag gets 1
	 * and numbers keep rising. This class never resets it, so numbering continues after
	 * removeTagViews.
	 */
	private int mSeqOrder = 0;
	/**
	 * The last bitmap passed to setPhotoBackground, or null. makePhotoData hands out this
	 * reference and setImageRotation rotates it.
	 */
	private Bitmap mBmpBack;

	private PhotoImageView mImgView;
	private PostingTagViews mTagViews;
	/**
	 * Records the local path and file info of the current background. makeFIleInfoVo reads the
	 * path and file URL back from here.
	 */
	private RocFileVO mRofVo = new RocFileVO();

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//	SINGLE METHODS
	////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Instantiates a new Photo tag layout.
	 *
	 * @param context the context
	 */
	public PostingTagLayout(Context context) { super(context); }

	/**
	 * Instantiates a new Photo tag layout.
	 *
	 * @param context the context
	 * @param attrs   the attrs
	 */
	public PostingTagLayout(Context context, AttributeSet attrs) { super(context, attrs); }

	/**
	 * Instantiates a new Photo tag layout.
	 *
	 * @param context  the context
	 * @param attrs    the attrs
	 * @param defStyle the def style
	 */
	public PostingTagLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//	ADD / REMOVE VIEW
	////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 태그:장소 아이템을 추가한다.
	 *
	 * @return ICmTagView
	 */
	public ICmTagView addTagPlace() { return addTagPlace(0); }

	/**
	 * 태그:장소 아이템을 추가한다.
	 *
	 * @param defType the def type
	 * @return ICmTagView
	 */
	public ICmTagView addTagPlace(int defType) {
		mSeqOrder += 1;
		TagDataVO tagData = TagDataVO.defaultTextTag(mSeqOrder, defType);
		return mTagViews.addTagPlace(tagData);
	}

	/**
	 * 태그:텍스트 아이템을 추가한다.
	 *
	 * @return ICmTagView
	 */
	public ICmTagView addTagText() {
		return addTagText(0);
	}

	/**
	 * 태그:텍스트 아이템을 추가한다.
	 *
	 * @param defType the def type
	 * @return ICmTagView
	 */
	public ICmTagView addTagText(int defType) {
		mSeqOrder += 1;
		TagDataVO tagData = TagDataVO.defaultTextTag(mSeqOrder, defType);
		return mTagViews.addTagText(tagData);
	}

	/**
	 * 태그:장소 아이템을 추가한다.
	 *
	 * @param defType  the def type
	 * @param rgbColor the rgb color
	 * @return ICmTagView
	 */
	public ICmTagView addTagPlace(int defType, int rgbColor) {
		mSeqOrder += 1;
		TagDataVO tagData = TagDataVO.defaultTextTag(mSeqOrder, defType, rgbColor);
		return mTagViews.addTagPlace(tagData);
	}

	/**
	 * 태그:텍스트 아이템을 추가한다.
	 *
	 * @param defType  the def type
	 * @param rgbColor the rgb color
	 * @return ICmTagView
	 */
	public ICmTagView addTagText(int defType, int rgbColor) {
		mSeqOrder += 1;
		TagDataVO tagData = TagDataVO.defaultTextTag(mSeqOrder, defType, rgbColor);
		return mTagViews.addTagText(tagData);
	}

	/**
	 * 장소 태그 View 아이템을 삭제한다.
	 *
	 * @param item the item
	 */
	public void removeTagPlace(ICmTagView item) { mTagViews.removeTagPlace(item); }

	/**
	 * 텍스트 태그 View 아이템을 삭제한다.
	 *
	 * @param item the item
	 */
	public void removeTagText(ICmTagView item) { mTagViews.removeTagText(item); }

	/** 태그뷰 리스트를 모두 삭제한다. */
	public void removeTagViews() {
		mTagViews.initViews();		// 태그 초기화
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//	SET / GETTERS
	////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 편집 모드 설정
	 *
	 * @param isEdit 편집 모드인지
	 */
	public void setEditMode(boolean isEdit) {
		mTagViews.setEditMode(isEdit);
	}

	/**
	 * 동영상 등록,리뷰 여부를 설정한다.
	 *
	 * @param isVideo true 동영상 , false 사진/기록
	 */
	public void setVideoMode(boolean isVideo) {
		mTagViews.setVideoMode(isVideo);
	}

	/**
	 * 배경 이미지 가져오기
	 *
	 * @return Bitmap back ground bitmap
	 */
	public Bitmap getPhotoBackground() { return mBmpBack; }

	/**
	 * 세팅된 텍스트뷰 갯수를 리턴
	 *
	 * @return int tag view count
	 */
	public int getTagViewCount() { return mTagViews.getTagViewCount(); }

	/**
	 * 장소 태그가 비어있는지 체크
	 *
	 * @return boolean empty place
	 */
	public boolean isEmptyPlace() { return mTagViews.isEmptyPlace(); }

	/**
	 * 텍스트뷰 갯수를 리턴
	 *
	 * @return 텍스트타입 태그의 수 tag text count
	 */
	public int getTagTextCount() { return mTagViews.getTagTextCount(); }

	/**
	 * 장소뷰 갯수를 리턴
	 *
	 * @return 장소타입 태그 수 tag place count
	 */
	public int getTagPlaceCount() { return mTagViews.getTagPlaceCount(); }

	/**
	 * TagViewBase 객체로 부터 TagData 객체를 리턴한다.
	 *
	 * @param item the item
	 * @return TagDataVO tag data vo
	 */
	public TagDataVO getTagData(ICmTagView item) {
		return item.getTagData(mTagViews);
	}

	/**
	 * Gets photo image view.
	 *
	 * @return the photo image view
	 */
	public PhotoImageView getPhotoImageView() { return mImgView; }

	/**
	 * Gets photo tag view.
	 *
	 * @return the photo tag view
	 */
	public PostingTagViews getPhotoTagView() { return mTagViews; }

	/**
	 * TagViews 여러개의 태그 View 이벤트를 수신하기 위한 리스너를 설정한다.
	 *
	 * @param listener the listener
	 */
	public void setOnBfEventListener(OnBfEventListener listener) {
		// mTagViews is null until onFinishInflate, so a listener set before inflation is dropped,
		// not stored.
		if(mTagViews != null) {
			mTagViews.setOnBfEventListener(listener);
		}
	}

	/**
	 * 배경 이미지를 설정한다.
	 *
	 * @param bmpBack the bmp back
	 */
	public void setPhotoBackground(Bitmap bmpBack) {
		// Stored before the view update, so getPhotoBackground returns exactly what was passed,
		// null included.
		mBmpBack = bmpBack;

		if(bmpBack == null) {
			mImgView.setBitmapBackground(bmpBack);
		}
		else {
			mImgView.setBitmapBackground(bmpBack);
		}
	}

	/**
	 * 로컬 경로의 이미지를 읽어 배경 이미지로 설정한다.
	 *
	 * @param localPath 로컬 경로
	 */
	public void setPhotoBackgroundFromLocal(String localPath) {
		mRofVo.setLocalPath(localPath);

		Bitmap bmpBack = null;
		// A null or empty path skips loading and clears the background with null. The path is
		// still recorded in mRofVo first.
		if(localPath != null && localPath.length() > 0) {
			bmpBack = CmBitmap.loadBitmap(localPath);
		}
		setPhotoBackground(bmpBack);
	}

	/**
	 * 배경 이미지를 URL에서 받아와서
	 * setPhotoBackground([배경 Bitmap 정보])를 호출한다.
	 *
	 * @param fileUrl 원본 이미지 주소
	 */
	public void setPhotoBackgroundFromUrl(String fileUrl) {
		// All URL loads share mSimTarget, which only sets the background and builds no tags. Glide
		// clears an earlier request on the same target, so a newer call replaces a pending one.
		Glide.with(getContext())
			.asBitmap()
			.load(fileUrl)
			.error(R.drawable.tag_img_none)
			.into(mSimTarget);
	}

	/**
	 * 사진 데이터로 배경 이미지와 태그를 셋팅한다.
	 *
	 * @param photoData the vo
	 */
	public void setPhotoData(PhotoDataVO photoData) {
		Bitmap bitmap = photoData.getImgBitmap();
		List<TagDataVO> dataList = photoData.getDataTagList();

		// TagLayout 레이아웃 사이즈 설정
		mTagViews.setLayoutWidth(photoData.getLayoutWidth());

		// Tags are not built here. SimpleBitmapTarget creates them only after the background
		// arrives.
		mRofVo.setFileInfo(photoData);
		mRofVo.setPhotoTarget(getContext(), bitmap, new SimpleBitmapTarget(dataList));
	}

	/**
	 * 파일 정보로 배경 이미지와 태그를 셋팅한다.
	 * 노출 플래그가 "0"인 태그는 숨김 문구로 대체한다.
	 *
	 * @param vo the vo
	 */
	public void setPhotoData(BfFileInfoVO vo) {
		List<BfTagInfoVO> infoList = vo.getObjs();
		List<TagDataVO> dataList = new ArrayList<TagDataVO>();

		if(infoList != null) {
			for(BfTagInfoVO info : infoList) {
				// Flag "0" marks a hidden tag. Its name becomes the hide message, and its image
				// path and both values are blanked on the caller's own objects. A null flag leaves
				// the tag unchanged.
				if(info.getObjDisplayFlag() != null && info.getObjDisplayFlag().equals("0")) {
					info.setObjName(getContext().getString(R.string.msg_hide_review));
					info.setObjImgPath("");
					info.setObjValue1("");
					info.setObjValue2("");
				}
				dataList.add(TagDataVO.create(info));
			}
		}

		// TagLayout 레이아웃 사이즈 설정
		mTagViews.setLayoutWidth(vo.getLayoutWidth());

		mRofVo.setFileInfo(vo);
		// Unlike the PhotoDataVO overload, no bitmap is passed here.
		mRofVo.setPhotoTarget(getContext(), null, new SimpleBitmapTarget(dataList));
	}

	/**
	 * 파일 정보로 태그를 셋팅한다.
	 * 이미 bmpBack(배경 이미지)는 설정되어있으므로, 태그만 셋팅
	 *
	 * @param vo the vo
	 */
	public void sePhotoDataForVideo(BfFileInfoVO vo) {
		// The display flag is not checked here, so hidden tags keep their text. The background
		// stays as it is and tags are built at once. A null list builds no tags.
		List<BfTagInfoVO> infoList = vo.getObjs();
		List<TagDataVO> dataList = new ArrayList<TagDataVO>();

		if(infoList != null) {
			for(BfTagInfoVO icon : infoList) {
				TagDataVO tag = TagDataVO.create(icon);
				dataList.add(tag);
			}
		}

		// TagLayout 레이아웃 사이즈 설정
		mTagViews.setLayoutWidth(vo.getLayoutWidth());

		// 태그 체움
		mTagViews.makeTagViewItems(dataList);

		// 전부 visible true로..
		showTagviewFromSecond(0);
	}

	/**
	 * 비디오 포스팅을 위해 데이터를 셋팅한다.
	 *
	 * @param dataList    the data list
	 * @param layoutWidth the layout width
	 */
	public void setPostingDataForVideo(ArrayList<TagDataVO> dataList, int layoutWidth) {
		// TagLayout 레이아웃 사이즈 설정
		mTagViews.setLayoutWidth(layoutWidth);

		// 태그 체움
		mTagViews.makeTagViewItems(dataList);

		// 전부 visible true로..
		showTagviewFromSecond(0);
	}

	/**
	 * Writes the current tags and the base layout width in dp. Unlike makePhotoData, it sets no
	 * bitmap.
	 */
	public void makeVideoPhotoData(VideoDataVO videoData) {
		List<TagDataVO> dataList = mTagViews.makeTagDataList();
		videoData.setDataTagList(dataList);
		videoData.setLayoutWidth(mTagViews.getBaseLayoutWidthDP());
	}

	/**
	 * Hands over the current mBmpBack reference. A later setImageRotation replaces it here but not
	 * in photoData.
	 */
	public void makePhotoData(PhotoDataVO photoData) {
		List<TagDataVO> dataList = mTagViews.makeTagDataList();
		photoData.setImgBitmap(mBmpBack);
		photoData.setDataTagList(dataList);
		photoData.setLayoutWidth(mTagViews.getBaseLayoutWidthDP());
	}

	/**
	 * Make file info vo bf file info vo.
	 *
	 * @return the bf file info vo
	 */
	public BfFileInfoVO makeFIleInfoVo() {
		// Always a new object built from current state, with tags converted from the live tag
		// views.
		BfFileInfoVO fileInfo = new BfFileInfoVO();
		fileInfo.setObjs(mTagViews.makeTagInfoVo());

		fileInfo.setLocalPath(mRofVo.getLocalPath());
		fileInfo.setFilePath(mRofVo.getFileUrl());
		fileInfo.setLayoutWidth(mTagViews.getBaseLayoutWidthDP());
		return fileInfo;
	}

	/**
	 * 이미지 회전 (동일한 파일을 90도 회전)
	 */
	public void setImageRotation() {
		// With no background there is nothing to rotate.
		if(mBmpBack == null)
			return;

		Matrix matrix = new Matrix();
		// Each call turns the current bitmap another 90 degrees clockwise, and four calls return
		// to the start. Width and height swap, so 1080x720 becomes 720x1080.
		matrix.postRotate(90);
		Bitmap rotateBitmap = Bitmap.createBitmap(mBmpBack, 0, 0, mBmpBack.getWidth(), mBmpBack.getHeight(), matrix, true);
		setPhotoBackground(rotateBitmap);
	}

	/**
	 * 장소/텍스트 태그뷰를 모두 보이게 한다.
	 *
	 * @param seconds the seconds
	 */
	public void showTagviewFromSecond(int seconds) {
		// Only direct children that are TagViewBase of type PLACE or TEXT are made visible. Other
		// children keep their visibility.
		int count = mTagViews.getChildCount();
		for(int i = 0; i < count; i++) {
			View child = mTagViews.getChildAt(i);
			if(child instanceof TagViewBase) {
				TagViewBase tagView = (TagViewBase) child;
				if(tagView.getTagType() == TagType.PLACE || tagView.getTagType() == TagType.TEXT) {
					tagView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 뷰 정의와 초기화
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 레이아웃 파일을 해석해서 뷰를 새성
		View view = View.inflate(getContext(), R.layout.bf_posting_photo_layout, this);

		// 뷰 획득
		mImgView = (PhotoImageView) view.findViewById(R.id.iv_tag_backgnd);
		// mImgView and mTagViews stay null until this runs, so almost every method here requires
		// inflation first.
		mTagViews = (PostingTagViews) view.findViewById(R.id.ptv_tag_view);
	}

	/**
	 * ImageWidth와 ImageHeight를 기준으로 View의 사이즈를 설정하도록 한다.
	 *
	 * @param imgWidth  the img width
	 * @param imgHeight img height
	 */
	public void setViewSizeFromRate(int imgWidth, int imgHeight) {

		mImgView.setViewSizeFromRate(imgWidth, imgHeight);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//	INNER CLASS
	////////////////////////////////////////////////////////////////////////////////////////////////////
	private class SimpleBitmapTarget extends CustomTarget<Bitmap> {
		/**
		 * Holds the tag list until the image arrives. The background is set first, then tags are
		 * built.
		 */
		private List<TagDataVO> tagDataList;

		public SimpleBitmapTarget(List<TagDataVO> dataList) {
			tagDataList = dataList;
		}

		@Override
		public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
			setPhotoBackground(resource);
			mTagViews.makeTagViewItems(tagDataList);
		}

		/**
		 * Nothing is released on clear, and mBmpBack keeps its reference.
		 */
		@Override public void onLoadCleared(@Nullable Drawable placeholder) {	}
	}

	/**
	 * Single target reused for every URL load. It sets only the background.
	 */
	private CustomTarget<Bitmap> mSimTarget = new CustomTarget<Bitmap>() {
		@Override
		public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
			setPhotoBackground(resource);
		}

		@Override public void onLoadCleared(@Nullable Drawable placeholder) {}
	};
}
