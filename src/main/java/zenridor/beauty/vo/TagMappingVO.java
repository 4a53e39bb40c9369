/*
 * Holds the product or review that a link tag points to. It is filled either from a StvProdInfo
 * through create, or from a string map of PARAM_ keys through createGoodsItem or createReviewItem,
 * and init empties it for reuse. TagLinkageVO reads its fields when saving a tag, and
 * makeGoodsInfo copies the product fields into a BfGoodsInfoVO with a display order.
 */
package zenridor.beauty.vo;

import java.util.Map;

import zenridor.beauty.common.CmStr;

/*
    [전시등록등록] 링크 태그 매핑 정보 VO
 */
public class TagMappingVO
{
    /**
     * Values of the type field; isReviewType compares against TYPE_REVIEW, so anything else, null
     * included, counts as not a review.
     */
    public static final String TYPE_GOODS = "PRD";
    public static final String TYPE_REVIEW = "RVIEW";

    /**
     * Keys looked up in the maps given to createGoodsItem and createReviewItem.
     */
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_IMGPATH = "imgPath";
    public static final String PARAM_BRDNAME = "brandName";
    public static final String PARAM_PRDNAME = "productName";
    public static final String PARAM_DICPRICE = "disCountPrice";
    public static final String PARAM_SALEPRICE = "salePrice";
    public static final String PARAM_PROFILE = "profileImgPath";
    public static final String PARAM_NICKNAME = "nickName";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_MYSHOP = "myshopInfo";

    private String type;
    private String code;
    private String title;
    private String imgPath;
    private String brandName;
    private String productName;
    private String disCountPrice;
    private String salePrice;
    private String profileImgPath;
    private String nickName;
    private String myshopInfo;
    private String content;
    private String objDisplayFlag;
    private String objUrlPath;

    private boolean isSearched = false;//아이템 정보를 잘 읽었는지 여부
    private boolean isEditMode = true;//에디트 모드여부

    public TagMappingVO() {
    }

    public TagMappingVO(String type) {
        this.type = type;
    }

    /**
     * Builds a goods mapping from product info, using the product name for both title and
     * productName and taking the USD-formatted prices as given; isSearched is left false, unlike
     * the map-based fillers.
     */
    public static TagMappingVO create(StvProdInfo prdInfo)
    {
        TagMappingVO vo = new TagMappingVO();
        vo.setType(TYPE_GOODS);
        vo.setCode(CmStr.toStr(prdInfo.getPROD_ID()));
        vo.setTitle(prdInfo.getPROD_NAME());
        vo.setImgPath(prdInfo.getIMG_URL());
        vo.setBrandName(prdInfo.getBRAND_NAME());
        vo.setProductName(prdInfo.getPROD_NAME());
        vo.setDisCountPrice(prdInfo.getDISCOUNT_PRICE_USD_FORMAT());
        vo.setSalePrice(prdInfo.getSALES_PRICE_USD_FORMAT());

        return vo;
    }
    /**
     * Fills this object as a goods item from a map and marks it searched. The map passed in is
     * changed: a price ending in exactly ".0" is rewritten in it without that part.
     */
    public void createGoodsItem( Map<String, String> map)
    {
        setType(TYPE_GOODS);

        setCode(CmStr.toStr(map.get(PARAM_CODE)));
        setSearched(true);

        setImgPath(CmStr.toStr(map.get(PARAM_IMGPATH)));

        setBrandName(CmStr.toStr(map.get(PARAM_BRDNAME)));
        setTitle(CmStr.toStr(map.get(PARAM_PRDNAME)));
        setProductName(CmStr.toStr(map.get(PARAM_PRDNAME)));

        /** 할제 가격이 있늠 경우 오른쪽이 0 이면 제거 한다. ex 24.0=>24 */
        if (!CmStr.isEmpty(map.get(PARAM_DICPRICE)))
        {
            // Trimming happens only for a single dot with a fraction of exactly "0": "24.0"
            // becomes "$ 24", while "24.00" and "24.5" keep their fraction and "24" is used as it
            // is.
            String[] discountTemp = map.get(PARAM_DICPRICE).split("\\.");
            if (discountTemp.length == 2)
            {
                String discountRight = discountTemp[1];

                if (!CmStr.isEmpty(discountRight) && discountRight.equalsIgnoreCase("0"))
                {
                    String discountLeft = discountTemp[0];
                    // A value like ".0" has an empty left part, so it is left untouched and shown
                    // as "$ .0".
                    if (!CmStr.isEmpty(discountLeft))
                    {
                        map.remove(PARAM_DICPRICE);
                        map.put(PARAM_DICPRICE, discountLeft);
                    }
                }
            }
            // The dollar prefix is added only when a discount price is present; otherwise
            // disCountPrice keeps its earlier value.
            setDisCountPrice("$ " + CmStr.toStr(map.get(PARAM_DICPRICE)));
        }

        /** 판매 가격이 정수인 경우 오른주 0이면 제거해 주기 ex)234.0 => 234 */
        if (!CmStr.isEmpty(map.get(PARAM_SALEPRICE)))
        {
            // Same trimming as the discount price, so "234.0" becomes "$ 234".
            String[] priceTemp = map.get(PARAM_SALEPRICE).split("\\.");
            if (priceTemp.length == 2)
            {
                String priceRight = priceTemp[1];
                if (!CmStr.isEmpty(priceRight) && priceRight.equalsIgnoreCase("0"))
                {
                    String priceLeft = priceTemp[0];
                    if (!CmStr.isEmpty(priceLeft))
                    {
                        map.remove(PARAM_SALEPRICE);
                        map.put(PARAM_SALEPRICE, priceLeft);
                    }
                }
            }
            setSalePrice("$ " + map.get(PARAM_SALEPRICE));
        }
    }

