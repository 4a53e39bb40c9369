// Stand-in for the APMS SDK's stored message (vendor SDK, not served): one TBL_MSG row.
package com.valtarel.sdk.bean;

public class Msg {
    public String msgId;
    public String msgGrpCd;
    public String readYn;
    public String delYn;
    public String expireDate;
}
