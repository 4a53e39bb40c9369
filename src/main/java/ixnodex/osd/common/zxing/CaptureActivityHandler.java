/*
 * Drives the scan loop on the main thread as a state machine over three states. Each round asks
 * the camera for one preview frame, which goes to the decode thread's handler, and that thread
 * replies here with decode_succeeded or decode_failed. A failure asks for the next frame at once.
 * A success hands the result to the screen's callback and pauses the loop until a restart_preview
 * message arrives. quitSynchronously ends the loop and the decode thread. The camera must already
 * be open before construction, since the preview calls do nothing without it.
 */
package ixnodex.osd.common.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;

import java.util.Collection;
import java.util.Map;

import ixnodex.osd.common.R;
import ixnodex.osd.common.zxing.camera.CameraManager;
import ixnodex.osd.common.zxing.ec.CaptureActivity;

/**
 * Runs the scan loop of a capture screen: starts the preview, asks for frames until the decode
 * thread finds a code, then hands the result to the screen.
 */
public final class CaptureActivityHandler extends Handler {

    /** Where the scan was started from. */
    public enum IntentSource {
        NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
    }

    /** The screen that receives the decoded code. */
    public interface DecodeCallback {
        /**
         * Called on the main thread; barcode may be null, and scaleFactor is 1.0 when the message
         * carried no bundle.
         */
        void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);
    }

    /**
     * PREVIEW means a frame request is outstanding; SUCCESS means the last decode found a code and
     * is also the starting state; DONE follows quit, after which nothing restarts.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final DecodeCallback callback;
    private final Runnable drawViewfinder;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    public CaptureActivityHandler(final Activity_Capture activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        this(activity::handleDecode, activity::drawViewfinder, activity.getViewfinderView(), decodeFormats, baseHints,
                characterSet, cameraManager);
    }

    /**
     * Passes no formats, hints or charset, so the decode thread falls back to its default format
     * set.
     */
    public CaptureActivityHandler(final CaptureActivity activity, CameraManager cameraManager) {
        this(activity::handleDecode, activity::drawViewfinder, activity.getViewfinderView(), null, null, null,
                cameraManager);
    }

    private CaptureActivityHandler(DecodeCallback callback, Runnable drawViewfinder, final ViewfinderView viewfinderView,
                                   Collection<BarcodeFormat> decodeFormats, Map<DecodeHintType, ?> baseHints,
                                   String characterSet, CameraManager cameraManager) {
        // Bound to the main looper, so the decode thread's replies and the callback run on the UI
        // thread.
        super(Looper.getMainLooper());
        this.callback = callback;
        this.drawViewfinder = drawViewfinder;
        this.cameraManager = cameraManager;
        // With no viewfinder, no point callback is made and the decoder gets no result point hint.
        ResultPointCallback pointCallback = viewfinderView == null ? null : viewfinderView::addPossibleResultPoint;
        decodeThread = new DecodeThread(this, cameraManager, decodeFormats, baseHints, characterSet, pointCallback);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its state check
        // once.
        state = State.SUCCESS;
        // Start ourselves capturing previews and decoding.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // Acts only in SUCCESS, so a restart while a frame is pending does not start a second
        // request.
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = null;
            float scaleFactor = 1.0f;
            if (bundle != null) {
                byte[] compressedBitmap = bundle.getByteArray(DecodeThread.BARCODE_BITMAP);
                if (compressedBitmap != null) {
                    // The bytes are the JPEG thumbnail DecodeHandler made; the copy gives the
                    // callback a mutable ARGB_8888 bitmap.
                    barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                    if (barcode != null) {
                        barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
                    }
                }
                scaleFactor = bundle.getFloat(DecodeThread.BARCODE_SCALED_FACTOR);
            }
            // No new frame is requested here, so scanning stays paused until restart_preview.
            callback.handleDecode((Result) message.obj, barcode, scaleFactor);
        } else if (message.what == R.id.decode_failed) {
            // We're decoding as fast as possible, so when one decode fails, start another.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        // DONE comes first, so a restart_preview handled later finds no SUCCESS state and does
        // nothing.
        state = State.DONE;
        // Stopping the preview also clears any pending one-shot frame callback, so no more frames
        // reach the decode thread.
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        // The decode handler answers by quitting its looper, which ends the thread's run and lets
        // the join below return.
        quit.sendToTarget();
        try {
            // Wait at most half a second; should be enough time, and onPause() will timeout quickly
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            // One frame request per round; the camera sends that frame to the decode thread as an
            // R.id.decode message.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            drawViewfinder.run();
        }
    }
}
