/*
 * Draws a rounded-corner bubble with a triangular arrow behind a horizontal LinearLayout whose
 * width is capped. One arrow-margin rectangle sets both the view's padding and the arrow's side
 * and length. onDraw shrinks the bubble's body by the arrow length on that side and draws the
 * arrow in the space this frees. Colors are plain fields that the next onDraw reads.
 */
package com.dw.overlay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class WindowView extends FrameLayout {
	private final int LEFT = 0;
	private final int TOP = 1;
	private final int RIGHT = 2;
	private final int BOTTOM = 3;

	/**
	 * Stored from the constructor, but drawing uses direction, which setArrowMargin sets.
	 */
	private int arrowDirection = LEFT;
	private int roundColor = Color.DKGRAY;
	private int innerColor = Color.WHITE;

	private LinearLayout layout;
	
	/**
	 * Both are set by setArrowMargin, which the constructor calls, so the default offset of 30 is
	 * always replaced.
	 */
	public int direction = LEFT;
	public int offset = 30;
	private int alpha = 0xC8;

	public WindowView(Context context, Rect arrowMargin,int arrowDirection) {
		super(context);

		// Setting the margin also sets the padding, which pushes the content inside the body and
		// off the arrow side.
		setArrowMargin(arrowMargin);
		layout = new LimitLinearLayout(context);
		layout.setVisibility(LinearLayout.VISIBLE);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		this.arrowDirection = arrowDirection;

		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fp.gravity = Gravity.NO_GRAVITY;
		this.addView(layout, fp);

	}

	/**
	 * Children go into the inner width-limited layout, not straight into this frame.
	 */
	protected void setupView(View child, ViewGroup.LayoutParams fp) {
		layout.addView(child, fp);	
	}


	/**
	 * 限制最大宽度的LinearLayout
	 */
	private class LimitLinearLayout extends LinearLayout {

		private static final int MAX_WIDTH_DP = 280;

		/**
		 * Pixels per dp, used to turn the 280dp cap into pixels.
		 */
		final float SCALE = getContext().getResources().getDisplayMetrics().density;

		public LimitLinearLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int specMode = MeasureSpec.getMode(widthMeasureSpec);
			int specSize = MeasureSpec.getSize(widthMeasureSpec);

			// Caps the spec size at 280dp, rounded. Example: density 2 gives 560 px. An unspecified
			// mode becomes AT_MOST with the cap as its size; other modes are kept.
			int maxWidth = (int) (MAX_WIDTH_DP * SCALE + 0.5f);
			if (specMode == MeasureSpec.UNSPECIFIED) {
				specMode = MeasureSpec.AT_MOST;
				specSize = maxWidth;
			}
			specSize = Math.min(specSize, maxWidth);

			super.onMeasure(MeasureSpec.makeMeasureSpec(specSize, specMode), heightMeasureSpec);
		}

		public LimitLinearLayout(Context context) {
			super(context);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {

		Paint paintborder = new Paint();
		paintborder.setStrokeWidth(2);
		paintborder.setStyle(Paint.Style.STROKE);
		paintborder.setStrokeJoin(Paint.Join.MITER);
		paintborder.setStrokeCap(Paint.Cap.ROUND);
		paintborder.setColor(getRoundColor());

		Paint paintfill = new Paint();
		paintfill.setStyle(Paint.Style.FILL);
		paintfill.setColor(getInnerColor());
		paintfill.setStrokeWidth(6);
		paintborder.setAntiAlias(true);

		// Body rectangle inset 1px at left/top and 2px at right/bottom so the 2px stroke stays
		// inside the view.
		RectF border = new RectF();
		border.left = 1;
		border.top = 1;
		border.right = getMeasuredWidth() - 2;
		border.bottom = getMeasuredHeight() - 2;

		Path arrowoutlinepath = new Path();
		Path arrowinnerpath = new Path();

		// Example: measured 120x90, margin (5,5,5,30), offset 25: body spans y 1 to 63, the arrow
		// base is at y 63 and its tip at 62+25=87.
		if (direction == BOTTOM) {
			border.bottom -= offset;
			arrowoutlinepath.moveTo(border.centerX() - offset / 2, border
					.height() + 1);
			arrowoutlinepath.lineTo(border.centerX(), border.height() + offset);
			arrowoutlinepath.lineTo(border.centerX() + offset / 2, border
					.height() + 1);

			arrowinnerpath.moveTo(border.centerX() - offset / 2, border
					.height() - 1);
			arrowinnerpath.lineTo(border.centerX(), border.height() + offset);
			arrowinnerpath.lineTo(border.centerX() + offset / 2, border
					.height() - 1);

		} else if (direction == TOP) {
			border.top += offset;
			arrowoutlinepath.moveTo(border.centerX() - offset / 2, border.top);
			arrowoutlinepath.lineTo(border.centerX(), border.top - offset);
			arrowoutlinepath.lineTo(border.centerX() + offset / 2, border.top);

			arrowinnerpath
					.moveTo(border.centerX() - offset / 2, border.top + 1);
			arrowinnerpath.lineTo(border.centerX(), border.top - offset);
			arrowinnerpath.lineTo(border.centerX() + offset / 2, border.top + 1);

		} else if (direction == LEFT) {
			border.left += offset;
			arrowoutlinepath.moveTo(border.left, border.height() / 2 - offset
					/ 2);
			arrowoutlinepath.lineTo(1, border.height() / 2);
			arrowoutlinepath.lineTo(border.left, border.height() / 2 + offset
					/ 2);

			arrowinnerpath.moveTo(border.left + 1, border.height() / 2 - offset
					/ 2);
			arrowinnerpath.lineTo(1, border.height() / 2);
			arrowinnerpath.lineTo(border.left + 1, border.height() / 2 + offset
					/ 2);

		} else if (direction == RIGHT) {
			border.right -= offset;
			arrowoutlinepath.moveTo(border.right, border.height() / 2 - offset
					/ 2);
			arrowoutlinepath.lineTo(border.right + offset - 1, border.height()
					/ 2);
			arrowoutlinepath.lineTo(border.right, border.height() / 2 + offset
					/ 2);

			arrowinnerpath.moveTo(border.right - 1, border.height() / 2 - offset
					/ 2);
			arrowinnerpath.lineTo(border.right + offset - 1,
					border.height() / 2);
			arrowinnerpath.lineTo(border.right - 1, border.height() / 2 + offset
					/ 2);

		}
		// Corner radius is 10 in both directions. The fill is drawn first and the outline after
		// it, so the border lies on top.
		canvas
				.drawRoundRect(
						border,
						Math.min(10, 10), Math.min(10, 10),
						paintfill);

		canvas
				.drawRoundRect(
						border,
						Math.min(10, 10), Math.min(10, 10),
						paintborder);

		// The filled arrow reaches 1px into the body and covers the body's border along the arrow
		// base. Then only the arrow's two outer sides are stroked, so the arrow and body join
		// without a line between them.
		canvas.drawPath(arrowinnerpath, paintfill);
		canvas.drawPath(arrowoutlinepath, paintborder);

		RectF textinnerRectF = new RectF();
		textinnerRectF.left = getPaddingLeft();
		textinnerRectF.top = getPaddingTop();
		textinnerRectF.right = getMeasuredWidth() - getPaddingRight();
		textinnerRectF.bottom = getMeasuredHeight() - getPaddingBottom();

	}

	public int getInnerColor() {
		return innerColor;
	}

	public void setInnerColor(int innerColor) {
		this.innerColor = innerColor;
	}

	public int getRoundColor() {
		return roundColor;
	}

	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
	}

	/**
	 * The arrow side is the first largest margin, and its length is that margin minus the opposite
	 * one. Example: (5,5,5,15) gives BOTTOM with offset 10. Equal margins give LEFT with offset 0,
	 * which makes the arrow flat.
	 */
	public void setArrowMargin(Rect arrowMargin) {

		int[] locationNums = { arrowMargin.left, arrowMargin.top,
				arrowMargin.right, arrowMargin.bottom };
		int max = Integer.MIN_VALUE;
		this.direction = LEFT;
		for (int i = 0; i < locationNums.length; i++) {
			if (max < locationNums[i]) {
				max = locationNums[i];
				this.direction = i;
			}
		}
		if (direction == LEFT) {
			offset = locationNums[direction] - locationNums[RIGHT];
		} else if (direction == TOP) {
			offset = locationNums[direction] - locationNums[BOTTOM];
		} else if (direction == RIGHT) {
			offset = locationNums[direction] - locationNums[LEFT];
		} else if (direction == BOTTOM) {
			offset = locationNums[direction] - locationNums[TOP];
		}

		setPadding(arrowMargin.left, arrowMargin.top, arrowMargin.right,
				arrowMargin.bottom);
	}

}
