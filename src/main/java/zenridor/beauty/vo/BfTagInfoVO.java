/*
 * Describes one tag placed on a story: its position, rotation and text style, the tagged object's
 * id and type, start and end play times for video tags, and display strings whose meaning depends
 * on the type. makeTagDataVO and makeMappingVO copy these into editor-side objects. The PagerItem
 * methods bind the tag to a card: onInitView fills the goods or review layout and wires click
 * handlers that report this tag to the listener, and onDataBind highlights the card while the
 * isNow flag is set. For GOODS, objValue1 to objValue3 carry the brand and two prices; for REVIEW,
 * objValue1 and objValue2 carry the nickname and profile image.
 */
package zenridor.beauty.vo;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DispUtils;
import zenridor.beauty.player.MediaTime;
import zenridor.beauty.type.TagType;
import zenridor.beauty.ucmview.OnBfcClickListener;

public class BfTagInfoVO extends BfApiBaseVO implements PagerItem
{
	private float xPos;
	private float yPos;
	private int zPos;
	private int angle;
	private float fontSize;
	private String fontColor;
	private String bgColor;

	private String objId;
	private String objType;
	/**
	 * Kept as text and parsed by MediaTime.parseTime wherever tags are ordered or compared by
	 * time.
	 */
	private String startVodTime; // 비디오 태그의 경우, 노출 시작되는 시점
	private String endVodTime; // 비디오 태그의 경우, 노출 종료되는 시점

	private String objName;

	private String objImgPath; // 상품, 리뷰 이미지 경로
	private String objValue1; // 브랜드명, 닉네임
	private String objValue2; // 상품 원가, 프로필 이미지
	private String objValue3; // 할인가

	private String objUrlPath; // 링크경로
	/**
	 * Only the exact value "0" hides the review in onInitView; null or any other value shows it.
	 */
	private String objDisplayFlag; // 리뷰 플래그 : 0 이면 비공개 처리, 1 공개 처리

	private List<BfUserInfoVO> links;

	public List<BfUserInfoVO> getLinks() {
		return links;
	}

