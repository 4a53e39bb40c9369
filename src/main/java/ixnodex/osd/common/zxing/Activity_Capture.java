/*
 * Runs a camera screen that decodes barcodes and QR codes, lets the user type a code by hand
 * instead, and asks a server whether the code is valid before handing it back to the caller. The
 * launching intent's "howpage" extra picks the mode: 2 for coupons (15-character minimum, checked
 * with the coupon request) and 3, also used when the extra is missing, for product codes
 * (13-character minimum, checked with the product request). A camera decode enters through
 * handleDecode and goes to handleDecodeInternally, which sends a request. Typed input goes through
 * barcodeWriteConfirm instead. Each response listener either calls barcodeComplete, which ends
 * with setResult and finish, or shows a dialog whose buttons restart the preview after a delay.
 * The camera depends on the surface lifecycle: onResume opens it at once when hasSurface is
 * already true, otherwise surfaceCreated does, and onPause stops the decode handler and closes the
 * camera.
 */
package ixnodex.osd.common.zxing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.network.HTTPSManager;
import ixnodex.osd.common.network.data.Data_IsMscCoupon;
import ixnodex.osd.common.network.data.Data_IsMscProduct;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.CommonNT_Request.CONNECTION;
import ixnodex.osd.common.network.request.CommonNT_Request.onConnectionListener;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_IsMscCoupon;
import ixnodex.osd.common.network.request.Request_IsMscProduct;
import ixnodex.osd.common.ui.KeypadManager;
import ixnodex.osd.common.ui.MarqueeTextView;
import ixnodex.osd.common.ui.ScanEditText;
import ixnodex.osd.common.ui.ScanEditText.OnBackPressListener;
import ixnodex.osd.common.ui.dialog.DataBaseDialog;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;
import ixnodex.osd.common.zxing.CaptureActivityHandler.IntentSource;
import ixnodex.osd.common.zxing.camera.CameraManager;
import ixnodex.osd.common.zxing.result.ResultHandler;
import ixnodex.osd.common.zxing.result.ResultHandlerFactory;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly
 * and checks the scanned or typed code with the server.
 */
