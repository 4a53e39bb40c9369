/*
 * A View that sizes itself to an aspect ratio. The ratio comes from its BitmapDrawable background
 * or from a pair given to setViewSizeFromRate, whichever of those calls ran last with a value.
 * onMeasure fits the ratio inside the parent's offer: full width if the height allows it,
 * otherwise full height with a narrower width.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import zenridor.beauty.common.CmBitmap;

public class PhotoImageView extends View
{
    private enum MszMode {MS_BITMAP, MS_RATE};
    
    private MszMode mzMode = MszMode.MS_BITMAP;
    
    private Bitmap mBmpBack = null;
    
    private int mRateWidth  = 0;
    private int mRateHeight = 0;
    
    private int mMinWidth  = 0;
    private int mMinHeight = 0;
    
    public PhotoImageView(Context context)
    {
        super(context);
    }

    public PhotoImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PhotoImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
  
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	calcMeasureSize(widthMeasureSpec, heightMeasureSpec);
    	// Only the sizes of the specs are read, never their modes.
    	setMeasuredDimension(mMinWidth, mMinHeight);
    }
    
	private void calcMeasureSize(int widthMeasureSpec, int heightMeasureSpec)
	{
    	Bitmap bmp = null;
    	// Any background other than a BitmapDrawable counts as no bitmap.
    	if (getBackground() instanceof BitmapDrawable)
    	{
    		BitmapDrawable bkg = (BitmapDrawable)getBackground();
    		bmp = (bkg != null) ? bkg.getBitmap() : null;
    	}

		int szWidth   = MeasureSpec.getSize(widthMeasureSpec);
		int szHeight  = MeasureSpec.getSize(heightMeasureSpec);
		
		int orgWidth  = 0;
		int orgHeight = 0;
		
		if (mzMode != MszMode.MS_BITMAP)
		{
			// With no usable ratio, the view takes the full width and zero height.
			if (mRateWidth == 0 || mRateHeight == 0) {
				mMinWidth  = szWidth;
				mMinHeight = 0;
				return;
			}
			
			orgWidth  = mRateWidth; 
			orgHeight = mRateHeight;
		}
		else // MszMode.MS_BITMAP 
		{
			if (bmp == null)
			{
				mMinWidth  = szWidth;
				mMinHeight = 0;
				return;
			}

			orgWidth  = bmp.getWidth(); 
			orgHeight = bmp.getHeight(); 
		}

		// aspect fitted height
		int hgt = (szWidth * orgHeight) / orgWidth;
		
		// A height of 0 counts as unconstrained. For example, a 1080 width with a 4:3 source gives
		// hgt 810, kept if szHeight is 0 or at least 810.
		if (szHeight >= hgt || szHeight == 0)
		{
			mMinWidth  = szWidth;
			mMinHeight = hgt;
		}
		else
		{
			// Here the height limits the size; with szHeight 600 and a 4:3 source, the width is
			// 600*4/3 = 800.
			int wdt = (szHeight * orgWidth) / orgHeight; 
			mMinWidth  = wdt;
			mMinHeight = szHeight;
		}
	}
  
    public int getLayoutWidth() {
        return getWidth();
    }
    
    public Bitmap getBitmapBackground() {
        return mBmpBack;
    }
    
    public void setViewSizeFromRate(int wdt, int hgt) {
        
        mRateWidth  = wdt;
        mRateHeight = hgt;
        mzMode = MszMode.MS_RATE;
        requestLayout();
    }
    
    public void setBitmapBackground(Bitmap bmp)
    {
        mBmpBack = bmp;

        if (bmp == null) {
            setBackground(null);
        } else {
            setBackground(new BitmapDrawable(getResources(), mBmpBack));
            mzMode = MszMode.MS_BITMAP;
        }
    }
    
    public void setBitmapBackground(String filePath)
    {
        Bitmap bmp = CmBitmap.loadBitmap(filePath);
        setBitmapBackground(bmp);
    }
}
