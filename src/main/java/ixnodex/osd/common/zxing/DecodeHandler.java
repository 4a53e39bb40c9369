/*
 * Runs on the decode thread and turns each R.id.decode message, which carries one preview frame,
 * into a reply to the capture handler. A hit sends decode_succeeded with the ZXing Result and a
 * bundle holding a JPEG thumbnail and its scale; a miss sends decode_failed. An R.id.quit message
 * stops the thread's looper, and every later message is ignored.
 */
package ixnodex.osd.common.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import ixnodex.osd.common.R;
import ixnodex.osd.common.zxing.camera.CameraManager;

/**
 * Decodes one preview frame with ZXing and tells the capture handler whether a code was found.
 */
final class DecodeHandler extends Handler {

    private final Handler resultHandler;
    private final CameraManager cameraManager;
    private final MultiFormatReader multiFormatReader;
    private boolean running = true;

    /**
     * Created on the decode thread after Looper.prepare, so the implicit Handler constructor binds
     * it to that thread's looper.
     */
    DecodeHandler(Handler resultHandler, CameraManager cameraManager, Map<DecodeHintType, Object> hints) {
        this.resultHandler = resultHandler;
        this.cameraManager = cameraManager;
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message == null || !running) {
            return;
        }
        if (message.what == R.id.decode) {
            // obj, arg1 and arg2 hold the frame bytes, width and height, as requestPreviewFrame
            // packs them.
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // no code in this frame
            } finally {
                // Reset after every frame, found or not, so state from one decode does not carry
                // into the next.
                multiFormatReader.reset();
            }
        }
        if (rawResult != null) {
            Message message = Message.obtain(resultHandler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // source is non-null here, since a result exists only when decoding ran.
            bundleThumbnail(source, bundle);
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // Any miss, including a null source, is reported so the capture handler asks for the
            // next frame.
            Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
        }
    }

    private static void bundleThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        bundle.putByteArray(DecodeThread.BARCODE_BITMAP, out.toByteArray());
        // Thumbnail width over frame width: a 1280-wide frame with a 640-wide thumbnail gives 0.5.
        bundle.putFloat(DecodeThread.BARCODE_SCALED_FACTOR, (float) width / source.getWidth());
    }
}
