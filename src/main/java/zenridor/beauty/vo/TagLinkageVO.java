/*
 * Extends a video tag with goods or review link data held in a TagMappingVO, plus a link URL and
 * an edit flag, and overrides makeTagInfo so the saved record carries the mapping's code, image,
 * name and type-specific values.
 */
package zenridor.beauty.vo;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.type.TagType;

/*
    [전시등록] 링크 태그 VO
 */
public class TagLinkageVO extends TagDataVO
{
    private String linkUrl;
    private TagMappingVO mappingVO;
    private boolean editMode = false;

    public TagLinkageVO()
    {
    }

    public TagLinkageVO(TagMappingVO mappingVO) {
        super();
        this.mappingVO = mappingVO;
    }

    public String getMyShowUrl()
    {
        if(mappingVO == null)
        {
            return "";
        }
        else
        {
            return mappingVO.getMyshopInfo();
        }
    }

    /**
     * Needs a non-null mappingVO. The mapping code replaces the text written by the parent as
     * objId. GOODS fills product, brand and prices; every other type, REVIEW included, fills
     * title, nickname and profile image.
     */
    @Override
    public BfTagInfoVO makeTagInfo()
    {
        BfTagInfoVO tagInfo = super.makeTagInfo();
        tagInfo.setObjImgPath(CmStr.toStr(mappingVO.getImgPath()));
        tagInfo.setObjId(CmStr.toStr(mappingVO.getCode()));

        tagInfo.setxPos(getPosX());
        tagInfo.setyPos(getPosY());

        if (getTagType() == TagType.GOODS)
        {
            tagInfo.setObjName(CmStr.toStr(mappingVO.getProductName()));
            tagInfo.setObjValue1(CmStr.toStr(mappingVO.getBrandName()));
            tagInfo.setObjValue2(CmStr.toStr(mappingVO.getSalePrice()));
            tagInfo.setObjValue3(CmStr.toStr(mappingVO.getDisCountPrice()));
        }
        else
        {
            tagInfo.setObjName(CmStr.toStr(mappingVO.getTitle()));
            tagInfo.setObjValue1(CmStr.toStr(mappingVO.getNickName()));
            tagInfo.setObjValue2(CmStr.toStr(mappingVO.getProfileImgPath()));
        }

        return tagInfo;
    }

    /**
     * Ignores its argument and only resets linkUrl to an empty string, so TagDataVO.create calls
     * setLinkUrl after it.
     */
    public void setDataFromTagInfo(BfTagInfoVO tagInfo)
    {
        this.linkUrl = "";
    }

    public String getLinkUrl()
    {
        return linkUrl;
    }
    public void setLinkUrl(String linkUrl)
    {
        this.linkUrl = linkUrl;
    }
    public TagMappingVO getMappingVO() {
        return mappingVO;
    }
    public void setMappingVO(TagMappingVO mappingVO)
    {
        this.mappingVO = mappingVO;
    }
    public boolean isEditMode() {
        return editMode;
    }
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
