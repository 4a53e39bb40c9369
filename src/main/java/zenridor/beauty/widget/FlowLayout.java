/*
 * Places visible children left to right and starts a new row when the next child would pass the
 * content width. onMeasure and onLayout walk the children with the same wrap rule, and onLayout
 * uses the sizes that onMeasure gave the children. Spacing comes only from FlowLayout.LayoutParams
 * set in code; every generateLayoutParams variant returns zero spacing, so sizes and attributes
 * from XML are dropped.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new row when a child does not fit. Each
 * child's LayoutParams give the space after it (horizontal) and below its row (vertical), in px.
 */
public class FlowLayout extends ViewGroup {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int horizontalSpacing;
        public final int verticalSpacing;

        public LayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        // With a bounded parent width each child is capped at the content width by AT_MOST, so no
        // child is wider than a row.
        int childSpec = MeasureSpec.makeMeasureSpec(maxWidth, bounded ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);

        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // An unspecified height lets each child take its natural height.
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            LayoutParams lp = params(child);
            int w = child.getMeasuredWidth();
            // A row breaks only when it already holds a child (x > 0), so an over-wide child still
            // gets a row to itself; with maxWidth 300 and children 120 wide with spacing 10, the
            // second child starts at 130, and the third would end at 260 + 120 = 380, so it wraps.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // Taken before the spacing is added, so trailing spacing never widens the result.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + lp.horizontalSpacing;
            // Vertical spacing is part of the row height, so the last row also adds its spacing to
            // the total height.
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.verticalSpacing);
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the given width; otherwise the width wraps to the widest row plus padding.
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width comes from the bounds actually assigned, which may differ from the width seen
        // in onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = params(child);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            // Each child sits at its measured size, top-aligned in its row.
            child.layout(left, top, left + w, top + child.getMeasuredHeight());
            x += w + lp.horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.verticalSpacing);
        }
    }

    private static LayoutParams params(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // Children with foreign params are laid out with zero spacing.
        return (p instanceof LayoutParams) ? (LayoutParams) p : new LayoutParams(0, 0);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Foreign params fail this check, so addView replaces them through
        // generateLayoutParams(p), which keeps neither p's sizes nor any spacing.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(0, 0);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(0, 0);
    }
}
