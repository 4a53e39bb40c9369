// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
// This engine has no camera and no face tracking: a photo counts as showing a face when it is large enough
// (64 px each way), the camera gives no frames, and the "after" image is the photo with each product of the look
// laid over it in its colour at its amount. Views set up with the engine redraw when the look changes.
package com.modiface.mfemakeupkit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.modiface.mfemakeupkit.camera.MFEAndroidCameraParameters;
import com.modiface.mfemakeupkit.data.MFEFaceTrackingData;
import com.modiface.mfemakeupkit.data.MFEMakeupRenderingParameters;
import com.modiface.mfemakeupkit.effects.MFEMakeupLook;
import com.modiface.mfemakeupkit.effects.MFEMakeupProduct;

import java.util.ArrayList;

public class MFEMakeupEngine {

    public enum Region { US }

    public interface FaceTrackingHandler {
        void onFaceTracked(MFEFaceTrackingData data);
    }

    public interface PhotoProcessedHandler {
        void onPhotoProcessed(Bitmap output);
    }

    public interface CaptureCompletionHandler {
        void onCaptured(Bitmap before, Bitmap after);
    }

    public interface ResourcesLoadedHandler {
        void onResourcesLoaded(boolean success);
    }

    private static final int MIN_FACE_SIZE = 64;

    private final Context context;
    private final Region region;
    private final ArrayList<Runnable> outputListeners = new ArrayList<>();
    private MFEMakeupRenderingParameters renderingParameters = new MFEMakeupRenderingParameters(false);
    private MFEAndroidCameraParameters cameraParameters = new MFEAndroidCameraParameters();
    private MFEMakeupLook look = new MFEMakeupLook();
    private Bitmap frame;
    private boolean running;
    private boolean closed;

    public MFEMakeupEngine(Context context, Region region) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.region = region;
    }

    public void setMakeupRenderingParameters(MFEMakeupRenderingParameters parameters) {
        this.renderingParameters = parameters;
    }

    public void loadResources(Context context, ResourcesLoadedHandler handler) {
        if (handler != null) {
            handler.onResourcesLoaded(true);
        }
    }

    public void startRunningWithCamera(Activity activity) {
        frame = null;
        running = !closed;
        notifyOutput();
    }

    public void startRunningWithPhoto(Bitmap photo, boolean mirrored, FaceTrackingHandler faceHandler,
                                      PhotoProcessedHandler processedHandler) {
        frame = photo;
        running = !closed;
        boolean face = photo != null && photo.getWidth() >= MIN_FACE_SIZE && photo.getHeight() >= MIN_FACE_SIZE;
        if (faceHandler != null) {
            faceHandler.onFaceTracked(new MFEFaceTrackingData(face));
        }
        if (processedHandler != null) {
            processedHandler.onPhotoProcessed(getAfterFrame());
        }
        notifyOutput();
    }

    public void setCameraParameters(Activity activity, MFEAndroidCameraParameters parameters) {
        this.cameraParameters = parameters;
    }

    public MFEAndroidCameraParameters getCameraParameters() {
        return cameraParameters;
    }

    public void setMakeupLook(MFEMakeupLook look) {
        this.look = look != null ? look : new MFEMakeupLook();
        notifyOutput();
    }

    public MFEMakeupLook getMakeupLook() {
        return look;
    }

    public void captureOutputWithCompletionHandler(CaptureCompletionHandler handler) {
        handler.onCaptured(frame, getAfterFrame());
    }

    /** The input as it is (null while no photo is running). */
    public Bitmap getBeforeFrame() {
        return frame;
    }

    /** The input with the look drawn on it (null while no photo is running). */
    public Bitmap getAfterFrame() {
        if (frame == null) {
            return null;
        }
        Bitmap out = frame.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        for (MFEMakeupProduct product : look.products()) {
            int alpha = (int) (Math.max(0f, Math.min(1f, product.amount)) * 0.35f * 255);
            paint.setColor(Color.rgb(Color.red(product.color), Color.green(product.color), Color.blue(product.color)));
            paint.setAlpha(alpha);
            canvas.drawRect(0, 0, out.getWidth(), out.getHeight(), paint);
        }
        return out;
    }

    public boolean isRunning() {
        return running;
    }

    public void addOutputListener(Runnable listener) {
        outputListeners.add(listener);
    }

    public void removeOutputListener(Runnable listener) {
        outputListeners.remove(listener);
    }

    private void notifyOutput() {
        for (Runnable r : new ArrayList<>(outputListeners)) {
            r.run();
        }
    }

    public void onResume(Activity activity) {
        running = !closed && (frame != null || running);
    }

    public void onPause() {
        running = false;
    }

    public void onConfigurationChanged(Activity activity) {
        notifyOutput();
    }

    public void close() {
        closed = true;
        running = false;
        frame = null;
        outputListeners.clear();
    }
}
