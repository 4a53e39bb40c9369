/*
 * Drives the two scanner screens under Robolectric with a paused main looper. Each camera test
 * opens the camera the way a newly created preview surface would, paints a QR code into a
 * synthetic NV21 preview frame, and hands that frame to the shadow camera's preview callback. It
 * then calls OsdScreenTest.run repeatedly until a dialog shows or the listener gets data, and
 * checks the result code and extras. The coupon tests go through Activity_Capture and the stub
 * server's answer; the EC test goes through CaptureActivity and the CommunicationBetweenActivity
 * singleton listener.
 */
package ixnodex.osd.common.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import ixnodex.osd.common.R;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.activity.OsdScreenTest;
import ixnodex.osd.common.zxing.ec.CaptureActivity;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;
import stubserver.StubServer;

/**
 * The scanners: a code in the camera picture is decoded by ZXing; the OSD coupon scanner checks it
 * with the OSD API and returns it, the EC scanner hands it to the screen that asked.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@SuppressWarnings("deprecation")
public class CaptureTest {

    /**
     * Runs once, before any test in the class, so the stub server is up before the first screen
     * contacts it.
     */
    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    /** The camera the screen opened when its preview surface came up. */
    private static Camera openCamera(Activity activity, SurfaceView preview) throws Exception {
        ((android.view.SurfaceHolder.Callback) activity).surfaceCreated(preview.getHolder());
        // Activity_Capture exposes its camera manager through a getter; any other screen must keep
        // it in a field named cameraManager, which is read by reflection.
        Object manager = activity instanceof Activity_Capture ? ((Activity_Capture) activity).getCameraManager()
                : field(activity, "cameraManager");
        return (Camera) field(manager, "camera");
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own runtime class, so a field declared in a
        // superclass throws NoSuchFieldException here.
        Field f = o.getClass().getDeclaredField(name);
        // Needed because the fields read here may be private.
        f.setAccessible(true);
        return f.get(o);
    }

    /** A preview frame (NV21) whose picture is the QR code of text. */
    private static byte[] frameWithQr(Camera camera, String text) throws Exception {
        // The frame follows the preview size the camera reports, so its rows are exactly w bytes
        // wide.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // NV21 is a w*h luminance plane followed by w*h/2 bytes of interleaved chroma; for 640x480
        // that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // 0xFF paints the whole luminance plane white; only that plane is drawn on below.
        java.util.Arrays.fill(frame, (byte) 0xFF);
        // This leaves a 10-pixel margin on the shorter side. For 640x480 the side is 460, so x0 =
        // 90 and y0 = 10.
        int side = Math.min(w, h) - 20;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int x0 = (w - side) / 2, y0 = (h - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Each dark module becomes black luminance at row y0+y, column x0+x, which is
                // index row*w + column.
                if (qr.get(x, y)) frame[(y0 + y) * w + x0 + x] = 0;
            }
        }
        return frame;
    }

    /** The camera delivers one frame; the screen decodes it and asks the server. */
    private static void show(Camera camera, byte[] frame) throws Exception {
        // This delivers one frame to the callback the screen registered, as a camera would for a
        // single preview frame.
        shadowOf(camera).invokePreviewCallback(frame);
        // Polls at most 40 times at 200 ms each and stops early once a dialog is showing. If none
        // appears it returns quietly, and the caller's assertions fail.
        for (int i = 0; i < 40; i++) {
            OsdScreenTest.run(200);
            if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) return;
        }
    }

    @Test
    public void scannedCouponIsCheckedWithTheServerAndReturned() throws Exception {
        // a device that has not registered the coupon yet (the server keeps coupons per device)
        File_Setting.putDeviceUUid(RuntimeEnvironment.getApplication(), java.util.UUID.randomUUID().toString());
        Intent intent = new Intent().putExtra("howpage", 2).putExtra("coupontype", "1");
        Activity_Capture capture = Robolectric.buildActivity(Activity_Capture.class, intent).setup().get();
        // The camera comes from the screen's own preview view, so the frame size matches what its
        // decoder expects.
        Camera camera = openCamera(capture, capture.findViewById(R.id.preview_view));

        show(camera, frameWithQr(camera, "CPN1001"));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(done);
        assertEquals(capture.getString(R.string.coupon_msc_success), shadowOf(done).getMessage().toString());
        // The positive button ends the screen with its result; the short run afterwards lets the
        // posted work finish.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OsdScreenTest.run(100);

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals("CPN1001", result.getStringExtra("barcodeproduct"));
        assertEquals("001", result.getStringExtra("barcodetype")); // the coupon path reports every code as a barcode
        assertEquals("1", result.getStringExtra("coupontype"));
    }

    @Test
    public void typedUnknownCouponShowsTheFailure() throws Exception {
        Intent intent = new Intent().putExtra("howpage", 2).putExtra("coupontype", "1");
        Activity_Capture capture = Robolectric.buildActivity(Activity_Capture.class, intent).setup().get();
        // Switches the screen to typed entry. The run that follows lets the switch finish before
        // the text field is filled.
        capture.findViewById(R.id.barcode_title_btn_keyboad).performClick();
        OsdScreenTest.run(300);
        ((android.widget.EditText) capture.findViewById(R.id.barcode_search)).setText("CPN999999999999");
        capture.findViewById(R.id.btn_scan_number_confirmation).performClick();
        // Stops at the first dialog of any kind. Robolectric resets the latest dialog between
        // tests, so a dialog from an earlier test cannot end this loop.
        for (int i = 0; i < 40 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            OsdScreenTest.run(200);
        }
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        // If no dialog came within about 8 s, failed is null and the test errors at shadowOf
        // instead of failing the assertion.
        assertEquals(capture.getString(R.string.coupon_msc_fail), shadowOf(failed).getMessage().toString());
    }

    @Test
    public void ecScannerHandsTheCodeToTheScreenThatAsked() throws Exception {
        // A one-element array is used because the lambda may only capture effectively final
        // locals; the array holds the value it sets.
        Intent[] got = new Intent[1];
        // The listener has to be in place before the screen is built, or the code the screen hands
        // over would not be caught.
        CommunicationBetweenActivity.getInstance().setListener(data -> got[0] = data);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent().putExtra("howpage", 3)).setup().get();
        Camera camera = openCamera(capture, capture.findViewById(R.id.preview_view));
        // The frame is fed directly rather than through show, because this screen reports through
        // the listener, not through a dialog.
        shadowOf(camera).invokePreviewCallback(frameWithQr(camera, "8800000000011"));
        for (int i = 0; i < 40 && got[0] == null; i++) {
            OsdScreenTest.run(200);
        }
        assertNotNull(got[0]);
        // Besides handing the data to the listener, the screen also finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("8800000000011", got[0].getStringExtra(app.util.DialogHelper.xorString("")));
        CommunicationBetweenActivity.getInstance().setListener(null); // the singleton outlives the test
    }
}
