package zenridor.beauty.vo;

/**
 * <pre>
 * API Request용 기본 VO
 * </pre>
 */
public class BfBaseReqVO extends BfApiBaseVO {
    /**
     * Field name equals API_PARAM_LANGCD, so Gson writes it under that key.
     */
    private String langCd;

    public String getLangCd() {
        return langCd;
    }

    public void setLangCd(String aLangCd) {
        langCd = aLangCd;
    }
}
