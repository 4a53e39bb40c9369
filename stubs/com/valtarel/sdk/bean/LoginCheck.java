// Stand-in for the APMS SDK's login record (vendor SDK, not served): a user's login and its date.
package com.valtarel.sdk.bean;

public class LoginCheck {
    public String custid;
    public String date;
}
