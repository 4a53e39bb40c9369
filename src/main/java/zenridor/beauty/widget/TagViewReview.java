/*
 * Shows a review tag as a linkage tag: getTagData mirrors the goods version with the REVIEW type,
 * writing into and returning the stored linkageData. The popup shows the review photo and title,
 * plus the author's profile image clipped to a circle and the nickname. The profile image and
 * nickname views are the ones TagViewLinkage wires to its link listener for other people's tags.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import zenridor.beauty.R;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TagMappingVO;

public class TagViewReview extends TagViewLinkage {
	public static final String TAG = TagViewReview.class.getSimpleName();


	public TagViewReview(final Context context) {
		this(context, null);
	}

	public TagViewReview(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagViewReview(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public TagDataVO getTagData(ICmTagLayout layout) {
		// Mutates the instance stored by setTagData, which must have run first; rotation and scale
		// are always reported as 0 and 1.
		linkageData.setTagType(TagType.REVIEW);
		linkageData.setRealCenterXY(layout.getLayoutView(), this);	// 실제 위치
		linkageData.setText(this.getText());
		linkageData.setRotate(0);
		linkageData.setTextScale(1);
    	linkageData.setEntryId(this.entryId);
    	linkageData.setZorder(this.tagOrder);

		return this.linkageData;
	}

	@Override
	public TagType getTagType() {
		return TagType.REVIEW;
	}

	@Override
	protected int getPopupItemId() {
		return R.layout.bf_tag_review_pop;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void bindPopupView(View view) {
		TagMappingVO mappingVO = this.linkageData.getMappingVO();

		String imgPahth = mappingVO.getImgPath();

		// 1. 리뷰 작성자 사진
		ImageView ivReviewPhoto = (ImageView) view.findViewById(R.id.iv_bf_review_search_photo);

		// A bucket-style path is turned into a photo path by BfcThumb before loading; any other
		// path is loaded as given.
		if (BfcThumb.isInputBucketPath(imgPahth)) {
			imgPahth = BfcThumb.photoPath(mappingVO.getImgPath());
		}

		Glide.with(getContext())
			.load(imgPahth)
			.error(R.drawable.tag_img_none)
			.fitCenter()
			.into(ivReviewPhoto);


		((TextView) view.findViewById(R.id.tv_bf_review_title)).setText(CmStr.toStr(mappingVO.getTitle()));

		// 2. 리뷰 작성자 프로필
		String tpImgPath = BfApiURL.makeTpUrl_domain(mappingVO.getProfileImgPath());
		// The profile path goes through BfApiURL.makeTpUrl_domain before loading; centerCrop fills
		// the square view, and profile_none is shown if the load fails.
		ImageView ivProfile = (ImageView) view.findViewById(R.id.iv_bf_review_profile);
		Glide.with(getContext())
			.load(tpImgPath)
			.error(R.drawable.profile_none)
			.centerCrop()
			.into(ivProfile);

		// 프로파일 이미지 원형 변경.
		ShapeDrawable oval = new ShapeDrawable(new OvalShape());
		// The oval background supplies the outline; clipToOutline exists only on API 21 and up, so
		// older devices get the oval background without clipping the image.
		ivProfile.setBackground(oval);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ivProfile.setClipToOutline(true);
		}

		((TextView) view.findViewById(R.id.tv_bf_review_nickname)).setText(CmStr.toStr(mappingVO.getNickName()));
	}

}
