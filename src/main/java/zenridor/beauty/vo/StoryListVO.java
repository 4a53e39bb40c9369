package zenridor.beauty.vo;

import java.util.List;

/**
 * Story content fields with no accessors. The block below lists the matching API names.
 */
public class StoryListVO {
	
	/*	story_title		콘텐츠 명
			story_content콘텐츠 내용
			user_id			콘텐츠 사용자 id
			story_fileid		콘텐츠첨부파일 id
			story_file_path콘텐츠서버 경로
	*/
    private String contentId;
    private String filePath;
    private String fileId;
    private String contentTitle;
    private String contentText;
    private String contentUserId;
    private String hashTags;
    private TagPlaceVO placeTag;
    private List<TagMappingVO> aryMappingTags;
    private List<TagDataVO> aryTextTags;

}
