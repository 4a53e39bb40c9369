/*
 * Exposes Android methods that page script in a WebView can call through the JavaScript bridge,
 * where MtsViewActivity registers it as "jsInterface". Each annotated method forwards to the
 * hosting MtsViewActivity, the saved login settings, OUtils or the Vibrator, so the constructor's
 * references must be set before any call.
 */
package ixnodex.mts.common;

import android.content.Context;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.utils.OUtils;

public class CustomJavaScript {

    private TextToSpeech textToSpeech;

    private Context mContext = null;
    private MtsViewActivity mMtsViewActivity = null;
    private WebView mWebView = null;
    private Vibrator mVibrator = null;


    public CustomJavaScript() { }

    /**
     * Keeps the references the bridge methods use; MtsViewActivity passes itself as both context
     * and activity, and null for the web view.
     */
    public CustomJavaScript(Context context, MtsViewActivity mtsViewActivity, WebView webView, Vibrator mVibrator) {
        this.mContext = context;
        this.mMtsViewActivity = mtsViewActivity;
        this.mWebView = webView;
        this.mVibrator = mVibrator;
    }

    @JavascriptInterface
    public String getCurrPositionOfApp() {
        // Returns "longitude,latitude" from the activity's last location fix.
        return this.mMtsViewActivity.getCurrLocation();
    }

    @JavascriptInterface
    public float getCurrAccuracyOfApp() {
        // Goes through getCurrAccuracy, so each call from the page may also show an accuracy
        // toast.
        return this.mMtsViewActivity.getCurrAccuracy();
    }

    @JavascriptInterface
    public String getUserInfoOfApp() {
        // Joins the same two values that getUserIdOfApp and getUuidOfApp return separately, with a
        // comma between them.
        return File_Setting.getLoginId(mContext)+","+OUtils.getUUid(mContext);
    }

    @JavascriptInterface
    public String getUserIdOfApp() {
        return File_Setting.getLoginId(mContext);
    }

    @JavascriptInterface
    public String getUuidOfApp() {
        return OUtils.getUUid(mContext);
    }

    @JavascriptInterface
    public void reqVibrationOfApp() {
        // Vibrates for 500 milliseconds on each call.
        this.mVibrator.vibrate(500L);
    }

    @JavascriptInterface
    public void reqPlayVoice(String voiceCd) {
        this.mMtsViewActivity.playVoice(voiceCd);
    }

    @JavascriptInterface
    public void reqCloseOfMts() {
        this.mMtsViewActivity.closeMts();
    }

    @JavascriptInterface
    public void reqViewKeyboard() {
        // Uses whatever view has focus in the activity, and getCurrentFocus can return null.
        View view = mMtsViewActivity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager)mMtsViewActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    @JavascriptInterface
    public String getCompanyCode() {
        return "COM01";
    }

}
