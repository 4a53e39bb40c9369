/*
 * Draws a map marker as two Android views added to the map: a MarkerView holding the symbol bitmap
 * and a TextView label. Both are created lazily on the first draw after the map is initialised,
 * and are positioned on every draw from the marker coordinate converted to screen pixels. The
 * symbol box is centred on that point and shifted by the overlay offset, while the label is
 * centred on the same point and shifted by its own text offset. Settings such as alpha, rotation,
 * angle and listeners are forwarded to existing views. Text styling and the fade animation are
 * read only when the views are built.
 */
package com.dw.overlay.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.dw.event.OverlayClickEventListener;
import com.dw.event.OverlayTouchEventListener;
import com.dw.overlay.geo.Coordinate;
import com.dw.projection.ScreenCoordUtil;
import com.dw.view.MWMap;

public class Marker extends OverlayView
{

	private Bitmap symbol;
	private String title;
	private TextView txtView;
	/**
	 * Paint alpha from 0 (transparent) to 255 (opaque), handed to the MarkerView.
	 */
	private int symbolAlpha = 255;
	private int textOffsetX = 0;
	private int textOffsetY = 0;
	/**
	 * Text colour, size and background are read only in createTextView, so changes made after the
	 * label exists do not reach it. The size goes to TextView.setTextSize, which treats it as
	 * scaled pixels.
	 */
	private int textColor = Color.DKGRAY;
	private int textSize = 24;
	private int textBackgroundColor = Color.TRANSPARENT;
	private boolean textVisible = true;
	private boolean isMarkerRotate = false;
	/**
	 * Kept so createTextView knows whether the label should also get this marker as its listener.
	 */
	OverlayTouchEventListener textEvent;
	OverlayClickEventListener textClickEvent;
	/**
	 * -1 disables the fade-in. Both values must be 0 or more for createImageView to start it.
	 */
	int aniRepeat = -1;
	int duration = -1;

	
	/**
	 * The offset becomes half the image size. With a null image, symbol stays null and draw never
	 * lays out the image view.
	 */
	public Marker(final int id, final Coordinate coord, final String title, final Bitmap image){
		super.setId(id);
		setCoord(coord);
		this.title = title;
		if (image != null)
		{
			setOffset(image.getWidth() / 2, image.getHeight() / 2);
			this.symbol = image;
		}
	}

	public Marker(final Coordinate coord, final String title, final Bitmap image)
	{
		System.out.println("create marker = " + title);

		setCoord(coord);
		this.title = title;

		if (image != null)
		{
			setOffset(image.getWidth() / 2, image.getHeight() / 2);
			this.symbol = image;
		}
	}

	/**
	 * Affects only image views built after the call, because the animation starts in
	 * createImageView. A repeat count of 0 plays the fade once.
	 */
	public void setAlphaAnimation(final int repeat_count, final int duration){
		aniRepeat = repeat_count;
		this.duration = duration;
	}

	public void setTextOffset(final int x, final int y){
		setTextOffsetX(x);
		setTextOffsetY(y);
	}

	private void createTextView(final MWMap map)
	{
		if (txtView != null)
		{
			txtView = null;
		}

		txtView = new TextView(map.getContext());
		txtView.setText(title);

		txtView.setTextColor(textColor);
		txtView.setTextSize(getTextSize());
		txtView.setBackgroundColor(getTextBackgroundColor());

		if (textEvent != null)
		{
			txtView.setOnTouchListener(this);
		}
		if (textClickEvent != null)
		{
			txtView.setOnClickListener(this);
		}

		map.addView(txtView);
	}

	/**
	 * Removes any earlier image view from the map before adding the new one, and reapplies the
	 * stored alpha.
	 */
	private void createImageView(final MWMap map){

		if (view != null){
			map.removeView(view);
			view = null;
		}

		MarkerView v = new MarkerView(map.getContext());
		v.setImageBitmap(symbol);
		view = v;

		setSymbolAlpha(symbolAlpha);

		if (otel != null){
			view.setOnTouchListener(this);
		}
		if (ocel != null){
			view.setOnClickListener(this);
		}

		map.addView(view);

		if(aniRepeat > -1 && duration > -1) {
			AlphaAnimation animation1 = new AlphaAnimation(0,1);
			animation1.setDuration(duration);
			animation1.setRepeatCount(aniRepeat);
			// Keeps the fully opaque end state after the last repeat.
			animation1.setFillAfter(true);
			v.startAnimation(animation1);
		}

	}

