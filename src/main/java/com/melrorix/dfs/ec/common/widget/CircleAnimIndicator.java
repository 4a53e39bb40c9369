package com.melrorix.dfs.ec.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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

    private int itemMargin = 10;
    private int animDuration = 150;
    private int defaultCircle;
    private int selectedCircle;

    /** Space (px) on each side of a dot. */
    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
    }

    /** Length (ms) of a dot's grow/shrink when the selection moves. */
    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    /** Makes count dots drawn with the drawable defaultCircle, the selected one with selectedCircle; the first selected. */
    public void createDotPanel(int count, int defaultCircle, int selectedCircle) {
        this.defaultCircle = defaultCircle;
        this.selectedCircle = selectedCircle;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(defaultCircle);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(itemMargin, 0, itemMargin, 0);
            addView(dot, lp);
        }
        selectDot(0);
    }

    public void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            if (dot instanceof ImageView && selectedCircle != 0) {
                ((ImageView) dot).setImageResource(i == position ? selectedCircle : defaultCircle);
            } else {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
                dot.setBackground(circle);
            }
            float scale = i == position ? 1.3f : 1f;
            dot.animate().scaleX(scale).scaleY(scale).setDuration(animDuration);
        }
    }
}