@TargetApi(3)
public final class Activity_Capture extends Activity implements SurfaceHolder.Callback, View.OnClickListener,
        TextView.OnEditorActionListener {
    /**
     * Duration in milliseconds of both slide animations of the manual-input box; initAnimation
     * applies it to the show and the hide animation.
     */
    public static final int SCANBAREDIT_ANIMATION_DELAY = 200; // ms
    /**
     * Only these metadata kinds are copied into the metadata text view by isMscSuccess; every
     * other entry in a result's metadata map is skipped.
     */
    private static final Collection<ResultMetadataType> DISPLAYABLE_METADATA_TYPES = EnumSet.of(
            ResultMetadataType.ISSUE_NUMBER, ResultMetadataType.SUGGESTED_PRICE,
            ResultMetadataType.ERROR_CORRECTION_LEVEL, ResultMetadataType.POSSIBLE_COUNTRY);
    /**
     * Pause of 1000 ms before scanning restarts after a failure dialog is closed or the back key
     * is pressed with a result on screen; passed to restartPreviewAfterDelay.
     */
    private static final long BULK_MODE_SCAN_DELAY_MS = 1000L;
    private ScanEditText barcodeSearch;
    private LinearLayout imgScanRedframe, barcodeInputbox, scanBody;
    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private InactivityTimer inactivityTimer;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    /**
     * hasSurface is set in surfaceCreated and cleared in surfaceDestroyed, and it decides whether
     * onResume opens the camera itself. isShowScanbarEdit mirrors whether the manual-input box is
     * shown: each animation's start sets or clears it, and justKeyboardHide clears it.
     */
    private boolean hasSurface, isShowScanbarEdit = false;
    /**
     * Reset to NONE on every resume and after every dialog; onKeyDown compares it to decide
     * whether the back key cancels the screen or restarts the preview.
     */
    private CaptureActivityHandler.IntentSource source;
    private ViewfinderView viewfinderView;
    private MarqueeTextView scaneditGuide;
    private ToggleButton barcodeBoardBtnLight;
    private TranslateAnimation mHideAnimation, mShowAnimation;
    private Button btnScanNumberConfirmation;
    /**
     * Mode read from the launching intent in onCreate. Many branches test it: 2 selects coupon
     * dialogs and results, 3 selects product-code handling, and most "else" branches treat any
     * value other than 3 as coupon mode.
     */
    private int howpage;
    /**
     * Minimum trimmed length a typed code needs before confirm is enabled or a request is sent.
     * onCreate sets 15 in coupon mode and 13 in product mode; the hint and help strings format
     * this number in.
     */
    public int barcodeLen = 13;
    /**
     * Taken from the launching intent in coupon mode and passed back unchanged in the result
     * intent built by cuponcomplete.
     */
    private String coupontype;
    private View resultView;
    private TextView statusView;
    /**
     * Most recent decode, set in handleDecode and cleared by resetStatusView; while it is
     * non-null, the back key restarts scanning instead of leaving the screen.
     */
    private Result lastResult;

    // 쿠폰 바코드 성공여부 체크
    private final onConnectionListener isMscCupononconnectionListener = new onConnectionListener() {

        // Outcome of the coupon check for a typed code. A null or empty result code, a network
        // failure and a server failure all show the failure dialog. "00" completes with the text
        // that is in barcodeSearch when the response arrives, so that field must still hold the
        // code that was sent.
        @Override
        public void onConnection(Context context, CONNECTION condition, CommonNT_Request req, Message msg) {
            if (condition == CONNECTION.NETWORK_SUCCESS) {

                // Cast matches the Request_IsMscCoupon that barcodeWriteConfirm registers this
                // listener on.
                Data_IsMscCoupon mscCupon = (Data_IsMscCoupon) req.getResult();
                // 응답 코드 잘 못 되었일 경우
                if (mscCupon.getResultCode() == null || mscCupon.getResultCode().equals("")) {
                    barcodeFail();
                    // 매핑 성공이면
                } else if (mscCupon.getResultCode().equals("00")) {
                    // The type name "BAR_CODE" is not the QR format name, so barcodeComplete maps
                    // it to type code "001". Product id and master code are empty because a coupon
                    // check returns neither.
                    barcodeComplete("BAR_CODE", barcodeSearch.getText().toString(), "", "");
                    // 이미 쿠폰등록된 상품
                } else if (mscCupon.getResultCode().equals("02")) {
                    barcodealready();
                    // qr 매핑 실패
                } else if (mscCupon.getResultCode().equals("01")) {
                    barcodeFail();
                    // 이미 등록된 쿠폰
                } else if (mscCupon.getResultCode().equals("03")) {
                    barcodeUsed();
                }

            } else if (condition == CONNECTION.NETWORK_FAIL) {
                barcodeFail();
            } else if (condition == CONNECTION.SERVER_FAIL) {
                barcodeFail();
            }

        }
    };

    // 바코드 성공여부 체크
    private final onConnectionListener mscByCodeonConnectionListener = new onConnectionListener() {

        // Outcome of the product check for a typed code: only an isMscProduct value of exactly "Y"
        // is accepted. Null, empty or any other value, a network failure and a server failure all
        // show the failure dialog.
        @Override
        public void onConnection(Context context, CONNECTION condition, CommonNT_Request req, Message msg) {
            if (condition == CONNECTION.NETWORK_SUCCESS) {
                // Cast matches the Request_IsMscProduct that barcodeWriteConfirm registers this
                // listener on in product mode.
                Data_IsMscProduct isMscProduct = (Data_IsMscProduct) req.getResult();

                if (isMscProduct.getIsMscProduct() == null || isMscProduct.getIsMscProduct().equals("")) {
                    barcodeFail();
                } else {
                    if (isMscProduct.getIsMscProduct().equals("Y")) {
                        // Forwards the product id from the server together with the text read from
                        // barcodeSearch at response time.
                        barcodeComplete("BAR_CODE", barcodeSearch.getText().toString(), isMscProduct.getMscProductId(),
                                "");
                    } else {
                        barcodeFail();
                    }
                }

            } else if (condition == CONNECTION.NETWORK_FAIL) {
                barcodeFail();
            } else if (condition == CONNECTION.SERVER_FAIL) {
                barcodeFail();
            }

        }
    };

    /**
     * Handles a code that the server accepted: a coupon shows the success
     * dialog, a QR code is returned to the caller.
     *
     * @param barcodetype
     *            The barcode format name.
     * @param product
     *            The contents of the code.
     * @param barcodeproductid
     *            The product id from the server.
     * @param mastercode
     *            The master code taken from a QR code.
     */
    private void barcodeComplete(String barcodetype, String product, String barcodeproductid, String mastercode) {

        // Maps the format name to the type code sent back to the caller: "QR_CODE" gives "002",
        // and anything else gives "001", e.g. "BAR_CODE" or "EAN_13". cuponcomplete repeats the
        // same mapping.
        String tmpBarcodeType;
        tmpBarcodeType = "001";
        if (barcodetype.equals(BarcodeFormat.QR_CODE.toString())) {
            tmpBarcodeType = "002";
        }
        // Hides the input box at once and the keyboard with no delay, before any dialog appears or
        // the activity finishes.
        justKeyboardHide(0L);
        // 쿠폰
        if (howpage == 2) {
            // In coupon mode the result is not returned yet; cuponcomplete shows a success dialog
            // and only its button sends the result and finishes.
            cuponcomplete(tmpBarcodeType, product, barcodeproductid);
            // 바코드 스캔
        } else if (howpage == 3) {

            // QR 일때
            if (barcodetype.equals(BarcodeFormat.QR_CODE.toString())) {
                // 콜백 처리

                Intent receiptIntent = new Intent();
                OLog.applog("barcodeType : " + tmpBarcodeType + "/produt : " + product + "/productId : "
                        + barcodeproductid);
                // Extras the caller reads: mode, type code, full decoded text, product id and the
                // master code split from the QR text. setResult has to run before finish for the
                // caller to receive them.
                receiptIntent.putExtra("howpage", howpage);
                receiptIntent.putExtra("barcodetype", tmpBarcodeType);
                receiptIntent.putExtra("barcodeproduct", product);
                receiptIntent.putExtra("barcodeproductid", barcodeproductid);
                receiptIntent.putExtra("barcodemastercode", mastercode);
                setResult(RESULT_OK, receiptIntent);
                finish();
            } else {
                OLog.applog("바코드는 하면 안돼!");
                // In product mode only a QR decode is returned. Any other type name, including the
                // "BAR_CODE" used for typed input, is logged and ends in the failure dialog.
                barcodeFail();
                // 매핑 실패
            }

        }
    }

    /**
     * Failure dialog with a single close label. The message depends on the mode and stays empty
     * for modes other than 2 and 3. Both listeners dismiss it and call scanResume, so scanning
     * starts again 1000 ms later.
     */
    private void barcodeFail() {
        String title, contents, left, right;
        title = getString(R.string.dailog_alarm_title);
        contents = "";
        if (howpage == 2) {
            contents = getResources().getString(R.string.coupon_msc_fail);
        } else if (howpage == 3) {
            contents = getResources().getString(R.string.barcode_msc_fail);
        }
        left = getString(R.string.barcode_msc_close);
        right = "";
        // The empty right label and the false flag go to DataBaseDialog as they are. The same
        // DataBaseDialog layout of title, message, left label, empty right label, false and null
        // is reused by every dialog below.
        DataBaseDialog data = new DataBaseDialog(title, contents, left, right, false, null);

        DialogSimple.requestDialog(this, data, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogSimple.dismiss(Activity_Capture.this);
                scanResume();

            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogSimple.dismiss(Activity_Capture.this);
                scanResume();

            }
        });
    }

    /**
     * Checks the typed code against barcodeLen, then sends it to the server in the mode's request.
     * Only the length check trims. The text sent is the untrimmed input, uppercased with the
     * default locale. Example, coupon mode with barcodeLen 15: "  ABC123  " trims to 6 characters,
     * so the hint dialog appears and no request is sent.
     */
    private void barcodeWriteConfirm() {

        if (barcodeSearch.getText().toString().trim().length() < barcodeLen) {
            barcode_Hint();
        } else {
            // Dismisses any progress dialog still open from an earlier request before a new
            // request starts.
            apiCancel(); // api 취소 처리
            try {
                // 바코드 네트워크 통신
                if (howpage == 3) {
                    String strJson;
                    // Product request with the fixed type name "BAR_CODE"; the leading "" + only
                    // forces the argument to a String.
                    strJson = JsonBody.isMscByCode(Activity_Capture.this, "BAR_CODE", "" + barcodeSearch.getText()
                            .toString().toUpperCase(Locale.getDefault()));

                    // Nt 연동밎 결과값 전달
                    Request_IsMscProduct request = new Request_IsMscProduct(this, strJson, null);
                    request.setConnectionListener(mscByCodeonConnectionListener);
                    // HTTPSManager runs the request, and the listener set just above receives its
                    // outcome later on the handler created here.
                    new HTTPSManager(this, new Handler(), true, true).execute(request);

                    // 쿠폰 네트워크 통신
                } else {
                    String strJson;
                    strJson = JsonBody.isMscCupon(Activity_Capture.this, barcodeSearch.getText().toString()
                            .toUpperCase(Locale.getDefault()));

                    // Nt 연동밎 결과값 전달
                    Request_IsMscCoupon request = new Request_IsMscCoupon(this, strJson, null);
                    request.setConnectionListener(isMscCupononconnectionListener);
                    new HTTPSManager(this, new Handler(), true, true).execute(request);
                }

            } catch (JSONException e) {
                // A failure to build the JSON body is only logged. No dialog appears, and the
                // input box stays as it was.
                OLog.e(e.getMessage());
            }
        }
    }

    /**
     * Tells the user the required length by formatting barcodeLen into the hint string. The first
     * listener does nothing; the second dismisses the dialog. Neither listener touches the
     * scanner.
     */
    private void barcode_Hint() {
        String title, contents, left, right;
        title = getString(R.string.dailog_alarm_title);
        contents = String.format(getResources().getString(R.string.barcode_scaninputbox_hint), barcodeLen);
        left = getString(R.string.barcode_msc_close);
        right = "";
        DataBaseDialog data = new DataBaseDialog(title, contents, left, right, false, null);

        DialogSimple.requestDialog(this, data, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogSimple.dismiss(Activity_Capture.this);

            }
        });
    }

    /**
     * Common Dialog 공통으로 사용되는 바코드 및 쿠폰입력 도움말 기능
     */
    private void barcodeboardbtnquestionfun() {

        // Close listener shared by both help dialogs; it only dismisses and leaves scanning as it
        // is.
        DialogInterface.OnClickListener right = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogSimple.dismiss(Activity_Capture.this);
            }
        };

        // Product mode shows a fixed guide. Coupon mode formats barcodeLen (15) into the last help
        // line before showing its guide.
        if (howpage == 3) {// 바코드 처리
            DialogSimple.requestBarcodeGuideDialog(this, right);
        } else {// 쿠폰입력 처리
            DialogSimple.requestcuponGuideDialog(this,
                    String.format(getResources().getString(R.string.cupon_help6), barcodeLen), right);
        }
    }

    /**
     * Shown for coupon result code "03". Both buttons dismiss the dialog and then run the same
     * three steps as scanResume: timer resumed, preview restarted after 1000 ms and source reset.
     */
    private void barcodeUsed() {
        String title, contents, left, right;
        title = getString(R.string.dailog_alarm_title);
        contents = getResources().getString(R.string.coupon_msc_used);
        left = getString(R.string.barcode_msc_close);
        right = "";
        DataBaseDialog data = new DataBaseDialog(title, contents, left, right, false, null);

        DialogSimple.requestDialog(this, data, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogSimple.dismiss(Activity_Capture.this);
                inactivityTimer.onResume();
                restartPreviewAfterDelay(BULK_MODE_SCAN_DELAY_MS);
                source = CaptureActivityHandler.IntentSource.NONE;

            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogSimple.dismiss(Activity_Capture.this);
                inactivityTimer.onResume();
                restartPreviewAfterDelay(BULK_MODE_SCAN_DELAY_MS);
                source = CaptureActivityHandler.IntentSource.NONE;
            }
        });
    }

    /**
     * Shown for coupon result code "02". Both buttons run the same resume sequence as barcodeUsed,
     * so scanning continues after 1000 ms.
     */
    private void barcodealready() {
        String title, contents, left, right;
        title = getString(R.string.dailog_alarm_title);
        contents = getResources().getString(R.string.coupon_msc_already);
        left = getString(R.string.barcode_msc_close);
        right = "";
        DataBaseDialog data = new DataBaseDialog(title, contents, left, right, false, null);

        DialogSimple.requestDialog(this, data, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogSimple.dismiss(Activity_Capture.this);

                        inactivityTimer.onResume();
                        restartPreviewAfterDelay(BULK_MODE_SCAN_DELAY_MS);
                        source = CaptureActivityHandler.IntentSource.NONE;
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogSimple.dismiss(Activity_Capture.this);
                        inactivityTimer.onResume();
                        restartPreviewAfterDelay(BULK_MODE_SCAN_DELAY_MS);
                        source = CaptureActivityHandler.IntentSource.NONE;
                    }
                }
        );
    }

    /**
     * 입력창 숨기기
     */
    private void barcodewriterHide() {
        // The box is set GONE before the slide-up runs. The animation's start clears
        // isShowScanbarEdit and its end hides the keyboard after 10 ms. onDestroy also calls this.
        setVisibility(barcodeInputbox, View.GONE);
        barcodeInputbox.startAnimation(mHideAnimation);
    }

    /**
     * 입력창 보이기
     */
    private void barcodewriterVisible() {
        // The box is made visible, then slides down into place. When the slide ends, the field
        // takes focus, the keyboard appears and hitText refreshes the guide text and the confirm
        // button.
        setVisibility(barcodeInputbox, View.VISIBLE);
        barcodeInputbox.startAnimation(mShowAnimation);
    }

    /**
     * Coupon success dialog. The result intent is only built and sent when its button is pressed;
     * no second listener is given. Unlike barcodeComplete's QR branch, the extras carry coupontype
     * from the launching intent in place of a master code.
     */
    private void cuponcomplete(String barcodeType, String produt, String barcodeproductid) {
        String title, contents, left, right;
        title = getString(R.string.dailog_alarm_title);
        contents = getResources().getString(R.string.coupon_msc_success);
        left = getString(R.string.barcode_msc_close);
        right = "";
        DataBaseDialog data = new DataBaseDialog(title, contents, left, right, false, null);

        DialogSimple.requestDialog(this, data, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogSimple.dismiss(Activity_Capture.this);

                // The type code is computed again inside the click handler from the captured
                // barcodeType, using the same "002" for QR and "001" otherwise rule.
                Intent receiptIntent = new Intent();
                String tmpBarcodeType;
                tmpBarcodeType = "001";
                if (barcodeType.equals(BarcodeFormat.QR_CODE.toString())) {
                    tmpBarcodeType = "002";
                }
                OLog.applog("barcodeType : " + tmpBarcodeType + "/produt : " + produt + "/productId : "
                        + barcodeproductid);
                receiptIntent.putExtra("howpage", howpage);
                receiptIntent.putExtra("barcodetype", tmpBarcodeType);
                receiptIntent.putExtra("barcodeproduct", produt);
                receiptIntent.putExtra("barcodeproductid", barcodeproductid);
                receiptIntent.putExtra("coupontype", coupontype);
                // setResult runs before finish so the caller sees RESULT_OK with these extras.
                setResult(RESULT_OK, receiptIntent);
                finish();

            }
        }, null);

    }

    /**
     * Dismisses the shared progress dialog held by the OProgressDialogManager singleton. It runs
     * on create, on destroy and before each server request.
     */
    private void apiCancel() {
        OProgressDialogManager progressDialogManager = OProgressDialogManager.getInstance();
        progressDialogManager.dismissDestroy();

    }

    /**
     * Displays an informational message in a lightbox and exits the app.
     */
    private void displayFrameworkBugMessageAndExit() {
        // Shown when the camera cannot be opened or the preview cannot start. The OK button and
        // cancelling the dialog both go to a FinishListener built for this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_alert_title));
        builder.setMessage(getString(R.string.cupon_bottom_label));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    /**
     * Superimpose a line for 1D or dots for 2D to highlight the key features of
     * the barcode.
     *
     * @param barcode
     *            A bitmap of the captured image.
     * @param rawResult
     *            The decoded results which contains the points to draw.
     */
    private void drawResultPoints(Bitmap barcode, float scaleFactor, Result rawResult) {
        ResultPoint[] points = rawResult.getResultPoints();
        if (points != null && points.length > 0) {
            Canvas canvas = new Canvas(barcode);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.result_points));
            if (points.length == 2) {
                paint.setStrokeWidth(4.0f);
                drawLine(canvas, paint, points[0], points[1], scaleFactor);
            } else if (points.length == 4
                    && (rawResult.getBarcodeFormat() == BarcodeFormat.UPC_A || rawResult.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
                // Hacky special case -- draw two lines, for the barcode and
                // metadata
                drawLine(canvas, paint, points[0], points[1], scaleFactor);
                drawLine(canvas, paint, points[2], points[3], scaleFactor);
            } else {
                paint.setStrokeWidth(10.0f);
                for (ResultPoint point : points) {
                    if (point != null) {
                        canvas.drawPoint(scaleFactor * point.getX(), scaleFactor * point.getY(), paint);
                    }
                }
            }
        }
    }

    /**
     * Draws nothing when either endpoint is null, so a partial pair of points never throws.
     */
    private static void drawLine(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b, float scaleFactor) {
        if (a != null && b != null) {
            canvas.drawLine(scaleFactor * a.getX(), scaleFactor * a.getY(), scaleFactor * b.getX(), scaleFactor * b.getY(), paint);
        }
    }

    /**
     * Routes a camera decode to the server check for the current mode. Decodes that do not fit the
     * mode, and JSON build failures, call scanResume so the camera resumes after 1000 ms instead
     * of staying stopped.
     */
    private void handleDecodeInternally(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {

        // Dismisses any open progress dialog before this decode starts its own request.
        apiCancel(); // api 취소 처리

        CharSequence displayContents = resultHandler.getDisplayContents();
        // ZXing format name of the decode, e.g. "QR_CODE" or "EAN_13"; it is compared with
        // BarcodeFormat.QR_CODE.toString() below.
        String barcodetype = rawResult.getBarcodeFormat().toString();
        // 바코드일경우
        if (howpage == 3) {

            // QR 일때
            if (barcodetype.equals(BarcodeFormat.QR_CODE.toString())) {

                // QR text is split on commas, and more than three fields are required. Example:
                // "a,b,c,d" gives four fields, so the master code is "c". "a,b,c" gives three, so
                // the request is skipped and scanning resumes.
                final String[] splitbarcode = displayContents.toString().split(",");

                if (splitbarcode.length > 3) {
                    final String mastercode = splitbarcode[2];

                    try {
                        // NT 처리하는부분 - 바코드 유효성 Check
                        String strJson;
                        // Sends the format name and the whole decoded text, not only the master
                        // code.
                        strJson = JsonBody.isMscByCode(Activity_Capture.this, barcodetype, displayContents.toString());

                        // Nt 연동밎 결과값 전달
                        Request_IsMscProduct request = new Request_IsMscProduct(this, strJson, null);
                        // Inline listener, so the response uses this decode's format, text and
                        // master code rather than whatever the input box holds. Only an
                        // isMscProduct value of "Y" completes; every other outcome shows the
                        // failure dialog.
                        request.setConnectionListener(new onConnectionListener() {

                                    @Override
                                    public void onConnection(Context context, CONNECTION condition,
                                            CommonNT_Request req, Message msg) {
                                        if (condition == CONNECTION.NETWORK_SUCCESS) {
                                            Data_IsMscProduct isMscProduct = (Data_IsMscProduct) req.getResult();

                                            if (isMscProduct.getIsMscProduct() == null
                                                    || isMscProduct.getIsMscProduct().equals("")) {
                                                barcodeFail();

                                            } else {
                                                if (isMscProduct.getIsMscProduct().equals("Y")) {
                                                    // barcodetype is "QR_CODE" here, so barcodeComplete
                                                    // maps it to "002" and, in product mode, sends the
                                                    // result to the caller and finishes.
                                                    barcodeComplete(barcodetype, displayContents.toString(),
                                                            isMscProduct.getMscProductId(), mastercode);

                                                } else {
                                                    barcodeFail();
                                                }
                                            }

                                        } else if (condition == CONNECTION.NETWORK_FAIL) {
                                            barcodeFail();
                                        } else if (condition == CONNECTION.SERVER_FAIL) {
                                            barcodeFail();
                                        }

                                    }
                                });
                        new HTTPSManager(this, new Handler(), true, true).execute(request);

                    } catch (JSONException e) {
                        OLog.e(e.getMessage());
                        // Unlike barcodeWriteConfirm, a JSON failure here resumes scanning so the
                        // camera does not stay stopped.
                        scanResume();
                    }
                } else {
                    scanResume();
                }
            } else {
                scanResume();
            }

            // 쿠폰일 경우
        } else {
            try {
                // Coupon mode accepts any decoded format; the whole text is uppercased with the
                // default locale before it is sent.
                String code = displayContents.toString().toUpperCase(Locale.getDefault());
                // NT 처리하는부분 - 쿠폰 유효성 Check
                String strJson;
                strJson = JsonBody.isMscCupon(Activity_Capture.this, code);

                // Nt 연동밎 결과값 전달
                final String tmpCode = code;
                Request_IsMscCoupon request = new Request_IsMscCoupon(this, strJson, null);
                request.setConnectionListener(new onConnectionListener() {

                    @Override
                    public void onConnection(Context context, CONNECTION condition, CommonNT_Request req, Message msg) {
                        if (condition == CONNECTION.NETWORK_SUCCESS) {

                            Data_IsMscCoupon mscCupon = (Data_IsMscCoupon) req.getResult();
                            // 응답 코드 잘 못 되었일 경우
                            if (mscCupon.getResultCode() == null || mscCupon.getResultCode().equals("")) {
                                barcodeFail();
                                // 매핑 성공이면
                            } else if (mscCupon.getResultCode().equals("00")) {
                                // The fixed type name "BAR_CODE" gives type code "001" even when
                                // the decoded symbol was a QR code.
                                barcodeComplete("BAR_CODE", tmpCode, "", "");
                                // 이미 쿠폰등록된 상품
                            } else if (mscCupon.getResultCode().equals("02")) {
                                barcodealready();
                                // qr 매핑 실패
                            } else if (mscCupon.getResultCode().equals("01")) {
                                barcodeFail();
                                // 이미 등록된 쿠폰
                            } else if (mscCupon.getResultCode().equals("03")) {
                                barcodeUsed();
                            }

                        } else if (condition == CONNECTION.NETWORK_FAIL) {
                            barcodeFail();
                        } else if (condition == CONNECTION.SERVER_FAIL) {
                            barcodeFail();
                        }

                    }
                });
                new HTTPSManager(this, new Handler(), true, true).execute(request);
            } catch (JSONException e) {
                OLog.e(e.getMessage());
                scanResume();
            }

        }
    }

    // 입력창 텍스트가 변경됬을때
    private void hitText() {
        // Runs on every text change and after the show animation. Example with barcodeLen 13: 12
        // trimmed characters show the incomplete guide and disable confirm; 13 or more show the
        // complete guide and enable it.
        if (barcodeSearch.getText().toString().trim().length() >= barcodeLen) {
            String contents = String.format(
                    getResources().getString(R.string.barcode_scaninputbox_hint_complete), barcodeLen);
            setTextValue(scaneditGuide, contents);
            btnScanNumberConfirmation.setEnabled(true);
        } else {
            String contents = String.format(
                    getResources().getString(R.string.barcode_scaninputbox_hint_uncomplete), barcodeLen);
            setTextValue(scaneditGuide, contents);
            btnScanNumberConfirmation.setEnabled(false);
        }
    }

    private void initAnimation() {
        // Starts with the box treated as hidden, matching the hidden box that layoutCreate and
        // justKeyboardHide leave behind.
        isShowScanbarEdit = false;
        KeypadManager.create(this);

        // Slides from one full own-height above (-1.0 relative to self) down to its resting place;
        // the hide animation below runs the reverse path.
        mShowAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, (float) -1.0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        mShowAnimation.setAnimationListener(new AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                barcodeSearch.requestFocus();
                // The keyboard opens 10 ms after focus is requested, once the slide has finished.
                KeypadManager.showAfterDelay(barcodeSearch, 10L);
                hitText();

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationStart(Animation animation) {
                // Set when the show animation starts, not when it ends, so a quick second tap on
                // the keyboard button already takes the hide path.
                isShowScanbarEdit = true;
            }

        });
        mShowAnimation.setDuration(SCANBAREDIT_ANIMATION_DELAY);

        mHideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) -1.0);
        mHideAnimation.setAnimationListener(new AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                // The keyboard is hidden 10 ms after the box has slid out.
                KeypadManager.hideAfterDelay(barcodeSearch, 10L);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                // Cleared at the start of hiding, so keyboardControl and the back listener see the
                // box as hidden straight away.
                isShowScanbarEdit = false;
            }

        });
        mHideAnimation.setDuration(SCANBAREDIT_ANIMATION_DELAY);
    }

    /**
     * A null holder throws IllegalStateException. A second call while the camera is open returns
     * early. An IOException or RuntimeException from opening the camera or starting the preview
     * shows the exit dialog instead of crashing.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            OLog.w("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a
            // RuntimeException.
            if (handler == null) {
                // Built only when no handler exists. onResume and onPause both set it to null, so
                // each resume creates a fresh handler on the newly opened camera.
                handler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }
        } catch (IOException ioe) {
            OLog.w(ioe.toString());
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            OLog.w("Unexpected error initializing camera");
            displayFrameworkBugMessageAndExit();
        }
    }

    /**
     * Shows the decoded barcode and its details in the result view.
     *
     * @param rawResult
     *            The contents of the barcode.
     * @param resultHandler
     *            The handler for the decoded result.
     * @param barcode
     *            A greyscale bitmap of the camera data which was decoded.
     */
    private void isMscSuccess(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
        // Swaps the viewfinder and status text for the result view, then fills in the image,
        // format, type, time, metadata and contents of the decode.
        CharSequence displayContents = resultHandler.getDisplayContents();
        String barcodetype = rawResult.getBarcodeFormat().toString();
        String formattedType = resultHandler.getType().toString();

        setVisibility(statusView, View.GONE);
        setVisibility(viewfinderView, View.GONE);
        setVisibility(resultView, View.VISIBLE);

        ImageView barcodeImageView = (ImageView) findViewById(R.id.barcode_image_view);
        if (barcode != null) {
            barcodeImageView.setImageBitmap(barcode);
        }

        TextView formatTextView = (TextView) findViewById(R.id.format_text_view);
        setTextValue(formatTextView, barcodetype);

        TextView typeTextView = (TextView) findViewById(R.id.type_text_view);
        setTextValue(typeTextView, formattedType);

        // Timestamp of the decode shown in the default locale's short date and time format.
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        TextView timeTextView = (TextView) findViewById(R.id.time_text_view);
        setTextValue(timeTextView, formatter.format(new Date(rawResult.getTimestamp())));

        TextView metaTextView = (TextView) findViewById(R.id.meta_text_view);
        View metaTextViewLabel = findViewById(R.id.meta_text_view_label);
        // Metadata views start hidden and are shown only when at least one displayable entry
        // exists.
        setVisibility(metaTextView, View.GONE);
        setVisibility(metaTextViewLabel, View.GONE);
        Map<ResultMetadataType, Object> metadata = rawResult.getResultMetadata();
        if (metadata != null) {
            // Joins displayable values with newlines, then drops the trailing one. Example: values
            // "A" and "B" build "A\nB\n", which is cut back to "A\nB".
            StringBuilder metadataText = new StringBuilder(20);
            for (Map.Entry<ResultMetadataType, Object> entry : metadata.entrySet()) {
                if (DISPLAYABLE_METADATA_TYPES.contains(entry.getKey())) {
                    metadataText.append(entry.getValue()).append('\n');
                }
            }
            if (metadataText.length() > 0) {
                metadataText.setLength(metadataText.length() - 1);
                setTextValue(metaTextView, metadataText.toString());
                setVisibility(metaTextView, View.VISIBLE);
                setVisibility(metaTextViewLabel, View.VISIBLE);
            }
        }

        TextView contentsTextView = (TextView) findViewById(R.id.contents_text_view);
        if (displayContents != null) {
            setTextValue(contentsTextView, displayContents.toString());
        }

        // Font size shrinks by 1 sp for every 4 characters, starting at 32 with a floor of 22.
        // Example: 20 characters give 32 - 5 = 27; 60 characters give 32 - 15 = 17, raised to 22.
        int scaledSize = Math.max(22, 32 - displayContents.length() / 4);
        contentsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledSize);
        Log.e("gun", "scaledSize : " + scaledSize);

        TextView supplementTextView = (TextView) findViewById(R.id.contents_supplement_text_view);
        setTextValue(supplementTextView, "");
        // Clears the supplement text and removes its click listener so nothing from an earlier
        // result remains.
        setClickListener(supplementTextView, null);

    }

    /**
     * Hides the box with no animation, clears the shown flag at once and hides the keyboard after
     * tis milliseconds. barcodeComplete passes 0; close, pause and resume pass 10.
     */
    private void justKeyboardHide(long tis) {
        isShowScanbarEdit = false;
        setVisibility(barcodeInputbox, View.GONE);
        KeypadManager.hideAfterDelay(barcodeSearch, tis);
    }

    /**
     * Toggles the manual-input box according to isShowScanbarEdit, which the animations keep in
     * step with what is on screen.
     */
    private void keyboardControl() {
        if (isShowScanbarEdit) {
            barcodewriterHide();
        } else {
            barcodewriterVisible();
        }
    }

    /**
     * Called from every onResume, so views are looked up, listeners attached, the confirm button
     * disabled and a new CameraManager created each time the screen returns. The viewfinder is
     * looked up twice, and only the second lookup gets the camera manager.
     */
    private void layoutCreate() {
        setImgScanRedframe((LinearLayout) findViewById(R.id.img_scan_redframe));
        // 빨간 화살표 테두리 영역
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        if (viewfinderView != null)
            viewfinderView.setCaptureActivity(this);

        barcodeBoardBtnLight = (ToggleButton) findViewById(R.id.barcode_board_btn_light);
        // close
        setClickListener(findViewById(R.id.barcode_title_btn_close), this);

        // ligth On/Off + Refresh
        setClickListener(barcodeBoardBtnLight, this);
        setClickListener(findViewById(R.id.barcode_board_btn_question), this);
        setClickListener(findViewById(R.id.scanedit_close), this);

        scaneditGuide = (MarqueeTextView) findViewById(R.id.scanedit_guide);// 입력창가이드 Text
        barcodeSearch = (ScanEditText) findViewById(R.id.barcode_search);
        if (barcodeSearch != null) {

            // Hint text depends on the mode, and barcodeLen is formatted into it, e.g. 13 in
            // product mode.
            String hintcuponorBarcode = "";
            // 구매이력 / 바코드
            if (howpage == 3) {
                hintcuponorBarcode = getResources().getString(R.string.barcode_scaninputbox_hint);
                // 쿠폰
            } else {
                hintcuponorBarcode = getResources().getString(R.string.cupon_scaninputbox_hint);
            }
            hintcuponorBarcode = String.format(hintcuponorBarcode, barcodeLen);
            barcodeSearch.setHint(hintcuponorBarcode);
            barcodeSearch.setOnEditorActionListener(this);
            barcodeSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    hitText();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Back from the edit field hides the box only while it is shown. The enter callback
            // runs the same confirm path as the confirm button.
            barcodeSearch.setOnBackPressListener(new OnBackPressListener() {

                @Override
                public void onBackPress() {
                    if (isShowScanbarEdit) {
                        barcodewriterHide();
                    }
                }

                @Override
                public void onBackEnter() {
                    barcodeWriteConfirm();
                }

            });
        }

        // 상호작용뷰
        barcodeInputbox = (LinearLayout) findViewById(R.id.barcode_inputbox);

        // 수동입력 취소 버튼
        // 수동입력 확인버튼
        btnScanNumberConfirmation = (Button) findViewById(R.id.btn_scan_number_confirmation);
        setClickListener(findViewById(R.id.btn_scan_number_cancel), this);
        setClickListener(btnScanNumberConfirmation, this);
        // Starts disabled; hitText enables it once the trimmed input reaches barcodeLen.
        btnScanNumberConfirmation.setEnabled(false);
        // Replaced on every resume; onPause closes the driver of whichever manager is current,
        // before the next resume replaces it.
        cameraManager = new CameraManager(getApplication());
        // 빨간 화살표 테두리 영역
        setScanBody((LinearLayout) findViewById(R.id.scan_body));
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        if (viewfinderView != null) {
            viewfinderView.setCameraManager(cameraManager);
            viewfinderView.setCaptureActivity(this);

        }
        resultView = findViewById(R.id.result_view);

        statusView = (TextView) findViewById(R.id.status_view);
    }

    /**
     * Returns to the live scanning view and clears lastResult, so the back key leaves the screen
     * again instead of restarting.
     */
    private void resetStatusView() {
        setVisibility(resultView, View.GONE);

        setVisibility(statusView, View.VISIBLE);
        setVisibility(viewfinderView, View.VISIBLE);
        lastResult = null;
    }

    /**
     * Resume steps after a failed check: inactivity timer on again, preview restarted 1000 ms
     * later, and source reset so back-key handling matches a fresh scan.
     */
    private void scanResume() {
        // 실패 후 재 시작
        inactivityTimer.onResume();
        restartPreviewAfterDelay(BULK_MODE_SCAN_DELAY_MS);
        source = CaptureActivityHandler.IntentSource.NONE;
    }

    /**
     * Adds a click listener to the given view, if it exists.
     *
     * @param clickListener
     *            The {@link android.view.View.OnClickListener} to register for
     *            clicks
     */

    private void setClickListener(View view, View.OnClickListener clickListener) {
        // These helpers skip null views, so callers need no null check on each findViewById
        // result.
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    private void setTextValue(TextView view, String value) {
        if (view != null) {
            view.setText(value);
        }
    }

    private void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void drawViewfinder() {
        if (viewfinderView != null)
            viewfinderView.drawViewfinder();
    }

    CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Null before the camera is initialised and after onPause; restartPreviewAfterDelay checks for
     * this, and the light button does not.
     */
    public Handler getHandler() {
        return handler;
    }

    public LinearLayout getImgScanRedframe() {
        return imgScanRedframe;
    }

    public LinearLayout getScanBody() {
        return scanBody;
    }

    ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param rawResult
     *            The contents of the barcode.
     * @param scaleFactor
     *            amount by which thumbnail was scaled
     * @param barcode
     *            A greyscale bitmap of the camera data which was decoded.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Records activity with the inactivity timer, keeps the result for back-key handling and
        // wraps it in a ResultHandler. A non-null bitmap means a camera frame, so the decoded
        // points are drawn on it before the server check.
        inactivityTimer.onActivity();
        lastResult = rawResult;
        ResultHandler resultHandler = ResultHandlerFactory.makeResultHandler(this, rawResult);

        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            // We have an image to draw on
            drawResultPoints(barcode, scaleFactor, rawResult);
        }

        handleDecodeInternally(rawResult, resultHandler, barcode);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view registered in onCreate and layoutCreate;
        // dispatch is by view id.
        int viewid = v.getId();

        if (viewid == R.id.barcode_title_btn_keyboad) { // 수동 버튼
            keyboardControl();
        } else if (viewid == R.id.barcode_title_btn_close) { // 나가기 버튼
            // 나가기

            justKeyboardHide(10L);
            finish();

        } else if (viewid == R.id.barcode_board_btn_light) { // 수동 라이트 버튼
            // 수동 라이트 버튼
            boolean useTorch = cameraManager.lightToggle();
            if (useTorch) {
                handler.sendEmptyMessage(R.id.restart_preview);
                barcodeBoardBtnLight.setChecked(useTorch);
            }
        } else if (viewid == R.id.barcode_board_btn_question) { // 도움말 버튼 클릭
            barcodeboardbtnquestionfun();

        } else if (viewid == R.id.btn_scan_number_cancel) { // 숫자입력취소
            barcodewriterHide();

        } else if (viewid == R.id.btn_scan_number_confirmation) { // 숫자입력확인
            barcodeWriteConfirm();

        } else if (viewid == R.id.scanedit_close) {
            // Clearing the text fires the text watcher, so hitText disables confirm and shows the
            // incomplete guide again.
            setTextValue(barcodeSearch, "");

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dismisses any progress dialog left over from an earlier screen before this one starts.
        apiCancel(); // api 취소 처리
        OApplication.getInstance().addActivity(this);
        // Keeps the display on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 유입 경로 확인하여 layout 설정
        howpage = getIntent().getIntExtra("howpage", 3);
        switch (howpage) {
        case 2:// 쿠폰 등록하기
        {
            setContentView(R.layout.activity_zxing_capture_coupon);
            coupontype = getIntent().getStringExtra("coupontype");
            // Coupon codes need at least 15 characters. Only this mode shows the keyboard button
            // and routes its clicks to onClick.
            barcodeLen = 15;
            setVisibility(findViewById(R.id.barcode_title_btn_keyboad), View.VISIBLE);
            setClickListener(findViewById(R.id.barcode_title_btn_keyboad), this);

            break;
        }
        case 3: {
            setContentView(R.layout.activity_zxing_capture_barcode);
            barcodeLen = 13;
            setVisibility(findViewById(R.id.barcode_title_btn_keyboad), View.GONE);
            setClickListener(findViewById(R.id.barcode_title_btn_keyboad), null);
            break;
        }
        default:
            // Any other mode uses the product layout, and barcodeLen keeps its initial 13.
            // Branches elsewhere that test for 3 still treat the mode as coupon mode.
            setContentView(R.layout.activity_zxing_capture_barcode);
            break;
        }

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        // Created once per activity. onResume and onPause switch it on and off, and onDestroy
        // shuts it down.
        inactivityTimer = new InactivityTimer(this);
        // With readAgain false, the defaults from the preferences resource are applied only if
        // they have not been applied before.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        initAnimation();
    }

    @Override
    protected void onDestroy() {
        apiCancel(); // api 취소 처리
        inactivityTimer.shutdown();

        // Hides the input box with its slide-up animation while the activity is being destroyed.
        barcodewriterHide(); // 입력창 숨김

        OApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's Done action confirms like the confirm button. Returning false leaves the
        // action unconsumed, so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            barcodeWriteConfirm();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:

            // NATIVE_APP_INTENT cancels with RESULT_CANCELED. With NONE or ZXING_LINK and a result
            // on screen, back restarts the preview instead. Any other case falls through to the
            // default back handling.
            if (source == IntentSource.NATIVE_APP_INTENT) {
                setResult(RESULT_CANCELED);
                finish();
                return true;
            }
            if ((source == IntentSource.NONE || source == IntentSource.ZXING_LINK) && lastResult != null) {
                restartPreviewAfterDelay(BULK_MODE_SCAN_DELAY_MS);
                return true;
            }
            break;
        case KeyEvent.KEYCODE_FOCUS:
        // Consumed so these keys do nothing else while this screen is open.
        case KeyEvent.KEYCODE_CAMERA:
            // Handle these events so they don't launch the Camera app
            return true;
        // Use volume up/down to turn on light
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            // The volume keys switch the torch instead of the volume: down turns it off, up turns
            // it on.
            cameraManager.setTorch(false);
            return true;
        case KeyEvent.KEYCODE_VOLUME_UP:
            cameraManager.setTorch(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The decode handler is stopped before the camera driver closes, and nulled so the next
        // resume builds a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        inactivityTimer.onPause();
        cameraManager.closeDriver();
        // If the surface was never created, the callback is removed so a late surfaceCreated
        // cannot open the camera while the activity is paused.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }

        // Hides the input box and the keyboard so neither is left open while the activity is
        // paused.
        justKeyboardHide(10L);
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the view references, the listeners and a fresh CameraManager before the camera
        // is opened below.
        layoutCreate();

        // Cleared so initCamera creates a new handler for this resume.
        handler = null;
        lastResult = null;

        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the box and the keyboard when no text input is currently accepted.
        if (!im.isAcceptingText()) {
            justKeyboardHide(10L);
        }

        resetStatusView();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        OLog.applog("hasSurface : " + hasSurface);

        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        inactivityTimer.onResume();
        // Starts each resume as a plain scan: no intent source and no format or character-set
        // restrictions for the next handler.
        source = IntentSource.NONE;
        decodeFormats = null;
        characterSet = null;
    }

    /**
     * The restart message is queued only when a handler exists. The status view is reset either
     * way, which also clears lastResult.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        resetStatusView();
    }

    public void setImgScanRedframe(LinearLayout imgScanRedframe) {
        this.imgScanRedframe = imgScanRedframe;
    }

    public void setScanBody(LinearLayout scanBody) {
        this.scanBody = scanBody;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Size and format changes are only logged; the camera is not reconfigured here.
        OLog.e("surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera then throws IllegalStateException for it.
        if (holder == null) {
            OLog.e("*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag makes the camera open once per surface even if this callback comes more than
        // once.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
        // surface that no longer exists.
        hasSurface = false;
    }

}