	/**
	 * The child item is drawn before this marker's own views. getCoord() must be non-null once the
	 * marker is visible.
	 */
	public void draw(final MWMap map, final Canvas canvas) {

		if (!map.isInitDraw()){
			return;
		}

		if (getChildViewItem() != null) {
			getChildViewItem().draw(map, canvas);
		}
		
		super.draw(map, canvas);

		if (txtView == null){
			createTextView(map);
		}

		if (view == null){
			createImageView(map);
		}

		if (!getVisible()){
			view.setVisibility(View.INVISIBLE);
			getViewArea().set(-1, -1, -1, -1);
		}else{
			if (symbol != null)
			{

				if(!symbol.isRecycled()){
					// Brings back an image view that was hidden by an earlier invisible draw.
					if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE){
						view.setVisibility(View.VISIBLE);
					}

					final ScreenCoordUtil screenCoordUtil = map.getScreenCoordUtil();

					int w = symbol.getWidth();
					int h = symbol.getHeight();
					cdtemp.setX(getCoord().getX());
					cdtemp.setY(getCoord().getY());
					cdtemp = screenCoordUtil.getMapToScr(cdtemp, true);

					int x = (int)cdtemp.getX();
					int y = (int)cdtemp.getY();

					// Example: a 40x60 symbol at screen (100, 200) with zero offsets gives left 80
					// and top 170, so the bitmap is centred on the point.
					int left = x - w / 2 + getOffsetX();
					int top = y - h / 2 + getOffsetY();

					view.layout(left, top, left + w, top + h);

					getViewArea().set(left, top, left + w, top + h);
					((MarkerView)view).setOffset(this.getOffsetX(), this.getOffsetY()*-1);

					this.setRotate();
				}
			}
		}
		
		
		// The label shows only when both the text and the marker are visible. The symbol offset
		// does not apply to it.
		if (isTextVisible() && getVisible())
		{
			txtView.setVisibility(View.VISIBLE);

			txtView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

			final ScreenCoordUtil screenCoordUtil = map.getScreenCoordUtil();

			cdtemp.setX(getCoord().getX());
			cdtemp.setY(getCoord().getY());
			cdtemp = screenCoordUtil.getMapToScr(cdtemp, true);

			System.out.println("text=" + title + ", txtSize=" + txtView.getTextSize() + ",marker TextOffsetX=" + getTextOffsetX() + ", TextOffsetY=" + getTextOffsetY() + ", MeasuredWidth=" + txtView.getMeasuredWidth() + ", MeasuredHeight=" + txtView.getMeasuredHeight() + ", getOffsetX=" + getOffsetX() + ", getOffsetY=" + getOffsetY());

			// Example: a 60x30 label at screen (100, 200) with text offset (0, 20) gives left 70
			// and top 205.
			int left = (int)cdtemp.getX() - txtView.getMeasuredWidth() / 2 + getTextOffsetX();
			int top = (int)cdtemp.getY() - txtView.getMeasuredHeight() / 2 + getTextOffsetY();
			txtView.layout(left, top, left + txtView.getMeasuredWidth(), top + txtView.getMeasuredHeight());
		}
		else
		{
			txtView.setVisibility(View.INVISIBLE);
		}
	}

	public boolean isTextVisible()
	{
		return textVisible;
	}

	public void setTextVisible(boolean textVisible)
	{
		this.textVisible = textVisible;
	}

	public int getTextBackgroundColor()
	{
		return this.textBackgroundColor;
	}

	public void setTextBackgroundColor(int color)
	{
		this.textBackgroundColor = color;
	}

	public int getTextColor()
	{
		return this.textColor;
	}

	public void setTextColor(int color)
	{
		this.textColor = color;
	}

	public int getTextOffsetX()
	{
		return this.textOffsetX;
	}

	public void setTextOffsetX(int textOffsetX)
	{
		this.textOffsetX = textOffsetX;
	}

	public int getTextOffsetY()
	{
		return this.textOffsetY;
	}

	public void setTextOffsetY(int textOffsetY)
	{
		this.textOffsetY = textOffsetY;
	}

	public int getTextSize()
	{
		return this.textSize;
	}

	public void setTextSize(int textSize)
	{
		this.textSize = textSize;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void setOverlayTouchEventListener(final OverlayTouchEventListener otel)
	{
		// If the label already exists it is wired now. Otherwise createTextView wires it later
		// because textEvent is set.
		super.setOverlayTouchEventListener(otel);

		if (txtView != null)
		{
			txtView.setOnTouchListener(this);
		}
		this.textEvent = otel;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void setOverlayClickEventListener(final OverlayClickEventListener ocel)
	{
		super.setOverlayClickEventListener(ocel);

		if (txtView != null)
		{
			txtView.setOnClickListener(this);
		}
		this.textClickEvent = ocel;
	}

	/**
	 * Exceptions from the parent cleanup are printed, so the label is still removed from the map.
	 */
	@Override
	public void finallize()
	{
		try {
			super.finallize();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		if (map != null && txtView != null)
		{
			map.removeView(txtView);
		}
	}

	public int getSymbolAlpha() {
		return symbolAlpha;
	}

	public void setSymbolAlpha(int symbolAlpha) {
		this.symbolAlpha = symbolAlpha;

		if(view != null){
			((MarkerView)view).setAlpha(this.symbolAlpha);
		}
	}

	/**
	 * Recycles the previous bitmap unless it is the same object. The offset is reset to half the
	 * new size, which replaces any custom offset.
	 */
	public void setSymbol(Bitmap bitmap){
		if(bitmap != null){

			if(this.symbol != null && this.symbol != bitmap && !this.symbol.isRecycled()){
				this.symbol.recycle();
			}

			setOffset(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
			this.symbol = bitmap;

			if(view != null){
				((MarkerView)view).setImageBitmap(this.symbol);
			}
		}
	}

	public void setMarkerRotate(boolean rotate){
		isMarkerRotate = rotate;
	}

	/**
	 * Forwards the flag only when it is true. Once an existing view is in rotation mode,
	 * setMarkerRotate(false) does not turn it off here.
	 */
	private void setRotate(){
		if(view != null && isMarkerRotate){
			((MarkerView)view).setRotationMode(isMarkerRotate);
		}
	}

	/**
	 * Reports the view's mode, so it is false before the first draw creates the view.
	 */
	public boolean getMarkerRotate(){
		return view != null ? ((MarkerView)view).getRotationMode() : false;
	}

	/**
	 * The MarkerView keeps the angle only in rotation mode. invalidate schedules a redraw with it.
	 */
	public void setMarkerAngle(float a){
		if(view != null){
			MarkerView mv = (MarkerView)view;
			mv.setAngle(a);

			mv.invalidate();
		}
	}
}
