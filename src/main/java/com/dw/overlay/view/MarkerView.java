/*
 * Draws one bitmap with a paint alpha and an optional rotation about the bitmap centre, in the
 * view's own coordinates. The angle is kept only while rotation mode is on.
 */
package com.dw.overlay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MarkerView extends View{

    private Bitmap imageBitmap = null;
    private Matrix matrix = null;
    private Paint paint = null;
    private int alpha = 255;
    private boolean isRotate = false;
    private float angle = 0;
    private int offsetX = -1;
    private int offsetY = -1;

    public MarkerView(Context context) {
        super(context);
        init();
    }

    public MarkerView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public MarkerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        matrix = new Matrix();
        paint = new Paint();
    }

    public void setImageBitmap(Bitmap bitmap){
        this.imageBitmap = bitmap;
    }

    /**
     * Takes 0 to 255 for Paint.setAlpha. It does not invalidate, so the value shows at the next
     * redraw.
     */
    public void setAlpha(int alpha){
        this.alpha = alpha;
    }

    public void setRotationMode(boolean rotate){
        isRotate = rotate;
    }

    public boolean getRotationMode(){
        return isRotate;
    }

    /**
     * Turning rotation mode on does not restore an angle that was dropped while it was off.
     */
    public void setAngle(float a){
        if(isRotate){
            this.angle = a;
        }else{
            this.angle = 0.0f;
        }
    }

    public void setOffset(int x, int y){
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * imageBitmap must be set before the first draw, because its size gives the pivot.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setAlpha(this.alpha);
        matrix.setRotate(this.angle, imageBitmap.getWidth() / 2, imageBitmap.getHeight() / 2);

        canvas.drawBitmap(imageBitmap, matrix, paint);
    }
}
