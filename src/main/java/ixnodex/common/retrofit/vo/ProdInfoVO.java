/*
 * Plain data holder for a product response: one ResultStatus plus a list of ResultInfo records,
 * each carrying brand, category, price, stock, flag and image fields. Both nested types are
 * non-static inner classes, so code outside must create them through an existing outer instance,
 * for example outer.new ResultStatus(). A ResultInfo.ColorList needs a ResultInfo in the same way.
 * No field has @SerializedName, so Gson matches JSON keys to the Java field names exactly as
 * spelled. Nothing here validates or copies: every setter stores the value or list reference it is
 * given.
 */
package ixnodex.common.retrofit.vo;

import java.util.ArrayList;
import java.util.List;

public class ProdInfoVO {
    /**
     * Starts null and stays null until setResultStatus runs, so callers must check it before
     * reading the code, message or url.
     */
    private ResultStatus resultStatus;
    /**
     * Initialized to an empty list so getResultInfo returns a usable list before any setter call;
     * passing null to setResultInfo removes that guarantee.
     */
    private List<ResultInfo> resultInfo = new ArrayList<>();

    public List<ResultInfo> getResultInfo() {
        return resultInfo;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    /**
     * Stores the caller's list itself, so later changes made through either reference are seen by
     * both.
     */
    public void setResultInfo(List<ResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     * Inner, not static: each instance holds a hidden reference to the ProdInfoVO that created it
     * and cannot be built without one.
     */
    public class ResultStatus {
        private String resultCode;
        private String resultMessage;
        private String url;

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public String getUrl() {
            return url;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultMessage(String resultMessage) {
            this.resultMessage = resultMessage;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds the fields of one entry of resultInfo; like ResultStatus it is an inner class bound to
     * its enclosing ProdInfoVO.
     */
    public class ResultInfo {
        private String brandCode;
        private String brandEnName;
        private String brandName;
        private String catalogVersion;
        private String code;
        /**
         * Prices and the save rate are primitives, so a value that is never set reads as 0.0,
         * which looks the same as a real zero.
         */
        private double discountPrice;
        /**
         * The single code sits beside two lists that are set independently; nothing here ties
         * index i of the code list to index i of the name list, so any pairing is up to the
         * caller.
         */
        private String disp1DepthCategoryCode;
        private List<String> disp1DepthCategoryList = new ArrayList<>();
        private List<String> disp1DepthCategoryNameList = new ArrayList<>();

        /**
         * Same shape as the depth-1 fields: one code plus two lists, each set on its own.
         */
        private String disp2DepthCategoryCode;
        private List<String> disp2DepthCategoryList = new ArrayList<>();
        private List<String> disp2DepthCategoryNameList = new ArrayList<>();
        /**
         * Image strings, one per size label in the field name; each is null until set, and no
         * getter falls back to another size.
         */
        private String img0X0;
        private String img100X100;
        private String img110X110;
        private String img125X125;
        private String img150X150;
        private String img170X170;
        private String img20X20;
        private String img210X210;
        private String img230X230;
        private String img280X280;
        private String img320X320;
        private String img470X470;
        private String img52X52;
        private String img60X60;
        private String img70X70;
        private String img80X80;
        /**
         * Stored as a String, unlike the boolean flags that follow, so its value is passed through
         * as given with no parsing.
         */
        private String isDcPriceDisp;
        /**
         * Boolean flags default to false when never set. The field names begin with is, but the
         * setters drop that prefix: isDomestic() pairs with setDomestic, giving a bean property
         * named domestic rather than isDomestic.
         */
        private boolean isDomestic;
        private boolean isECProductSearch;
        private boolean isMelrorixOnly;
        private boolean isSoldout;
        private String langCd;
        private String lgcyBrandCode;
        private String productNameForDisp;
        /**
         * Its getter is isReviewWritableYn and its setter setReviewWritableYn, so it keeps the Yn
         * suffix, unlike the is-prefixed flags.
         */
        private boolean reviewWritableYn;
        private double salePrice;
        private String skuNo;
        /**
         * Stock values are Strings, so any numeric comparison needs parsing by the caller, and the
         * caller must also handle null.
         */
        private String stockAvailable;
        private String stockWithoutSafety;
        /**
         * Accessors are gettRewardsSaveRate and settRewardsSaveRate, with the lowercase t kept
         * after get and set.
         */
        private double tRewardsSaveRate;

        /**
         * Empty list by default; its element type has no fields, so entries carry no data beyond
         * their presence and count.
         */
        private List<ColorList> colorList = new ArrayList<>();


        /**
         * Declares no members; because it is inner to ResultInfo, each instance needs an enclosing
         * ResultInfo to be constructed.
         */
        public class ColorList{}

        public String getBrandCode() {
            return brandCode;
        }

        public String getBrandEnName() {
            return brandEnName;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCatalogVersion() {
            return catalogVersion;
        }

        public String getCode() {
            return code;
        }

        /**
         * Returns the live list, so adding to it changes this record directly.
         */
        public List<ColorList> getColorList() {
            return colorList;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public String getDisp1DepthCategoryCode() {
            return disp1DepthCategoryCode;
        }

        /**
         * Returns the stored list itself rather than a copy; the same holds for every other list
         * getter here.
         */
        public List<String> getDisp1DepthCategoryList() {
            return disp1DepthCategoryList;
        }

        public List<String> getDisp1DepthCategoryNameList() {
            return disp1DepthCategoryNameList;
        }

        public String getDisp2DepthCategoryCode() {
            return disp2DepthCategoryCode;
        }

        public List<String> getDisp2DepthCategoryList() {
            return disp2DepthCategoryList;
        }

        public List<String> getDisp2DepthCategoryNameList() {
            return disp2DepthCategoryNameList;
        }

        public String getImg0X0() {
            return img0X0;
        }

        public String getImg100X100() {
            return img100X100;
        }

        public String getImg110X110() {
            return img110X110;
        }

        public String getImg125X125() {
            return img125X125;
        }

        public String getImg150X150() {
            return img150X150;
        }

        public String getImg170X170() {
            return img170X170;
        }

        public String getImg20X20() {
            return img20X20;
        }

        public String getImg210X210() {
            return img210X210;
        }

        public String getImg230X230() {
            return img230X230;
        }

        public String getImg280X280() {
            return img280X280;
        }

        public String getImg320X320() {
            return img320X320;
        }

        public String getImg470X470() {
            return img470X470;
        }

        public String getImg52X52() {
            return img52X52;
        }

        public String getImg60X60() {
            return img60X60;
        }

        public String getImg70X70() {
            return img70X70;
        }

        public String getImg80X80() {
            return img80X80;
        }

        public String getIsDcPriceDisp() {
            return isDcPriceDisp;
        }

        public String getLangCd() {
            return langCd;
        }

        public String getLgcyBrandCode() {
            return lgcyBrandCode;
        }

        public String getProductNameForDisp() {
            return productNameForDisp;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public String getSkuNo() {
            return skuNo;
        }

        public String getStockAvailable() {
            return stockAvailable;
        }

        public String getStockWithoutSafety() {
            return stockWithoutSafety;
        }

        public double gettRewardsSaveRate() {
            return tRewardsSaveRate;
        }

        public boolean isDomestic() {
            return isDomestic;
        }

        public boolean isECProductSearch() {
            return isECProductSearch;
        }

        public boolean isReviewWritableYn() {
            return reviewWritableYn;
        }

        public boolean isMelrorixOnly() {
            return isMelrorixOnly;
        }

        public boolean isSoldout() {
            return isSoldout;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public void setBrandEnName(String brandEnName) {
            this.brandEnName = brandEnName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCatalogVersion(String catalogVersion) {
            this.catalogVersion = catalogVersion;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Accepts null, after which getColorList returns null instead of the default empty list.
         */
        public void setColorList(List<ColorList> colorList) {
            this.colorList = colorList;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setDisp1DepthCategoryCode(String disp1DepthCategoryCode) {
            this.disp1DepthCategoryCode = disp1DepthCategoryCode;
        }

        public void setDisp1DepthCategoryList(List<String> disp1DepthCategoryList) {
            this.disp1DepthCategoryList = disp1DepthCategoryList;
        }

        public void setDisp1DepthCategoryNameList(List<String> disp1DepthCategoryNameList) {
            this.disp1DepthCategoryNameList = disp1DepthCategoryNameList;
        }

        public void setDisp2DepthCategoryCode(String disp2DepthCategoryCode) {
            this.disp2DepthCategoryCode = disp2DepthCategoryCode;
        }

        public void setDisp2DepthCategoryList(List<String> disp2DepthCategoryList) {
            this.disp2DepthCategoryList = disp2DepthCategoryList;
        }

        public void setDisp2DepthCategoryNameList(List<String> disp2DepthCategoryNameList) {
            this.disp2DepthCategoryNameList = disp2DepthCategoryNameList;
        }

        /**
         * Writes the isDomestic field; the parameter name drops the is prefix.
         */
        public void setDomestic(boolean domestic) {
            isDomestic = domestic;
        }

        public void setECProductSearch(boolean ECProductSearch) {
            isECProductSearch = ECProductSearch;
        }

        public void setImg0X0(String img0X0) {
            this.img0X0 = img0X0;
        }

        public void setImg100X100(String img100X100) {
            this.img100X100 = img100X100;
        }

        public void setImg110X110(String img110X110) {
            this.img110X110 = img110X110;
        }

        public void setImg125X125(String img125X125) {
            this.img125X125 = img125X125;
        }

        public void setImg150X150(String img150X150) {
            this.img150X150 = img150X150;
        }

        public void setImg170X170(String img170X170) {
            this.img170X170 = img170X170;
        }

        public void setImg20X20(String img20X20) {
            this.img20X20 = img20X20;
        }

        public void setImg210X210(String img210X210) {
            this.img210X210 = img210X210;
        }

        public void setImg230X230(String img230X230) {
            this.img230X230 = img230X230;
        }

        public void setImg280X280(String img280X280) {
            this.img280X280 = img280X280;
        }

        public void setImg320X320(String img320X320) {
            this.img320X320 = img320X320;
        }

        public void setImg470X470(String img470X470) {
            this.img470X470 = img470X470;
        }

        public void setImg52X52(String img52X52) {
            this.img52X52 = img52X52;
        }

        public void setImg60X60(String img60X60) {
            this.img60X60 = img60X60;
        }

        public void setImg70X70(String img70X70) {
            this.img70X70 = img70X70;
        }

        public void setImg80X80(String img80X80) {
            this.img80X80 = img80X80;
        }

        /**
         * Takes the String as given; no conversion to boolean happens here.
         */
        public void setIsDcPriceDisp(String isDcPriceDisp) {
            this.isDcPriceDisp = isDcPriceDisp;
        }

        public void setLangCd(String langCd) {
            this.langCd = langCd;
        }

        public void setLgcyBrandCode(String lgcyBrandCode) {
            this.lgcyBrandCode = lgcyBrandCode;
        }

        public void setProductNameForDisp(String productNameForDisp) {
            this.productNameForDisp = productNameForDisp;
        }

        public void setReviewWritableYn(boolean reviewWritableYn) {
            this.reviewWritableYn = reviewWritableYn;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public void setMelrorixOnly(boolean melrorixOnly) {
            isMelrorixOnly = melrorixOnly;
        }

        public void setSkuNo(String skuNo) {
            this.skuNo = skuNo;
        }

        public void setSoldout(boolean soldout) {
            isSoldout = soldout;
        }

        public void setStockAvailable(String stockAvailable) {
            this.stockAvailable = stockAvailable;
        }

        public void setStockWithoutSafety(String stockWithoutSafety) {
            this.stockWithoutSafety = stockWithoutSafety;
        }

        public void settRewardsSaveRate(double tRewardsSaveRate) {
            this.tRewardsSaveRate = tRewardsSaveRate;
        }
    }
}
