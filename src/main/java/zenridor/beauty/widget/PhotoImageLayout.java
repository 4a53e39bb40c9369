/*
 * A RelativeLayout that shows a bitmap at its own aspect ratio, with one overlay child sized to
 * match it. onFinishInflate inserts a plain View at index 0 to hold the bitmap as its background,
 * and pins the first inflated child to that View's four edges. onLayout resizes the View to the
 * largest box of the bitmap's proportions that fits, so the overlay follows the picture rather
 * than the whole layout.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import zenridor.beauty.R;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.listener.OnBfEventListener;

public class PhotoImageLayout extends RelativeLayout
{
    public static final String TAG = PhotoImageLayout.class.getSimpleName();
    
    private View   mImgView;
    private Bitmap mBmpBack;
    
    private View mChildView = null;
    
    public PhotoImageLayout(Context context)
    {
        super(context);
    }

    public PhotoImageLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PhotoImageLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public void setOnBfEventListener(OnBfEventListener listener) {       
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        mImgView = new View(getContext());
        // A fixed id is needed because RelativeLayout alignment rules refer to views by id.
        mImgView.setId(R.id.bfi_photo_img_id);
        
        LayoutParams imgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mImgView.setLayoutParams(imgParams);

        // Index 0 places the image beneath the inflated children, which moves the first of them to
        // index 1.
        addView(mImgView, 0);
        
        // Only the child at index 1 is aligned; any further children keep their own rules.
        if (getChildCount() > 1)
        {
            mChildView = getChildAt(1);
            LayoutParams chlParams = (LayoutParams) mChildView.getLayoutParams();

            chlParams.addRule(RelativeLayout.ALIGN_LEFT, mImgView.getId());
            chlParams.addRule(RelativeLayout.ALIGN_TOP, mImgView.getId());
            chlParams.addRule(RelativeLayout.ALIGN_RIGHT, mImgView.getId());

            chlParams.addRule(RelativeLayout.ALIGN_BOTTOM, mImgView.getId());
            mChildView.setLayoutParams(chlParams);
        }
    }

    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        
        BitmapDrawable bkg = (BitmapDrawable)mImgView.getBackground();
        if (bkg != null)
        {
            Bitmap bmp = bkg.getBitmap();
            // This is the height at full width. For example, a 400x300 bitmap in a 1000-wide
            // layout gives 750, used if the layout is at least 750 tall.
            int hgt = (getWidth() * bmp.getHeight()) / bmp.getWidth();
            if (getHeight() >= hgt)
            {
                LayoutParams imgParams = (LayoutParams) mImgView.getLayoutParams(); 
                // Params are only reset when they differ, because setLayoutParams requests another
                // layout and would repeat this pass endlessly.
                if(imgParams.width != LayoutParams.MATCH_PARENT || imgParams.height != hgt) {
                    imgParams.width  = LayoutParams.MATCH_PARENT;
                    imgParams.height = hgt;
                    mImgView.setLayoutParams(imgParams);
                }
            }
            else
            {
                // Fit to the height instead: the same bitmap in a 1000x600 layout gets width
                // 600*400/300 = 800.
                int wdt = (getHeight() * bmp.getWidth()) / bmp.getHeight();
                LayoutParams imgParams = (LayoutParams) mImgView.getLayoutParams();
                if(imgParams.width != wdt || imgParams.height != LayoutParams.MATCH_PARENT) {
                    imgParams.width  = wdt;
                    imgParams.height = LayoutParams.MATCH_PARENT;
                    mImgView.setLayoutParams(imgParams);
                }
            }
        }
    }

    public Bitmap getBitmapBackground() {
        return mBmpBack;
    }
    
    public void setBitmapBackground(Bitmap bmp)
    {
        mBmpBack = bmp;

        if (bmp == null) {
            mImgView.setBackground(null);
        } else {
            mImgView.setBackground(new BitmapDrawable(getResources(), mBmpBack));
        }
    }
    
    public void setBitmapBackground(String filePath)
    {
        Bitmap bmp = CmBitmap.loadBitmap(filePath);
        setBitmapBackground(bmp);
    }
}
