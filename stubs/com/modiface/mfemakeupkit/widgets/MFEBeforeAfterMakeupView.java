// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
// Shows the engine's output: the made-up image, and when the "before" view is on, the plain image over one side
// (the visible amount) split by a divider line.
package com.modiface.mfemakeupkit.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.modiface.mfemakeupkit.MFEMakeupEngine;

public class MFEBeforeAfterMakeupView extends View {

    public enum BeforeViewSide { LEFT, RIGHT }

    private MFEMakeupEngine engine;
    private final Runnable redraw = this::postInvalidate;
    private boolean beforeViewVisible;
    private BeforeViewSide beforeViewSide = BeforeViewSide.LEFT;
    private float beforeVisibleAmount = 0.5f;
    private final Paint dividerPaint = new Paint();
    private float dividerWidth = 1f;

    public MFEBeforeAfterMakeupView(Context context) {
        super(context);
    }

    public MFEBeforeAfterMakeupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFEBeforeAfterMakeupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(MFEMakeupEngine engine) {
        if (this.engine != null) {
            this.engine.removeOutputListener(redraw);
        }
        this.engine = engine;
        engine.addOutputListener(redraw);
        invalidate();
    }

    public void setBeforeViewVisible(boolean visible) {
        beforeViewVisible = visible;
        invalidate();
    }

    public boolean isBeforeViewVisible() {
        return beforeViewVisible;
    }

    public void setBeforeViewSide(BeforeViewSide side) {
        beforeViewSide = side;
        invalidate();
    }

    public void setBeforeVisibleAmount(float amount) {
        beforeVisibleAmount = Math.max(0f, Math.min(1f, amount));
        invalidate();
    }

    public float getBeforeVisibleAmount() {
        return beforeVisibleAmount;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerWidth(float width) {
        dividerWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (engine == null) {
            return;
        }
        Bitmap after = engine.getAfterFrame();
        if (after == null) {
            return;
        }
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(after, null, dst, null);
        Bitmap before = engine.getBeforeFrame();
        if (beforeViewVisible && before != null) {
            int split = (int) (getWidth() * beforeVisibleAmount);
            canvas.save();
            if (beforeViewSide == BeforeViewSide.LEFT) {
                canvas.clipRect(0, 0, split, getHeight());
            } else {
                canvas.clipRect(getWidth() - split, 0, getWidth(), getHeight());
            }
            canvas.drawBitmap(before, null, dst, null);
            canvas.restore();
            float x = beforeViewSide == BeforeViewSide.LEFT ? split : getWidth() - split;
            dividerPaint.setStrokeWidth(dividerWidth);
            canvas.drawLine(x, 0, x, getHeight(), dividerPaint);
        }
    }
}
