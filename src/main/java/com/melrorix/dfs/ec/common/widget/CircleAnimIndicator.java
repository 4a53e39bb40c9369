package com.melrorix.dfs.ec.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots telling which page of a pager shows: the selected dot is larger and dark.
 */
public class CircleAnimIndicator extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFFCCCCCC;

    public CircleAnimIndicator(Context context) {
        this(context, null);
    }

    public CircleAnimIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Makes count dots of the given size (px) and margin (px), the first selected. */
    public void createDotPanel(int count, int size, int margin) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
        selectDot(0);
    }

    public void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            dot.setBackground(circle);
            float scale = i == position ? 1.3f : 1f;
            dot.animate().scaleX(scale).scaleY(scale).setDuration(150L);
        }
    }
}
