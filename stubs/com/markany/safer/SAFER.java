// Stand-in for MarkAny SAFER, the screen-protection SDK (capture block and watermark) that no registry serves.
// It reports to the app's handler that protection is running when the screen resumes, and draws the watermark
// text the app gives over the activity's content while the watermark flag is set.
package com.markany.safer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.EnumSet;

public class SAFER {

    public enum APPLICATION_EVENT { APP_RESUME }

    public enum SECURE_FLAGS { SAFER_WATERMARK }

    /** Sent to the app's handler when protection is active and a watermark may be shown. */
    public static final int MSG_PROTECTION_READY = 1071;

    private static SAFER instance;

    private final Activity activity;
    private Handler handler;
    private String watermarkText;
    private Typeface watermarkTypeface;
    private int watermarkSize;
    private int watermarkColor;
    private float watermarkAlpha;
    private WatermarkView watermarkView;

    private SAFER(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** The protection of this activity (one at a time, as the SDK keeps it). */
    public static synchronized SAFER getInstance(Activity activity, Handler handler, boolean useLog) {
        if (instance == null || instance.activity != activity) {
            instance = new SAFER(activity, handler);
        } else {
            instance.handler = handler;
        }
        return instance;
    }

    public void setEvent(APPLICATION_EVENT event) {
        if (event == APPLICATION_EVENT.APP_RESUME && handler != null) {
            handler.sendEmptyMessage(MSG_PROTECTION_READY);
        }
    }

    public void initWatermark(String text, Typeface typeface, int textSizeDp, int color, float alpha) {
        watermarkText = text;
        watermarkTypeface = typeface;
        watermarkSize = textSizeDp;
        watermarkColor = color;
        watermarkAlpha = alpha;
        if (watermarkView != null) {
            watermarkView.invalidate();
        }
    }

    /** Shows the watermark over the screen while SAFER_WATERMARK is in the flags, removes it otherwise. */
    public void setSecureFlag(EnumSet<SECURE_FLAGS> flags) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (flags.contains(SECURE_FLAGS.SAFER_WATERMARK)) {
            if (watermarkView == null) {
                watermarkView = new WatermarkView(activity);
                content.addView(watermarkView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (watermarkView != null) {
            content.removeView(watermarkView);
            watermarkView = null;
        }
    }

    private class WatermarkView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WatermarkView(Context context) {
            super(context);
            setContentDescription("watermark");
            setClickable(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (watermarkText == null || watermarkText.isEmpty()) {
                return;
            }
            paint.setTypeface(watermarkTypeface);
            paint.setColor(watermarkColor);
            paint.setAlpha((int) (255 * watermarkAlpha));
            paint.setTextSize(watermarkSize * getResources().getDisplayMetrics().density);
            float step = paint.getTextSize() * 4;
            canvas.save();
            canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
            for (float y = -getHeight(); y < getHeight() * 2; y += step) {
                for (float x = -getWidth(); x < getWidth() * 2; x += paint.measureText(watermarkText) + step) {
                    canvas.drawText(watermarkText, x, y, paint);
                }
            }
            canvas.restore();
        }
    }
}