    /**
     * Fills this object as a review item and marks it searched. Every field except code goes
     * through CmStr.toStr, so code is whatever the map holds for PARAM_CODE, which is null when a
     * standard map lacks the key.
     */
    public void createReviewItem( Map<String, String> objJson)
    {
        setType(TYPE_REVIEW);

        setCode(objJson.get(PARAM_CODE));
        setSearched(true);

        setImgPath(CmStr.toStr(objJson.get(PARAM_IMGPATH)));
        setTitle(CmStr.toStr(objJson.get(PARAM_TITLE)));
        setContent(CmStr.toStr(objJson.get(PARAM_CONTENT)));
        setProfileImgPath(CmStr.toStr(objJson.get(PARAM_PROFILE)));
        setNickName(CmStr.toStr(objJson.get(PARAM_NICKNAME)));
        setMyshopInfo(CmStr.toStr(objJson.get(PARAM_MYSHOP)));
    }

    /**
     * Resets the item to an empty, unsearched state; isEditMode and objUrlPath keep their values.
     */
    public void init()
    {
        this.isSearched = false;
        type = null;
        code = null;
        title = null;
        imgPath = null;
        brandName = null;
        productName = null;
        disCountPrice = null;
        salePrice = null;
        profileImgPath = null;
        nickName = null;
        content = null;
        myshopInfo = null;

        objDisplayFlag = null;
    }

    /**
     * Copies the product fields into a new BfGoodsInfoVO; the title comes from productName, not
     * title.
     */
    public BfGoodsInfoVO makeGoodsInfo(int displayOrder)
    {
        BfGoodsInfoVO goodsInfo = new BfGoodsInfoVO();
        goodsInfo.setDisplayOrder(displayOrder);
        goodsInfo.setPrdId(code);
        goodsInfo.setPrdTitle(productName);
        // An image path containing "://" is treated as a remote file path and anything else as a
        // local path; when CmStr.isEmpty reports the path empty, neither is set.
        if(CmStr.isEmpty(imgPath) == false)
        {
            if(imgPath.contains("://"))
            {
                goodsInfo.setFilePath(imgPath);
            }
            else
            {
                goodsInfo.setLocalPath(imgPath);
            }
        }
        goodsInfo.setBrandName(brandName);
        goodsInfo.setPrdPrice(salePrice);
        goodsInfo.setDisCountPrice(disCountPrice);

        return goodsInfo;
    }

    public boolean isReviewType()
    {
        return TYPE_REVIEW.equals(type);
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getProductName() {
        return productName;
    }

    public String getDisCountPrice() {
        return disCountPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getProfileImgPath() {
        return profileImgPath;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDisCountPrice(String disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setProfileImgPath(String profileImgPath) {
        this.profileImgPath = profileImgPath;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSearched() {
        return isSearched;
    }

    public void setSearched(boolean searched) {
        isSearched = searched;
    }

    public String getMyshopInfo() {
        return myshopInfo;
    }

    public void setMyshopInfo(String myshopInfo) {
        this.myshopInfo = myshopInfo;
    }

    public String getObjDisplayFlag() {
        return objDisplayFlag;
    }

    public void setObjDisplayFlag(String objDisplayFlag) {
        this.objDisplayFlag = objDisplayFlag;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public String getObjUrlPath() {
        return objUrlPath;
    }

    public void setObjUrlPath(String objUrlPath) {
        this.objUrlPath = objUrlPath;
    }
}
