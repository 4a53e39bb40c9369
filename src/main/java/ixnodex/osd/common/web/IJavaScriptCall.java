/*
 * Names of page-side JavaScript functions, each in the form javascriptCall takes as its function
 * argument, so native code and the page share one spelling per call.
 */
package ixnodex.osd.common.web;

public class IJavaScriptCall
{
    public static final String  SETCOUPONCODEINFO   = "setCouponCodeInfo";
    public static final String  SETCODEINFO         = "setCodeInfo";
    public static final String  SETDEVICESTATE         = "setDeviceState";
    public static final String  SETPOSITIONINFO     = "setPositionInfo";
    public static final String  SETLOGININFOTOWEB     = "setLogInInfoToWeb";
    public static final String  SETDEVICEAUTOONRESULT   = "setDeviceAutoOnResult";
    public static final String  SETNFCINFO   = "setNFCInfo";
    public static final String  UPDATEGEOFENCEINFO   = "updateGeofenceInfo";
    public static final String  REQUESTWECHETREQ   = "requestWechatReq";
    public static final String  WAITPAGEINIT    = "waitpageinit";
}
