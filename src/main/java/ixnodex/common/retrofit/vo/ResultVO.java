package ixnodex.common.retrofit.vo;

/**
 * Common answer of the push/agreement API: a result code ("200" is success, see
 * RetrofitUtil.isResultSuccess) and its message. The list and setting answers extend it.
 */
public class ResultVO {

    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    @Override
    public String toString() {
        return "ResultVO{resultCode=" + resultCode + " resultMsg=" + resultMsg + "}";
    }
}
