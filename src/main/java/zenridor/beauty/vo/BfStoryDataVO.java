/*
 * Holds one story post as received from or sent to the server: its type code, text fields, author
 * and counter strings, an attached file list and a product list. The helpers read the first file's
 * path, thumbnail and tags, sort files and products by display order, and compare the stored
 * title, comma-separated hash tags and body against edit fields. saveFile moves or copies each
 * attached file and product image into a folder chosen by the type code, then hands the whole
 * object to BfcFile.write, so the type code must be set before it is called.
 */
package zenridor.beauty.vo;

import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.player.MediaTime;
import zenridor.beauty.type.TagType;

public class BfStoryDataVO extends BfBaseResultVO
{
	public static final String EXT_JPG = ".jpg";
	public static final String EXT_MP4 = ".mp4";
	public static final String NAME_TEMP_THUMB = "thumb_";
	public static final String NAME_TEMP_IMAGE = "timg_";
	public static final String NAME_TEMP_VIDEO = "tvid_";

	/**
	 * Marked transient, so Java serialization and serializers that honor the modifier leave it
	 * out; it is read and set only through isStoryModify and setStoryModify.
	 */
	private transient boolean mStoryModify = false;

	/**
	 * This type code drives isStoryVideo, isStoryList and saveFile; only S1 to S4 pick a save
	 * folder, and any other value makes saveFile log and return.
	 */
	private String contentDtlType; // S1:사진,S2:동영상,S3:웹진,S4:리스트
	public boolean isStoryVideo() {
		return "S2".equals(contentDtlType);
	}
	public boolean isStoryList() {
		return "S4".equals(contentDtlType);
	}

	private String contentCreateDate;
	private String contentId;
	private String contentText;
	private String contentTitle;
	private String displayFlag;
	private List<BfFileInfoVO> files;
	private String hashTags;
	private String langCd;
	private List<BfGoodsInfoVO> prds;

	private String contentTemplateNo;
	private String contentUserId;
	private String goodCnt;
	private String goodYn;
	private String nickName;
	private String profileImage;
	private String profileUrl;
	private String prohibitCheckText;
	private String replyCnt;
	private String scrapYn;
	private String tApiKey;

	public String getContentTitle() {
		return contentTitle;
	}
	public String getContentText() {
		return contentText;
	}

	public String getHashTags()
	{
		return this.hashTags;
	}
	public String gettApiKey() {
		return tApiKey;
	}
	public String getContentDtlType() {
		return contentDtlType;
	}

	/**
	 * Each _0 accessor looks only at the first attached file; with a null or empty list this one
	 * returns null, while the path getters below return an empty string.
	 */
	public BfFileInfoVO getFiles_0()
	{
		if (this.files != null && this.files.size() > 0)
		{
			return this.files.get(0);
		}
		return null;
	}

	public String getFilePath_0()
	{
		if (this.files != null && this.files.size() > 0)
		{
			return this.files.get(0).getFilePath();
		}
		return "";
	}

	public String getThumbnailPath_0()
	{
		if (this.files != null && this.files.size() > 0)
		{
			return this.files.get(0).getThumbnailPath();
		}
		return "";
	}

	public List<BfFileInfoVO> getFiles() {
		return files;
	}

	public int getFilesCount() {
		return files == null ? 0 : files.size();
	}

	/**
	 * Returns the first file's tag list itself, not a copy, so a caller's changes show in the
	 * file; with no files it returns a new empty list.
	 */
	public List<BfTagInfoVO> getTagList_0() {
		if (this.files != null && this.files.size() > 0) {
			return this.files.get(0).getObjs();
		}
		return new ArrayList<BfTagInfoVO>();
	}

