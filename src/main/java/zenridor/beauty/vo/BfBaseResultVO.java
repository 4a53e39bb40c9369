/*
 * Response fields shared by API results: an int status code and its message text, with plain
 * getters and setters. Subclasses such as BfStoryResultVO add their own payload fields.
 */
package zenridor.beauty.vo;

/**
 * <pre>
 * API 응답 기본 VO (resultCode 200 = 성공)
 * </pre>
 */
public class BfBaseResultVO extends BfApiBaseVO {
    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultCode(int aResultCode) {
        resultCode = aResultCode;
    }

    public void setResultMsg(String aResultMsg) {
        resultMsg = aResultMsg;
    }
}
