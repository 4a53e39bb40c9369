// Stand-in for the PMS SDK's stored message (vendor SDK, not served): one TBL_MSG row.
package com.drataro.sdk.bean;

public class Msg {
    public String msgId;
    public String msgGrpCd;
    public String readYn;
    public String delYn;
    public String expireDate;
}
