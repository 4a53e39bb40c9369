package zenridor.beauty.vo;

/**
 * Describes one object shown in a detail view: its identity fields objId, objType, objName and
 * objInfo, a file path and link URL, product and discount prices, bubble color and size, and a
 * section id. All eleven fields are Strings with plain accessors, so prices and sizes arrive
 * unparsed and any numeric use must convert them first. Instances make up the objList of
 * BfDetailViewBodyVO, and toString, inherited from BfApiBaseVO, prints them as JSON.
 */
public class BfDetailViewInfoVO extends BfApiBaseVO {
    private String bubbleColor;
    private String bubbleSize;
    /**
     * This is kept separate from prdPrice, and nothing here compares the two or derives one from
     * the other.
     */
    private String discountPrice;
    private String filePath;
    private String linkUrl;
    private String objId;
    private String objInfo;
    private String objName;
    /**
     * The type is free text; nothing in this class restricts it to a fixed set of codes.
     */
    private String objType;
    private String prdPrice;
    private String sectionId;

    public String getBubbleColor() {
        return bubbleColor;
    }

    public String getBubbleSize() {
        return bubbleSize;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getObjId() {
        return objId;
    }

    public String getObjInfo() {
        return objInfo;
    }

    public String getObjName() {
        return objName;
    }

    public String getObjType() {
        return objType;
    }

    public String getPrdPrice() {
        return prdPrice;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setBubbleColor(String aBubbleColor) {
        bubbleColor = aBubbleColor;
    }

    public void setBubbleSize(String aBubbleSize) {
        bubbleSize = aBubbleSize;
    }

    public void setDiscountPrice(String aDiscountPrice) {
        discountPrice = aDiscountPrice;
    }

    public void setFilePath(String aFilePath) {
        filePath = aFilePath;
    }

    public void setLinkUrl(String aLinkUrl) {
        linkUrl = aLinkUrl;
    }

    public void setObjId(String aObjId) {
        objId = aObjId;
    }

    public void setObjInfo(String aObjInfo) {
        objInfo = aObjInfo;
    }

    public void setObjName(String aObjName) {
        objName = aObjName;
    }

    public void setObjType(String aObjType) {
        objType = aObjType;
    }

    public void setPrdPrice(String aPrdPrice) {
        prdPrice = aPrdPrice;
    }

    public void setSectionId(String aSectionId) {
        sectionId = aSectionId;
    }
}
