/*
 * Groups content id, file, title, text, user, hashtag and tag fields; the class declares no
 * methods to read or set them.
 */
package zenridor.beauty.vo;

import java.util.List;

public class StoryPhotoVO {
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
