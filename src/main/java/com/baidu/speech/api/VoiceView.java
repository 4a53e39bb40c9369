package com.baidu.speech.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The voice search's record view: a circle at a chosen centre that pulses with the voice level while recording.
 * Its OnRecordListener (the screen) starts and ends the pulse with the recording.
 */
public class VoiceView extends View {

    public interface OnRecordListener {
        void onRecordStart();

        void onRecordFinish();
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRecordListener onRecordListener;
    private boolean recording;
    private float minRadius;
    private float radius;
    private float centerX = 0.5f;
    private float centerY = 0.5f;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minRadius = 36 * getResources().getDisplayMetrics().density;
        radius = minRadius;
        circlePaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        pulsePaint.setColor(Color.argb(0x55, 0x1e, 0x88, 0xe5));
    }

    public void setOnRecordListener(OnRecordListener listener) {
        onRecordListener = listener;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        if (!recording) {
            radius = minRadius;
            invalidate();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public float getMinRadius() {
        return minRadius;
    }

    /** Draws the pulse at the given radius (never below the circle's own). */
    public void animateRadius(float target) {
        radius = Math.max(minRadius, target);
        invalidate();
    }

    /** The circle's centre as fractions of the view's width and height. */
    public void setCenterPositionRatio(float x, float y) {
        centerX = x;
        centerY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() * centerX;
        float cy = getHeight() * centerY;
        if (recording) {
            canvas.drawCircle(cx, cy, radius, pulsePaint);
        }
        canvas.drawCircle(cx, cy, minRadius, circlePaint);
    }
}
