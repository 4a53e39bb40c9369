/*
 * Builds the ZXing hints once, then runs a looper whose DecodeHandler decodes the frames sent to
 * it. Other threads get that handler through getHandler, which waits on a one-count latch until
 * run has created it. The looper runs until the handler quits it on R.id.quit.
 */
package ixnodex.osd.common.zxing;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import ixnodex.osd.common.zxing.camera.CameraManager;

/**
 * The thread that decodes the preview frames.
 */
final class DecodeThread extends Thread {

    /**
     * Bundle keys written by DecodeHandler and read by CaptureActivityHandler.
     */
    static final String BARCODE_BITMAP = "barcode_bitmap";
    static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

    private final Handler resultHandler;
    private final CameraManager cameraManager;
    private final Map<DecodeHintType, Object> hints;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(Handler resultHandler, CameraManager cameraManager, Collection<BarcodeFormat> decodeFormats,
                 Map<DecodeHintType, ?> baseHints, String characterSet, ResultPointCallback resultPointCallback) {
        this.resultHandler = resultHandler;
        this.cameraManager = cameraManager;
        // A copy of baseHints; the format, charset and callback entries put below override the
        // same keys from it.
        hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // Null or empty means eleven formats: nine 1D formats plus QR_CODE and DATA_MATRIX.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                    BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (resultPointCallback != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        }
    }

    Handler getHandler() {
        try {
            // Blocks until run has assigned handler.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue?
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(resultHandler, cameraManager, hints);
        // Counted down only after handler is set, which releases the waiting getHandler callers.
        handlerInitLatch.countDown();
        // Returns once the looper is quit, which ends the thread.
        Looper.loop();
    }
}
