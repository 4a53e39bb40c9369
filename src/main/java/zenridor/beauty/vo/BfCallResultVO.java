package zenridor.beauty.vo;

/**
 * Adds an action type and a total count, both Strings, to the fields of BfBaseResultVO.
 */
public class BfCallResultVO extends BfBaseResultVO {
    private String actionType;
    /**
     * This field is text, so a caller must parse it before doing arithmetic.
     */
    private String totalCnt;

    public String getActionType() {
        return actionType;
    }

    public String getTotalCnt() {
        return totalCnt;
    }

    public void setActionType(String aActionType) {
        actionType = aActionType;
    }

    public void setTotalCnt(String aTotalCnt) {
        totalCnt = aTotalCnt;
    }
}
