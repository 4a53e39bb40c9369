/*
 * Receives calls from JavaScript in a WebView and turns each one into an event object posted on
 * the shared BusProvider bus. Most entry points parse the incoming string as a JSON object, pull
 * out required and optional fields, then switch to the Activity's UI thread with runOnUiThread and
 * call a private static helper that builds and posts the matching ConstantLookup or
 * ECBaseInterfaceEvent event. No state is kept between calls beyond the Activity reference, so
 * calls may arrive in any order. A payload that fails to parse, or lacks a required field, is
 * logged and dropped, and no event is posted.
 */
package app.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseInterfaceEvent;
import com.zenridor.melrorixCnMobile.util.PaymentUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    private static final String logTag = "";
    /**
     * Used only to reach the UI thread through runOnUiThread; no other Activity method is called
     * here.
     */
    private Activity activity = null;
    private Gson gson = null;
    public JsBridge(Activity activity) {
        this.activity = activity;
        gson = new Gson();
    }
    @JavascriptInterface
    public void jsAddPopup(String data) {
        try {
            Logger.w(logTag, XorStringDecoder.decode("") + data);
            JSONObject jObj = new JSONObject(data);
            // getString throws JSONException when the key is absent, so a payload without this
            // field posts no event.
            final String user_id = jObj.getString(PaymentUtil.decodeLiteral(""));
            // Optional field: has() is checked first, so an absent key gives an empty string
            // instead of an exception.
            final String ad_group_code = jObj.has(XorStringDecoder.decode("")) ? jObj.getString(PaymentUtil.decodeLiteral("")) : "";
            // The values are held in final locals so the lambda can capture them; the event is
            // posted later, once the UI thread runs the lambda.
            activity.runOnUiThread(() -> addPopup(user_id, ad_group_code));

        } catch (JSONException e) {
            // Parse or missing-key failures only print the stack trace; JavaScript gets no error
            // back.
            e.printStackTrace();
        }
    }
    /**
     * Static helper running on the UI thread; each one just wraps its arguments in one event and
     * posts it on the bus singleton.
     */
    private static void addPopup(String user_id, String ad_group_code){
        BusProvider.getInstance().post(new ConstantLookup.AddPopup(user_id, ad_group_code));
    }
    @JavascriptInterface
    public void jsRemovePopup(String data) {
        // The payload is not parsed here; it is only written to the log, so any string, even
        // invalid JSON, still triggers the event.
        Logger.w(logTag, PaymentUtil.decodeLiteral("") + data);
        activity.runOnUiThread(() -> removePopup());
    }
    private static void removePopup(){
        BusProvider.getInstance().post(new ConstantLookup.RemovePopup());
    }
    @JavascriptInterface
    public void jsGetDeviceId(String data) {
        try {
            Logger.w(logTag, XorStringDecoder.decode("") + data);
            JSONObject jObj = new JSONObject(data);
            // Required call id: the event carries it so the reply to this request can be tied back
            // to the JavaScript caller.
            final String call_id = jObj.getString(PaymentUtil.decodeLiteral(""));
            activity.runOnUiThread(() -> getDeviceId(call_id));

        } catch (JSONException e) {
            // Unlike most handlers, this one also logs the exception message before printing the
            // stack trace.
            Logger.w(logTag, XorStringDecoder.decode("") + e.getMessage());
            e.printStackTrace();
        }
    }
    private static void getDeviceId(String call_id){
        BusProvider.getInstance().post(new ConstantLookup.GetDeviceId(call_id));
    }
    @JavascriptInterface
    public void jsDimmedWithFloatingStatus(String data) {
        try {
            Logger.w(logTag, PaymentUtil.decodeLiteral("") + data);
            JSONObject jObj = new JSONObject(data);
            // getInt also accepts a numeric string, but throws on a non-numeric value. Each of the
            // three flags defaults to 0 when its key is absent, so a payload carrying only the
            // first flag set to 1 yields (1, 0, 0).
            final int floating_dimmed = jObj.has(XorStringDecoder.decode(""))?jObj.getInt(PaymentUtil.decodeLiteral("")):0;
            final int service_search_flag = jObj.has(XorStringDecoder.decode(""))?jObj.getInt(PaymentUtil.decodeLiteral("")):0;
            final int display_bar_dimmed = jObj.has(XorStringDecoder.decode(""))?jObj.getInt(PaymentUtil.decodeLiteral("")):0;
            activity.runOnUiThread(() -> dimmedWithFloatingStatus(floating_dimmed, service_search_flag, display_bar_dimmed));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Passes the three integers through unchanged; any meaning of values other than 0 is decided
     * by the event's subscriber.
     */
    private static void dimmedWithFloatingStatus(int floating_dimmed, int service_search_flag, int display_bar_dimmed){
        BusProvider.getInstance().post(new ConstantLookup.DimmedWithFloatingStatus(floating_dimmed, service_search_flag, display_bar_dimmed));
    }
    @JavascriptInterface
    public void jsGetWifiVideoUploadYn(String data) {
        try {
            Logger.w(logTag, XorStringDecoder.decode("") + data);
            JSONObject jObj = new JSONObject(data);
            // The one required field is read with getString; a missing key ends the call in the
            // catch block.
            final String call_idS = jObj.getString(PaymentUtil.decodeLiteral(""));
            activity.runOnUiThread(() -> getWifiVideoUploadYn(call_idS));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void getWifiVideoUploadYn(String call_idS){
        BusProvider.getInstance().post(new ConstantLookup.GetWifiVideoUploadYn(call_idS));
    }
    @JavascriptInterface
    public void jsGetWifiStatusYn(String data) {
        try {
            Logger.w(logTag, XorStringDecoder.decode("") + data);
            JSONObject jObj = new JSONObject(data);
            final String call_idS = jObj.getString(PaymentUtil.decodeLiteral(""));
            activity.runOnUiThread(() -> getWifiStatusYn(call_idS));

        } catch (JSONException e) {
            Logger.w(logTag, XorStringDecoder.decode("") + e.getMessage());
            e.printStackTrace();
        }
    }
    private static void getWifiStatusYn(String call_idS){
        BusProvider.getInstance().post(new ConstantLookup.GetWifiStatusYn(call_idS));
    }
    @JavascriptInterface
    public void jsSendEventUrl(String data) {
        try {
            Logger.w(logTag, XorStringDecoder.decode("") + data);
            JSONObject jObj = new JSONObject(data);
            // Required URL: it is forwarded as a plain string with no check on its form.
            final String url = jObj.getString(PaymentUtil.decodeLiteral(""));
            activity.runOnUiThread(() -> sendEventUrl(url));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void sendEventUrl(String url){
        BusProvider.getInstance().post(new ConstantLookup.SendEventUrl(url));
    }
    @JavascriptInterface
    public void jsSetUserId(String data) {
        try {
            Logger.w(logTag, PaymentUtil.decodeLiteral("") + data);
            JSONObject jObj = new JSONObject(data);
            final String user_id = jObj.getString(XorStringDecoder.decode(""));
            // Both fields are required, so a payload with the user id but no token posts nothing.
            final String cu_token = jObj.getString(PaymentUtil.decodeLiteral(""));
            activity.runOnUiThread(() -> setUserId(user_id, cu_token));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void setUserId(String user_id, String cu_token){
        BusProvider.getInstance().post(new ConstantLookup.SetUserId(user_id, cu_token));
    }
    @JavascriptInterface
    public void jsMoveOtherService(String data) {
        try {
            Logger.w(logTag, XorStringDecoder.decode("") + data);
            JSONObject jObj = new JSONObject(data);
            final String serviceCode = jObj.getString(PaymentUtil.decodeLiteral(""));
            final String para = jObj.getString(XorStringDecoder.decode(""));
            // Service code and parameter are both required and passed through as strings.
            activity.runOnUiThread(() -> moveOtherService(serviceCode, para));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void moveOtherService(String serviceCode, String para){
        BusProvider.getInstance().post(new ConstantLookup.MoveOtherService(serviceCode, para));
    }
    @JavascriptInterface
    public void jsOpenWindowPopup(String data) {
        try {
            Logger.w(logTag, PaymentUtil.decodeLiteral("") + data);
            JSONObject jObj = new JSONObject(data);
            final String url = jObj.getString(XorStringDecoder.decode(""));
            activity.runOnUiThread(() -> openWindowPopup(url));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void openWindowPopup(String url){
        BusProvider.getInstance().post(new ConstantLookup.OpenWindowPopup(url));
    }
    @JavascriptInterface
    public void jsOpenSetting(String data) {
        // Like the popup removal call, the argument is only logged and the event carries no data.
        Logger.w(logTag, XorStringDecoder.decode("") + data);
        activity.runOnUiThread(() -> openSetting());
    }
    private static void openSetting(){
        BusProvider.getInstance().post(new ConstantLookup.OpenSetting());
    }
    @JavascriptInterface
    public void jsOpenFriendTalk(String data) {
        try {
            Logger.w(logTag, XorStringDecoder.decode("") + data);
            JSONObject jObj = new JSONObject(data);
            final String productCode = jObj.getString(PaymentUtil.decodeLiteral(""));
            activity.runOnUiThread(() -> openFriendTalk(productCode));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void openFriendTalk(String productCode){
        BusProvider.getInstance().post(new ConstantLookup.OpenFriendTalk(productCode));
    }
    @JavascriptInterface
    public void jsOpenSellerTalk(String data) {
        try {
            Logger.w(logTag, PaymentUtil.decodeLiteral("") + data);
            JSONObject jObj = new JSONObject(data);
            final String partnerCode = jObj.getString(XorStringDecoder.decode(""));
            // All four fields are required; the first missing one throws and no event is posted.
            final String partnerName = jObj.getString(PaymentUtil.decodeLiteral(""));
            final String productCode = jObj.getString(XorStringDecoder.decode(""));
            final String productName = jObj.getString(PaymentUtil.decodeLiteral(""));
            activity.runOnUiThread(() -> openSellerTalk(partnerCode, partnerName, productCode, productName));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void openSellerTalk(String partnerCode, String partnerName, String productCode, String productName){
        BusProvider.getInstance().post(new ConstantLookup.OpenSellerTalk(partnerCode, partnerName, productCode, productName));
    }
    @JavascriptInterface
    public void jsOpenMenu(String data) {
        try {
            Logger.w(logTag, XorStringDecoder.decode("") + data);
            JSONObject jObj = new JSONObject(data);
            // Both fields are optional and default to empty strings, so an empty JSON object "{}"
            // still posts an event with ("", "").
            final String menu = jObj.has(PaymentUtil.decodeLiteral(""))?jObj.getString(XorStringDecoder.decode("")):"";
            final String switches = jObj.has(PaymentUtil.decodeLiteral(""))?jObj.getString(XorStringDecoder.decode("")):"";
            activity.runOnUiThread(() -> openMenu(menu, switches));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void openMenu(String menu, String switches){
        BusProvider.getInstance().post(new ConstantLookup.OpenMenu(menu, switches));
    }
    @JavascriptInterface
    public void jsServiceBack(String data) {
        // The argument is ignored; this delegates to the no-argument bridge method so both
        // JavaScript names lead to the same event.
        serviceBack();
    }
    @JavascriptInterface
    public void serviceBack() {
        try {
            Logger.d(logTag, PaymentUtil.decodeLiteral(""));
            activity.runOnUiThread(() -> postServiceBack());
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }
    private static void postServiceBack(){
        BusProvider.getInstance().post(new ECBaseInterfaceEvent.ServiceBack());
    }
    @JavascriptInterface
    public void jsChangeFloatingBar(String data) {
        try {
            Logger.w(logTag, XorStringDecoder.decode("") + data);
            JSONObject jObj = new JSONObject(data);
            // All three fields are required strings; the two service names are turned into
            // booleans only later, on the UI thread.
            final String floating_bar= jObj.getString(PaymentUtil.decodeLiteral(""));
            final String front_service_name = jObj.getString(XorStringDecoder.decode(""));
            final String back_service_name = jObj.getString(PaymentUtil.decodeLiteral(""));
            activity.runOnUiThread(() -> changeFloatingBar(floating_bar, front_service_name, back_service_name));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void changeFloatingBar(String floating_bar, String front_service_name, String back_service_name){
        // Each service name becomes true only when it equals its decoded constant exactly
        // (case-sensitive); any other value, including an empty string, gives false.
        BusProvider.getInstance().post(new ConstantLookup.ChangeFloatingBar(floating_bar, front_service_name.equals(PaymentUtil.decodeLiteral("")), back_service_name.equals(XorStringDecoder.decode(""))));
    }
    @JavascriptInterface
    public void jsGetWifiVideoPlayYn(String data) {
        try {
            Logger.w(logTag, XorStringDecoder.decode("") + data);
            JSONObject jObj = new JSONObject(data);
            final String call_idS = jObj.getString(PaymentUtil.decodeLiteral(""));
            activity.runOnUiThread(() -> getWifiVideoPlayYn(call_idS));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void getWifiVideoPlayYn(String call_idS){
        BusProvider.getInstance().post(new ConstantLookup.GetWifiVideoPlayYn(call_idS));
    }
    @JavascriptInterface
    public void jsGetUserLocation(String data) {
        try {
            Logger.w(logTag, PaymentUtil.decodeLiteral("") + data);
            JSONObject jObj = new JSONObject(data);
            // Required call id; the location lookup itself is done by whatever handles the posted
            // event.
            final String call_idS = jObj.getString(XorStringDecoder.decode(""));
            activity.runOnUiThread(() -> getUserLocation(call_idS));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void getUserLocation(String call_idS){
        BusProvider.getInstance().post(new ConstantLookup.GetUserLocation(call_idS));
    }
    @JavascriptInterface
    public void jsChangeBar(String data) {
        try {
            Logger.w(logTag, XorStringDecoder.decode("") + data);
            JSONObject jObj = new JSONObject(data);
            // All three fields are required; bar and side are kept as strings here and compared in
            // the helper.
            final String bar= jObj.getString(PaymentUtil.decodeLiteral(""));
            final String side = jObj.getString(XorStringDecoder.decode(""));
            final String page_title = jObj.getString(PaymentUtil.decodeLiteral(""));
            activity.runOnUiThread(() -> changeBar(bar, side, page_title));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void changeBar(String bar, String side, String page_title){
        // Bar and side each become true only on an exact match with their decoded constants; the
        // page title passes through unchanged, and the fourth event argument is always an empty
        // string.
        BusProvider.getInstance().post(new ConstantLookup.ChangeBar(bar.equals(PaymentUtil.decodeLiteral("")), side.equals(XorStringDecoder.decode("")), page_title, ""));
    }
    @JavascriptInterface
    public void jsSetPullToRefresh(String data) {
        try {
            Logger.w(logTag, XorStringDecoder.decode("") + data);
            JSONObject jObj = new JSONObject(data);
            final String call_id = jObj.getString(PaymentUtil.decodeLiteral(""));
            // Enabled is read as a string, not a boolean, so a JSON true or a "1" is kept as text
            // and judged by the comparison in the helper.
            final String enabled = jObj.getString(XorStringDecoder.decode(""));
            activity.runOnUiThread(() -> setPullToRefresh(call_id, enabled));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void setPullToRefresh(String call_id, String enabled){
        // Pull-to-refresh is enabled only when the string equals the decoded constant exactly; any
        // other value turns it off for the given call id.
        BusProvider.getInstance().post(new ConstantLookup.SetPullToRefresh(call_id, enabled.equals(PaymentUtil.decodeLiteral(""))));
    }
}