	public float getFontSize() {
		return fontSize;
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getFontColor() {
		return fontColor;
	}

	public int getAngle() {
		return angle;
	}

	public float getxPos() {
		return xPos;
	}

	public float getyPos() {
		return yPos;
	}

	public int getzPos() {
		return zPos;
	}

	public String getObjId() {
		return objId;
	}

	public String getObjType() {
		return objType;
	}

	public String getStartVodTime() {
		return startVodTime;
	}

	public String getEndVodTime() {
		return endVodTime;
	}

	/**
	 * Parses the stored text again on every call; the unit and the result for missing input depend
	 * on MediaTime.parseTime.
	 */
	public int getStartVodSecond() {
		return MediaTime.parseTime(getStartVodTime());
	}

	public String getObjUrlPath() {
		return objUrlPath;
	}

	public String getObjDisplayFlag() {
		return objDisplayFlag;
	}

	public String getObjName() {
		return objName;
	}

	public String getObjImgPath() {
		return objImgPath;
	}

	public String getObjValue1() {
		return objValue1;
	}

	public String getObjValue2() {
		return objValue2;
	}

	public String getObjValue3() {
		return objValue3;
	}

	public void setzPos(int zPos) {
		this.zPos = zPos;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setxPos(float xPos) {
		this.xPos = xPos;
	}

	public void setyPos(float yPos) {
		this.yPos = yPos;
	}

	public void setLinks(List<BfUserInfoVO> links) {
		this.links = links;
	}

	public void setEndVodTime(String endVodTime) {
		this.endVodTime = endVodTime;
	}

	public void setStartVodTime(String startVodTime) {
		this.startVodTime = startVodTime;
	}

	public void setObjUrlPath(String objUrlPath) {
		this.objUrlPath = objUrlPath;
	}

	public void setObjDisplayFlag(String objDisplayFlag) {
		this.objDisplayFlag = objDisplayFlag;
	}

	public void setObjImgPath(String objImgPath) {
		this.objImgPath = objImgPath;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public void setObjValue1(String objValue1) {
		this.objValue1 = objValue1;
	}

	public void setObjValue2(String objValue2) {
		this.objValue2 = objValue2;
	}

	public void setObjValue3(String objValue3) {
		this.objValue3 = objValue3;
	}

	//
	// extra
	//
	public TagDataVO makeTagDataVO()
	{
		// The tagged object's id becomes the tag text, the font size becomes the text scale, and
		// the id and colors go through CmStr.toStr.
		TagDataVO vo = new TagDataVO();
		vo.setTagType(TagType.toType(getObjType()));
		vo.setText(CmStr.toStr(getObjId()));
		vo.setPosX(getxPos());
		vo.setPosY(getyPos());
		vo.setRotate(getAngle());
		vo.setTextScale(getFontSize());
		vo.setTextColor(CmStr.toStr(getFontColor()));
		vo.setBgColor(CmStr.toStr(getBgColor()));
		return vo;
	}

	public TagMappingVO makeMappingVO() {
		TagMappingVO vo = new TagMappingVO();
		vo.setType(objType);
		vo.setCode(objId);
		// A non-empty id marks the mapping as already searched and opens it in edit mode.
		if( !CmStr.isEmpty(objId)) {
			vo.setEditMode(true);
			vo.setSearched(true);
		}
		vo.setImgPath(BfcThumb.photoPath(objImgPath));
		if( TagType.GOODS == TagType.toType(objType) ) {
			// Each price gets a "$ " prefix only when it contains no dollar sign; for example,
			// "12.00" becomes "$ 12.00" and "$12.00" stays as it is. For a GOODS tag, objValue2
			// and objValue3 must be non-null here.
			vo.setSalePrice((objValue2.indexOf("$") == -1)? "$ " + objValue2: objValue2); // $ 표시가 없으면 추가
			vo.setDisCountPrice((objValue3.indexOf("$") == -1)? "$ " + objValue3: objValue3); // $ 표시가 없으면 추가
			vo.setProductName(objName);
			vo.setBrandName(objValue1);
		}
		else if( TagType.REVIEW == TagType.toType(objType) ) {
			vo.setTitle(objName);
			// For reviews, objValue2 is read as a profile image path, not a price.
			vo.setProfileImgPath(BfcThumb.photoPath(objValue2));
			vo.setNickName(objValue1);
			vo.setObjDisplayFlag(objDisplayFlag);
		}
		return vo;
	}

	//
	// interface
	//
	private boolean isNow = false;
	/**
	 * Plain field outside the API data; onDataBind reads it to choose the highlighted frame or the
	 * normal frame.
	 */
	public boolean isNow() { return isNow;}
	public void setNow(boolean flg) { isNow = flg;}

	@Override
	public void onDataBind(View wView) {
		// Only the frame and the now label change here, so this can run again after onInitView
		// whenever the flag changes; INVISIBLE keeps the label's space in the layout.
		if( this.isNow() ) {
			wView.findViewById(R.id.beauty_goods_img_detail).
					setBackgroundResource(R.drawable.bfs_video_select_stroke_rect);

			wView.findViewById(R.id.now_goods).setVisibility(View.VISIBLE);
		}
		else {
			wView.findViewById(R.id.beauty_goods_img_detail).
					setBackgroundResource(R.drawable.bfs_video_goods_stroke_rect);

			wView.findViewById(R.id.now_goods).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onInitView(View wView, final OnBfcClickListener listener) {
		// taglist 부분을 리뷰, 상품 분기 필요..
		if( TagType.GOODS == TagType.toType(objType) ) {
			// Goods and review share one card, so each branch shows its own groups and hides the
			// other's; a type that is neither leaves the view as it was.
			wView.findViewById(R.id.layout_card_goods).setVisibility(View.VISIBLE);
			wView.findViewById(R.id.layout_card_goods_button).setVisibility(View.VISIBLE);

			wView.findViewById(R.id.layout_card_review).setVisibility(View.GONE);
			wView.findViewById(R.id.layout_card_review_button).setVisibility(View.GONE);

			// wish
			final View wishButton = wView.findViewById(R.id.btn_wish_goods);
			// Each handler passes the clicked view and this tag, so the listener tells the actions
			// apart by the view it receives.
			if( wishButton != null ) {
				wishButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listener.onItemClick(wishButton, BfTagInfoVO.this);
					}
				});
			}

			// 구매링크 이동
			final View buyButton = wView.findViewById(R.id.btn_go_buy_goods);
			if( buyButton != null ) {
				buyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listener.onItemClick(buyButton, BfTagInfoVO.this);
					}
				});
			}

			// 대표 이미지 판별
			final ImageView goodsImg = (ImageView)wView.findViewById(R.id.beauty_goods_img_detail);
			String strImgUrl = BfcThumb.photoPath(objImgPath);
			// The image is loaded from objImgPath, with tag_img_none as the fallback drawable.
			DispUtils.makeGlideImage(wView.getContext(), strImgUrl, R.drawable.tag_img_none, goodsImg);

			if (goodsImg != null) {
				goodsImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listener.onItemClick(goodsImg, BfTagInfoVO.this);
					}
				});
			}

			TextView txt = null;
			txt = (TextView) wView.findViewById(R.id.video_card_good);
			// Brand comes from objValue1 and product name from objName.
			txt.setText(objValue1);
			txt = (TextView) wView.findViewById(R.id.video_card_good_detail);
			txt.setText(objName);

			txt = (TextView) wView.findViewById(R.id.video_good_en_price);
			// The discounted price from objValue3 is shown as the current price and objValue2 as
			// the earlier price, each with "$ " added when it has no dollar sign.
			String strPrice = (!objValue3.contains("$"))? "$ " + objValue3: objValue3;
			txt.setText(strPrice);

			txt = (TextView) wView.findViewById(R.id.video_good_prev_price);
			String strPrevPrice = (!objValue2.contains("$"))? "$ " + objValue2: objValue2;
			txt.setText(strPrevPrice);
			// ORs the strike-through flag into the current paint flags, so the flags already set
			// stay in place.
			txt.setPaintFlags(txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		else if( TagType.REVIEW == TagType.toType(objType) ) {
			wView.findViewById(R.id.layout_card_goods).setVisibility(View.GONE);
			wView.findViewById(R.id.layout_card_goods_button).setVisibility(View.GONE);

			wView.findViewById(R.id.layout_card_review).setVisibility(View.VISIBLE);
			wView.findViewById(R.id.layout_card_review_button).setVisibility(View.VISIBLE);

			// 리뷰보기 이동
			final View reviewButton = wView.findViewById(R.id.btn_go_see_review);
			if( reviewButton != null ) {
				reviewButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listener.onItemClick(reviewButton, BfTagInfoVO.this);
					}
				});
			}

			// 대표 이미지 판별
			final ImageView reviewImg = (ImageView)wView.findViewById(R.id.beauty_goods_img_detail);
			TextView reviewText = (TextView)wView.findViewById(R.id.video_card_review);
			// A review flagged "0" shows the fallback image through an empty photo path and the
			// hidden-review message in place of its image and title, yet its image still reports
			// clicks.
			if (objDisplayFlag != null && objDisplayFlag.equals("0")) {
				DispUtils.makeGlideImage(wView.getContext(), BfcThumb.photoPath(""), R.drawable.tag_img_none, reviewImg);

				if (reviewImg != null) {
					reviewImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							listener.onItemClick(reviewImg, BfTagInfoVO.this);
						}
					});
				}

				reviewText.setText(wView.getContext().getString(R.string.msg_hide_review));
			} else {
				// A visible review shows its own image and uses objName as the review text.
				String strImgUrl = BfcThumb.photoPath(objImgPath);
				DispUtils.makeGlideImage(wView.getContext(), strImgUrl, R.drawable.tag_img_none, reviewImg);

				if (reviewImg != null) {
					reviewImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							listener.onItemClick(reviewImg, BfTagInfoVO.this);
						}
					});
				}

				reviewText.setText(objName);
			}
		}
	}
}