	// 태깅 영상의 경우 리뷰, 상품 필터링.
	public List<BfTagInfoVO> getTagRvGoodsList_0() {
		// Sorts the first file's own tag list in place by start time, so later readers such as
		// getTagList_0 also see that order, then returns a new list of only GOODS and REVIEW tags
		// in that order. Example: tags with parsed start times 20, 5 and 12 and types REVIEW,
		// GOODS and something else come back as the GOODS tag, then the REVIEW tag.
		if (this.files != null && this.files.size() > 0) {
			List<BfTagInfoVO> list = this.files.get(0).getObjs();
			if( list.size() > 0 ) {
				// 시간순으로 정렬
				Collections.sort(list, new TagTimeComparator());
			}

			List<BfTagInfoVO> rvGoodsItems = new ArrayList<BfTagInfoVO>();
			String strGoods = TagType.GOODS.toString();
			String strReview = TagType.REVIEW.toString();
			for( BfTagInfoVO item : list) {
				// Matches against the enum constants' toString text, so objType must equal it
				// exactly, case included.
				if( strGoods.equals(item.getObjType()) || strReview.equals(item.getObjType())) {
					rvGoodsItems.add(item);
				}
			}

			return rvGoodsItems;
		}
		return new ArrayList<BfTagInfoVO>();
	}

	/**
	 * True when there is no first file, or the first file has neither a local path nor a file
	 * path; a first file with either path counts as not empty, and later entries are never
	 * inspected.
	 */
	public boolean isEmptyVideoFiles() {
		if( files == null ) {
			return true;
		}
		if( files.size() <= 0 ) {
			return true;
		}
		BfFileInfoVO item = files.get(0);
		if( item == null ) {
			return true;
		}
		boolean bEmptyLocal = CmStr.isEmpty(item.getLocalPath());
		boolean bEmptyPath = CmStr.isEmpty(item.getFilePath());

		// 둘 다 비었으면...
		return bEmptyLocal && bEmptyPath;
	}

