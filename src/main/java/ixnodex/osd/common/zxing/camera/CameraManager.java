/*
 * Owns the camera and the scan geometry, with most methods synchronized on the instance.
 * openDriver opens the camera and picks its preview size, and startPreview and stopPreview track
 * whether frames are flowing. requestPreviewFrame arms a one-shot callback that forwards the next
 * frame, with the preview size, to a handler; this is how the decode loop gets each frame.
 * getFramingRect and getFramingRectInPreview compute and cache the scan area on screen and in
 * preview pixels, and openDriver and closeDriver drop these caches.
 */
package ixnodex.osd.common.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

import ixnodex.common.setting.OLog;

/**
 * Opens the back camera, runs its preview and hands single preview frames to the decode thread;
 * also switches the torch.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static final int MIN_FRAME_WIDTH = 240;
    private static final int MAX_FRAME_WIDTH = 1200;

    private final Context context;
    private Camera camera;
    /**
     * Read by the preview callback when a frame arrives, and by getFramingRectInPreview.
     */
    private Point previewSize;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;
    private boolean torch;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // The no-argument open gives the first back-facing camera, or null when there is none.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No camera");
            }
            camera = theCamera;
        }
        // An already open camera is reused and only gets the new surface and preview size.
        theCamera.setPreviewDisplay(holder);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = choosePreviewSize(parameters);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            theCamera.setParameters(parameters);
            previewSize = new Point(size.width, size.height);
        } else {
            Camera.Size current = parameters.getPreviewSize();
            // Without a supported list, the current size is kept, or 640×480 is assumed when none
            // is reported.
            previewSize = current == null ? new Point(640, 480) : new Point(current.width, current.height);
        }
        // Cleared so both rects are worked out again for the new preview size.
        framingRect = null;
        framingRectInPreview = null;
    }

    private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Starts from the first listed size and takes any larger area at most 1920 wide: from
        // 640×480, 1920×1080 and 3840×2160 it picks 1920×1080.
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            if (s.width * s.height > best.width * best.height && s.width <= 1920) {
                best = s;
            }
        }
        return best;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // The torch is switched off while the camera can still take parameters.
            if (torch) {
                setTorch(false);
            }
            camera.release();
            camera = null;
            previewing = false;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback keeps a frame request from firing after the preview
            // stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what (obj = data, arg1/arg2 = size). */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // Nothing is armed when the camera is closed or not previewing, so the decode loop pauses.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    // previewSize is read when the frame arrives, not when it was requested.
                    Point size = previewSize;
                    if (handler != null && size != null) {
                        handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                    } else {
                        OLog.d("Got preview callback, but no handler or resolution available");
                    }
                }
            });
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Null supported modes means the mode is tried anyway; a mode missing from a given list is
        // not set.
        if (modes == null || modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
        // Recorded even when the mode was not set, so lightToggle works from the asked state.
        torch = on;
    }

    /** Switches the torch over; returns the new state. */
    public synchronized boolean lightToggle() {
        setTorch(!torch);
        return torch;
    }

    /** The part of the screen where the code is to be placed: 5/8 of the screen, centred. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // On a 1080×1920 screen: width 675 (5/8 of 1080, within 240–1200), height min(675,
            // 1200) = 675, left 202, top 622.
            int width = Math.min(Math.max(dm.widthPixels * 5 / 8, MIN_FRAME_WIDTH), MAX_FRAME_WIDTH);
            int height = Math.min(width, dm.heightPixels * 5 / 8);
            int left = (dm.widthPixels - width) / 2;
            int top = (dm.heightPixels - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    /** The framing rect in preview frame coordinates. */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Point preview = previewSize;
            // Null is returned without caching, so a later call tries again once a preview size
            // exists.
            if (preview == null || dm.widthPixels == 0 || dm.heightPixels == 0) {
                return null;
            }
            // Each edge is scaled by preview size over screen size, multiplying first: left 202
            // with a 1920-wide preview on a 1080-wide screen becomes 359.
            rect.left = rect.left * preview.x / dm.widthPixels;
            rect.right = rect.right * preview.x / dm.widthPixels;
            rect.top = rect.top * preview.y / dm.heightPixels;
            rect.bottom = rect.bottom * preview.y / dm.heightPixels;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /** The whole frame as a luminance source (the code may sit anywhere in the frame). */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The crop starts at (0, 0) and spans the full width and height, without horizontal
        // flipping.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
