/*
 * Adds to the common result the id of the saved story content, kept as text.
 */
package zenridor.beauty.vo;

/**
 * 스토리 저장(insStory/updMulti) 결과 VO
 */
public class BfStoryResultVO extends BfBaseResultVO {
    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String aContentId) {
        contentId = aContentId;
    }
}
