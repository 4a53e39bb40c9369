/*
 * Each draw masks the area outside the scan frame, steps a red line down the frame and plots the
 * result points collected since the last draw. It then schedules the next draw of the frame area.
 * The frame comes from the capture screen's red frame view when that view has a size, else from
 * the camera manager. Points arrive from the decoding thread through addPossibleResultPoint and
 * are handed over under the view's lock.
 */
package ixnodex.osd.common.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

import ixnodex.osd.common.R;
import ixnodex.osd.common.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens all but the scan area, draws a moving laser line and the
 * points the decoder has found.
 */
public final class ViewfinderView extends View {

    /**
     * 80 ms between redraws, about 12 a second.
     */
    private static final long ANIMATION_DELAY = 80L;
    private static final int MAX_RESULT_POINTS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor = 0x60000000;
    private final int laserColor = Color.RED;
    private CameraManager cameraManager;
    private Activity_Capture captureActivity;
    private List<ResultPoint> possibleResultPoints = new ArrayList<>(5);
    /**
     * Grows by 8 each draw; only its remainder modulo the frame height is used.
     */
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /** The screen whose red frame marks the scan area. */
    public void setCaptureActivity(Activity_Capture activity) {
        this.captureActivity = activity;
    }

    /** The red frame of the capture screen in this view's coordinates, else the camera's framing rect. */
    private Rect getFrame() {
        View red = captureActivity == null ? null : captureActivity.getImgScanRedframe();
        if (red != null && red.getWidth() > 0 && red.getHeight() > 0) {
            int[] mine = new int[2];
            int[] its = new int[2];
            getLocationOnScreen(mine);
            red.getLocationOnScreen(its);
            // Screen positions are subtracted: the view at (0, 100) and the red frame at (60, 300)
            // give a frame at (60, 200) in this view.
            int left = its[0] - mine[0];
            int top = its[1] - mine[1];
            return new Rect(left, top, left + red.getWidth(), top + red.getHeight());
        }
        // With neither source there is no frame, and onDraw draws nothing.
        return cameraManager == null ? null : cameraManager.getFramingRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrame();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The four rects cover above, left of, right of and below the frame; the +1 edges leave
        // the frame's last row and column clear.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(laserColor);
        // For a 600-high frame and an offset of 616, the line sits 16 px below the top; max(1, …)
        // avoids a zero modulus on an empty frame.
        int middle = frame.top + (laserOffset % Math.max(1, frame.height()));
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
        laserOffset += 8;

        List<ResultPoint> points;
        synchronized (this) {
            // The list is swapped rather than copied, so the decode thread keeps adding to a fresh
            // list while this one is drawn.
            points = possibleResultPoints;
            possibleResultPoints = new ArrayList<>(5);
        }
        if (!points.isEmpty()) {
            paint.setColor(getResources().getColor(R.color.result_points));
            for (ResultPoint point : points) {
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
            }
        }
        // Only the frame area is redrawn, since the mask outside it does not change between draws.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possibleResultPoints.add(point);
            if (possibleResultPoints.size() > MAX_RESULT_POINTS) {
                // At 21 points the first 11 are cleared, which leaves the newest 10.
                possibleResultPoints.subList(0, possibleResultPoints.size() - MAX_RESULT_POINTS / 2).clear();
            }
        }
    }
}
