/*
 * Holds one product row of a shopping stream list: identifiers, brand and name, image and detail
 * URLs, a replay flag, a sort number, prices in won and dollars, and a discount rate. Each amount
 * is kept twice, as a number and as a display string. The class does no formatting or conversion
 * between the two, so they match only if whoever fills them sets both. Field names match the
 * upper-case keys listed in the header comment.
 */
package zenridor.beauty.vo;

/**
 * 쇼핑 스트리밍 리스트 아이템 정보.
 */
public class StvProdInfo extends BfApiBaseVO {
    /*	SKU_NO				SKU_NO
            BRAND_NAME			브랜드명
            PROD_NAME			상품명
            PROD_ID				상품코드
            CONTENTS_NO			컨텐츠 NO
            IMG_URL				이미지 URL
            SALES_PRICE_KRW		판매가격(원) -> 80,000
            SALES_PRICE_KRW_FORMAT	판매가격(원) 포맷으로 표시-> ₩80,000
            DISCOUNT_PRICE_KRW	할인가격(원)  -> 40,000
            DISCOUNT_PRICE_KRW_FORMAT할인가격(원) 포맷으로 표시 -> ₩40,000
            SALES_PRICE_USD		판매가격(달러) -> 60
            SALES_PRICE_USD_FORMAT판매가격(달러) 포맷으로 표시 -> $60
            DISCOUNT_PRICE_USD	할인가격(달러) -> 30
            DISCOUNT_PRICE_USD_FORMAT할인가격(달러) 포맷으로 표시 -> $30
            DISCOUNT_RATE		할인율 -> 50
            DISCOUNT_RATE_FORMAT할인율 포맷으로 표시 ->50%
            EC_PRODUCT_DETAIL_URL	상품상세 URL
            LIVEON_SHOW_YN		스트리밍LIVEON 다시보기 지원 여부
            SORT_NO				정렬순번
    */

    private String SKU_NO;
    /**
     * All String fields read null and all numeric fields read 0 until set, so an absent price and
     * a zero price look the same.
     */
    private String CONTENTS_NO;
    private String BRAND_NAME;
    private String PROD_NAME;
    private String PROD_ID;
    private String IMG_URL;
    /**
     * Kept as a raw String with no boolean helper, so callers compare the value themselves.
     */
    private String LIVEON_SHOW_YN;
    private String EC_PRODUCT_DETAIL_URL;
    /**
     * SORT_NO is text, so comparing it as a String puts "10" before "9"; numeric ordering needs
     * parsing first.
     */
    private String SORT_NO;


    /**
     * The won and dollar sale prices are whole-number longs, e.g. 80000 and 60, while their
     * _FORMAT strings carry display forms such as ₩80,000 and $60.
     */
    private long SALES_PRICE_KRW;
    private String SALES_PRICE_KRW_FORMAT;
    private long DISCOUNT_PRICE_KRW;
    private String DISCOUNT_PRICE_KRW_FORMAT;
    private long SALES_PRICE_USD;
    private String SALES_PRICE_USD_FORMAT;
    /**
     * Unlike the other amounts, the dollar discount is a float, so it can hold cents such as 29.5,
     * which the dollar sale price cannot.
     */
    private float DISCOUNT_PRICE_USD;
    private String DISCOUNT_PRICE_USD_FORMAT;
    /**
     * The discount rate is a whole percent, e.g. 50 for 50%. Nothing here checks it against the
     * prices (a sale price of 80000 with a discount price of 40000 gives 50).
     */
    private long DISCOUNT_RATE;
    private String DISCOUNT_RATE_FORMAT;

    public String getBRAND_NAME() {
        return BRAND_NAME;
    }

    public String getCONTENTS_NO() {
        return CONTENTS_NO;
    }

    public long getDISCOUNT_PRICE_KRW() {
        return DISCOUNT_PRICE_KRW;
    }

    public String getDISCOUNT_PRICE_KRW_FORMAT() {
        return DISCOUNT_PRICE_KRW_FORMAT;
    }

    public float getDISCOUNT_PRICE_USD() {
        return DISCOUNT_PRICE_USD;
    }

    public String getDISCOUNT_PRICE_USD_FORMAT() {
        return DISCOUNT_PRICE_USD_FORMAT;
    }

    public long getDISCOUNT_RATE() {
        return DISCOUNT_RATE;
    }

    public String getDISCOUNT_RATE_FORMAT() {
        return DISCOUNT_RATE_FORMAT;
    }