	public String getContentCreateDate() {
		return contentCreateDate;
	}
	public String getContentId() {
		return contentId;
	}
	public String getContentTemplateNo() {
		return contentTemplateNo;
	}
	public String getContentUserId() {
		return contentUserId;
	}
	public String getDisplayFlag() {
		return displayFlag;
	}
	public String getGoodCnt() {
		return goodCnt;
	}
	public String getGoodYn() {
		return goodYn;
	}
	public String getLangCd() {
		return langCd;
	}
	public String getNickName() {
		return nickName;
	}
	public List<BfGoodsInfoVO> getPrds() {
		return prds;
	}
	/**
	 * Counts only products whose id is non-empty by CmStr.isEmpty; for example, three entries with
	 * one empty id give 2.
	 */
	public int getProdCount() {
		if( prds != null && prds.size() > 0 ) {
			int count = 0;
			for(BfGoodsInfoVO item : prds) {
				if( !CmStr.isEmpty(item.getPrdId()) ) {
					count++;
				}
			}
			return count;
		}
		return 0;
	}
	public String getProfileImage() {
		return profileImage;
	}
	/**
	 * A value without "://" is treated as relative and joined to the domain by BfApiURL, while a
	 * full address goes through BfcThumb.photoPath; null or empty gives an empty string.
	 */
	public String getProfileImageCH() {
		if( this.profileImage != null && !this.profileImage.isEmpty() ) {
			// 상대 경로이면 도메인을 붙인다.
			if( !this.profileImage.contains("://") ) {
				return BfApiURL.makeTpUrl_domain(this.profileImage);
			}
			else {
				return BfcThumb.photoPath(this.profileImage);
			}
		}
		return "";
	}
	public String getProfileUrl() {
		return profileUrl;
	}
	public String getProhibitCheckText() {
		return prohibitCheckText;
	}
	public String getReplyCnt() {
		return replyCnt;
	}
	public String getScrapYn() {
		return scrapYn;
	}
	public void setContentCreateDate(String contentCreateDate) {
		this.contentCreateDate = contentCreateDate;
	}
	public void setContentDtlType(String contentDtlType) {
		this.contentDtlType = contentDtlType;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public void setContentTemplateNo(String contentTemplateNo) {
		this.contentTemplateNo = contentTemplateNo;
	}
	public void setContentText(String contentText) {
		this.contentText = contentText;
	}
	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}
	public void setContentUserId(String contentUserId) {
		this.contentUserId = contentUserId;
	}
	public void setDisplayFlag(String displayFlag) {
		this.displayFlag = displayFlag;
	}
	public void setFiles(List<BfFileInfoVO> files) {
		this.files = files;
	}
	public void setGoodCnt(String goodCnt) {
		this.goodCnt = goodCnt;
	}
	public void setGoodYn(String goodYn) {
		this.goodYn = goodYn;
	}
	public void setHashTags(String hashTags) {
		this.hashTags = hashTags;
	}
	/**
	 * Takes no argument: the code is read from BfApiURL.getLangCd() each time this is called.
	 */
	public void setLangCd() {
		this.langCd = BfApiURL.getLangCd();
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPrds(List<BfGoodsInfoVO> prds) {
		this.prds = prds;
	}
	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}
	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}
	public void setProhibitCheckText(String prohibitCheckText) {
		this.prohibitCheckText = prohibitCheckText;
	}
	public void setReplyCnt(String replyCnt) {
		this.replyCnt = replyCnt;
	}
	public void setScrapYn(String scrapYn) {
		this.scrapYn = scrapYn;
	}
	public void settApiKey(String tApiKey) {
		this.tApiKey = tApiKey;
	}
	/**
	 * Orders products by ascending display order in place; lists with zero or one entry are left
	 * untouched. Collections.sort is stable, so entries with equal orders keep their relative
	 * order.
	 */
	public void sortGoodsList() {
		if( prds == null ) return;
		if( prds.size() <= 1 ) return;
		Collections.sort(prds, new GoodsComparator());
	}
	/**
	 * Orders products by display order, smallest first; equal orders compare as 0.
	 */
	class GoodsComparator implements Comparator<BfGoodsInfoVO> {
		@Override
		public int compare(BfGoodsInfoVO obj1, BfGoodsInfoVO obj2) {
			if( obj1.getDisplayOrder() < obj2.getDisplayOrder() ) {
				return -1;
			}
			else if( obj1.getDisplayOrder() > obj2.getDisplayOrder() ) {
				return 1;
			}
			return 0;
		}
		@Override
		public boolean equals(Object object) {
			return false;
		}
	}
	/**
	 * Same as sortGoodsList but for the attached files, which changes which file the _0 accessors
	 * see.
	 */
	public void sortFilesList() {
		if( files == null ) return;
		if( files.size() <= 1 ) return;
		Collections.sort(files, new FilesComparator());
	}
	class FilesComparator implements Comparator<BfFileInfoVO> {
		@Override
		public int compare(BfFileInfoVO obj1, BfFileInfoVO obj2) {
			if( obj1.getDisplayOrder() < obj2.getDisplayOrder() ) {
				return -1;
			}
			else if( obj1.getDisplayOrder() > obj2.getDisplayOrder() ) {
				return 1;
			}
			return 0;
		}
		@Override
		public boolean equals(Object object) {
			return false;
		}
	}
	class TagTimeComparator implements Comparator<BfTagInfoVO> {
		@Override
		public int compare(BfTagInfoVO obj1, BfTagInfoVO obj2) {
			// Orders tags by the start time that MediaTime.parseTime gives, earliest first.
			int t1 = MediaTime.parseTime(obj1.getStartVodTime());
			int t2 = MediaTime.parseTime(obj2.getStartVodTime());
			if( t1 < t2 ) {
				return -1;
			}
			else if( t1 > t2 ) {
				return 1;
			}
			return 0;
		}
		@Override
		public boolean equals(Object object) {
			return false;
		}
	}

	// 탭 유형 판단 - 최초 태그의 검사...
	public boolean isTagReviewList() {
		// Decides from the first tag of the first file alone: true only when that tag's type is
		// REVIEW, whatever follows it; false when there are no files or no tags.
		if( files != null && files.size() > 0 ) {
			List<BfTagInfoVO> list = files.get(0).getObjs();
			if( list != null && list.size() > 0 ) {
				BfTagInfoVO item = list.get(0);
				String strReview = TagType.REVIEW.toString();
				if( strReview.equals(item.getObjType())) {
					return true;
				}
			}
		}
		return false;
	}

	////
	//// extra function
	////
	public String makeCommaHashToSharpHash()
	{
		// Turns the stored comma-separated tags into space-separated #tags, trimming each and
		// skipping blanks; for example, "a, ,b " splits into "a", " ", "b " and becomes "#a #b".
		String strTags = "";
		String[] tagArr = CmStr.toStr(this.hashTags).split(",");
		if (tagArr != null && tagArr.length > 0)
		{
			for (int i = 0; i < tagArr.length; i++)
			{
				String tag = tagArr[i].trim();
				if (!tag.isEmpty())
				{
					if( strTags.length() > 0 ) {
						strTags += " ";
					}
					strTags += "#" + tag;
				}
			}
		}
		return strTags;
	}
	/**
	 * The hash tag field is compared with the #-formatted string from makeCommaHashToSharpHash, so
	 * it must show tags in that form to count as unchanged. A null stored title or body always
	 * counts as modified, because equals with null is false.
	 */
	public boolean isEditTextModified(EditText vEditTitle, EditText vEditHashTags, EditText vEditDesc)
	{
		String currentTitle	= vEditTitle.getText().toString();
		String currentHash	= vEditHashTags.getText().toString();
		String currentDesc	= vEditDesc.getText().toString();
		String sharpHashTags = makeCommaHashToSharpHash();

		boolean bEditModified = false;
		if (!currentTitle.equals(this.contentTitle))
		{
			bEditModified = true;
		}
		else if (!currentHash.equals(sharpHashTags))
		{
			bEditModified = true;
		}
		else if (!currentDesc.equals(this.contentText))
		{
			bEditModified = true;
		}
		return bEditModified;
	}
	/**
	 * True only when title, hash tags and body are all empty by CmStr.isEmpty; the first non-empty
	 * one decides the result.
	 */
	public boolean isTextEmptyAll()
	{
		boolean bTextEmpty = true; // 초기값 - TRUE
		if (!CmStr.isEmpty(getContentTitle()))
		{
			bTextEmpty = false;
		}
		else if (!CmStr.isEmpty(getHashTags()))
		{
			bTextEmpty = false;
		}
		else if (!CmStr.isEmpty(getContentText()))
		{
			bTextEmpty = false;
		}
		return bTextEmpty;
	}
	public boolean isStoryModify() {
		return mStoryModify;
	}
	public void setStoryModify(boolean mStoryModify) {
		this.mStoryModify = mStoryModify;
	}
	/**
	 * Public only when displayFlag is exactly "1"; null or any other value reads as not public.
	 */
	public boolean isDisplayPublic() {
		return "1".equals(displayFlag);
	}

	//// DB control for file.
	public void saveFile() {
		// check file ...
		if( files == null || files.size() <= 0 ) {
			// 파일 저장이 필요 없습니다.
			return;
		}

		// 콘텐츠 유형별 저장 폴더
		File dir;
		// The type code picks the target folder, and an unknown code logs and returns before
		// anything is moved or written. A story without files has already returned above, so in
		// that case its product images are not moved and nothing is written either.
		if( "S1".equals(contentDtlType) )
		{
			dir = BfcFile.getInstance().getPhotoDir();
		}
		else if( "S2".equals(contentDtlType) )
		{
			dir = BfcFile.getInstance().getVideoDir();
		}
		else if( "S3".equals(contentDtlType) )
		{
			dir = BfcFile.getInstance().getWebzineDir();
		}
		else if( "S4".equals(contentDtlType) )
		{
			dir = BfcFile.getInstance().getListDir();
		}
		else {
			CmLog.e("saveFile() - ERROR - contentDtlType: " + contentDtlType );
			return;
		}

		BfcFile.getInstance();

		// file move to dir
		for( int o=0; o<files.size(); o++ )
		{
			BfFileInfoVO item = files.get(o);
			// Video files are copied and their thumbnails moved; every other type moves its image
			// files.
			if( "S2".equals(contentDtlType) ) {
				item.copyVideoFileToBfDir(dir); // 비디오는 복제.
				item.moveThumbFileToBfDir(dir);
			}
			else {
				item.moveImageFileToBfDir(dir);
			}
		}

		// good image.
		if( prds != null ) {
			// Product images go into the same folder as the story's files, and the object is
			// written only after all moves are done.
			for(BfGoodsInfoVO item:prds) {
				item.moveImageFileToBfDir(dir);
			}
		}

		// DB Insert...
		BfcFile.write(this);
	}
}
