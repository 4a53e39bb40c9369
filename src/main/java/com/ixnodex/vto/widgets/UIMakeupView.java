package com.ixnodex.vto.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.modiface.mfemakeupkit.widgets.MFEBeforeAfterMakeupView;

import ixnodex.osd.common.vto.callback.VtoUiListener;

/**
 * The try-on view: the kit's before/after view that tells the screen, each time it draws, whether the "before"
 * half is shown and how much of it, so the screen can place its slider icon on the divider.
 */
public class UIMakeupView extends MFEBeforeAfterMakeupView {

    private VtoUiListener listener;

    public UIMakeupView(Context context) {
        super(context);
    }

    public UIMakeupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIMakeupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(VtoUiListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            listener.onDrawOverlayView(isBeforeViewVisible(), getBeforeVisibleAmount());
        }
    }
}