    public String getEC_PRODUCT_DETAIL_URL() {
        return EC_PRODUCT_DETAIL_URL;
    }

    public String getIMG_URL() {
        return IMG_URL;
    }

    public String getLIVEON_SHOW_YN() {
        return LIVEON_SHOW_YN;
    }

    public String getPROD_ID() {
        return PROD_ID;
    }

    public String getPROD_NAME() {
        return PROD_NAME;
    }

    public long getSALES_PRICE_KRW() {
        return SALES_PRICE_KRW;
    }

    public String getSALES_PRICE_KRW_FORMAT() {
        return SALES_PRICE_KRW_FORMAT;
    }

    public long getSALES_PRICE_USD() {
        return SALES_PRICE_USD;
    }

    public String getSALES_PRICE_USD_FORMAT() {
        return SALES_PRICE_USD_FORMAT;
    }

    public String getSKU_NO() {
        return SKU_NO;
    }

    public String getSORT_NO() {
        return SORT_NO;
    }

    public void setBRAND_NAME(String BRAND_NAME) {
        this.BRAND_NAME = BRAND_NAME;
    }

    public void setCONTENTS_NO(String CONTENTS_NO) {
        this.CONTENTS_NO = CONTENTS_NO;
    }

    public void setDISCOUNT_PRICE_KRW(long DISCOUNT_PRICE_KRW) {
        this.DISCOUNT_PRICE_KRW = DISCOUNT_PRICE_KRW;
    }

    public void setDISCOUNT_PRICE_KRW_FORMAT(String DISCOUNT_PRICE_KRW_FORMAT) {
        this.DISCOUNT_PRICE_KRW_FORMAT = DISCOUNT_PRICE_KRW_FORMAT;
    }

    /**
     * Takes a float to match its field, while setSALES_PRICE_USD takes a long.
     */
    public void setDISCOUNT_PRICE_USD(float DISCOUNT_PRICE_USD) {
        this.DISCOUNT_PRICE_USD = DISCOUNT_PRICE_USD;
    }

    public void setDISCOUNT_PRICE_USD_FORMAT(String DISCOUNT_PRICE_USD_FORMAT) {
        this.DISCOUNT_PRICE_USD_FORMAT = DISCOUNT_PRICE_USD_FORMAT;
    }

    public void setDISCOUNT_RATE(long DISCOUNT_RATE) {
        this.DISCOUNT_RATE = DISCOUNT_RATE;
    }

    public void setDISCOUNT_RATE_FORMAT(String DISCOUNT_RATE_FORMAT) {
        this.DISCOUNT_RATE_FORMAT = DISCOUNT_RATE_FORMAT;
    }

    public void setEC_PRODUCT_DETAIL_URL(String EC_PRODUCT_DETAIL_URL) {
        this.EC_PRODUCT_DETAIL_URL = EC_PRODUCT_DETAIL_URL;
    }

    public void setIMG_URL(String IMG_URL) {
        this.IMG_URL = IMG_URL;
    }

    public void setLIVEON_SHOW_YN(String LIVEON_SHOW_YN) {
        this.LIVEON_SHOW_YN = LIVEON_SHOW_YN;
    }

    public void setPROD_ID(String PROD_ID) {
        this.PROD_ID = PROD_ID;
    }

    public void setPROD_NAME(String PROD_NAME) {
        this.PROD_NAME = PROD_NAME;
    }

    public void setSALES_PRICE_KRW(long SALES_PRICE_KRW) {
        this.SALES_PRICE_KRW = SALES_PRICE_KRW;
    }

    public void setSALES_PRICE_KRW_FORMAT(String SALES_PRICE_KRW_FORMAT) {
        this.SALES_PRICE_KRW_FORMAT = SALES_PRICE_KRW_FORMAT;
    }

    public void setSALES_PRICE_USD(long SALES_PRICE_USD) {
        this.SALES_PRICE_USD = SALES_PRICE_USD;
    }

    public void setSALES_PRICE_USD_FORMAT(String SALES_PRICE_USD_FORMAT) {
        this.SALES_PRICE_USD_FORMAT = SALES_PRICE_USD_FORMAT;
    }

    public void setSKU_NO(String SKU_NO) {
        this.SKU_NO = SKU_NO;
    }

    public void setSORT_NO(String SORT_NO) {
        this.SORT_NO = SORT_NO;
    }
}
