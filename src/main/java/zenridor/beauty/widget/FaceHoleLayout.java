/*
 * Dims the area around a chosen child view and cuts an oval hole over it, optionally tinting the
 * left and right halves with two colours. Nothing is built until setHoleAreaView supplies the hole
 * view and inserts a full-size CircleCropView at child index 0, behind the existing children. The
 * overlay's first draw only posts MSG_INIT_VIEW, and onHandleMessage waits for a non-zero width
 * before invalidating it. Later draws place the hole at getChildRect, which is the hole view's
 * bounds mapped into this layout.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

/**
 * 얼굴을 선택하여 원형으로 자를수 있는 레이아웃
 */

public class FaceHoleLayout extends RelativeLayout{

    public static final String TAG = FaceHoleLayout.class.getSimpleName();

    public static final int MSG_INIT_VIEW = 101;

    private View selectView;
    private CircleCropView cropView = null;
    /**
     * Turned on only by setDTColor; refresh changes the colours without enabling it.
     */
    private boolean colorSelectMode = false;
    private int clrLeftColor, clrRightColor;

    private WeakMsgHandler mMsgHandler = null;

    public FaceHoleLayout(final Context context) {
        this(context, null);
    }

    public FaceHoleLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceHoleLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before refresh and before the overlay draws, since cropView and selectView stay
     * null until then. The view must be a descendant of this layout for getChildRect to map its
     * bounds. Index 0 puts the overlay under the other children, and each call adds another
     * overlay.
     */
    public void setHoleAreaView(View view) {
        selectView = view;
        RelativeLayout.LayoutParams areaCropViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        cropView = new CircleCropView(getContext());
        cropView.setLayoutParams(areaCropViewParams);
        addView(cropView, 0);

        RelativeLayout.LayoutParams selectAreaLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        this.setLayoutParams(selectAreaLayoutParams);
    }

    public void setDTColor(int color1, int color2) {
        clrLeftColor = color1;
        clrRightColor = color2;
        colorSelectMode = true;
    }

    /**
     * Updates both colours and repaints; cropView must already exist, so setHoleAreaView has to
     * come first.
     */
    public void refresh(int color1, int color2) {
        clrLeftColor = color1;
        clrRightColor = color2;
        cropView.invalidate();
    }

    public class CircleCropView extends View  {

        public CircleCropView(Context context) {
            this(context, null);
        }

        public CircleCropView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public CircleCropView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            super.onDraw(canvas);
            if (mMsgHandler == null) {
                mMsgHandler = new WeakMsgHandler(getContext());
                mMsgHandler.sendEmptyMessage(MSG_INIT_VIEW);
                return;
            }

            // The dim layer, optional halves and hole are composed in a separate bitmap, so the
            // CLEAR oval erases only that layer and the hole is fully transparent.
            Bitmap bm = Bitmap.createBitmap(getViewWidth(), getViewHeight(), Bitmap.Config.ARGB_8888);
            Canvas cvs = new Canvas(bm);
            cvs.drawColor(Color.parseColor("#80000000"));
            Rect selectRect = getChildRect();
            Paint painter = new Paint();
            painter.setStyle(Paint.Style.FILL);
            painter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            // The halves are drawn over the dim tint with normal blending, and the oval is then
            // cleared through them, so the colours show only around the hole. Example: a 1080-wide
            // view splits at x = 540.
            if ( colorSelectMode ) {
                Rect gradientLeft = new Rect(0,0, getViewWidth()/2, getViewHeight());
                Rect gradientRight = new Rect(getViewWidth()/2,0, getViewWidth(), getViewHeight());

                Paint painterLeft = new Paint();
                Paint painterRight = new Paint();
                painterLeft.setStyle(Paint.Style.FILL);
                painterLeft.setColor(clrLeftColor);
                cvs.drawRect(gradientLeft, painterLeft);

                painterRight.setStyle(Paint.Style.FILL);
                painterRight.setColor(clrRightColor);
                cvs.drawRect(gradientRight, painterRight);
            }

            // The oval is inscribed in the hole view's rectangle, so a square view yields a
            // circle.
            cvs.drawOval(new RectF(selectRect), painter);
            canvas.drawBitmap(bm, 0, 0, null);
        }
    }


    private int getViewHeight() {
        return getHeight();
    }

    private int getViewWidth() {
        return getWidth();
    }

    private void setSelectViewRect(int left, int top, int right, int bottom) {
        final ViewGroup.MarginLayoutParams p =
                (ViewGroup.MarginLayoutParams) selectView.getLayoutParams();
        p.leftMargin = left;
        p.topMargin = top;
        p.width = right - left;
        p.height = bottom - top;
        selectView.setLayoutParams(p);
        cropView.invalidate();
    }

    /**
     * Maps the hole view's drawing rectangle, which starts at its scroll offset, into this
     * layout's coordinates through every parent in between.
     */
    public Rect getChildRect() {
        Rect result = new Rect();
        selectView.getDrawingRect(result);
        this.offsetDescendantRectToMyCoords(selectView, result);
        return result;
    }

    /**
     * Unlike getChildRect, these bounds are relative to the hole view's direct parent.
     */
    public Rect getSelectRect() {
        Rect result = new Rect();
        result.left = selectView.getLeft();
        result.top = selectView.getTop();
        result.right = selectView.getRight();
        result.bottom = selectView.getBottom();
        return result;
    }

    //------------------------------------------------------------------------------
    // Handler
    //------------------------------------------------------------------------------
    public class WeakMsgHandler extends Handler {

        /**
         * Held weakly so pending delayed messages do not keep the Context alive; messages are
         * dropped once it is gone.
         */
        private final WeakReference<Context> mMsgContext;

        public WeakMsgHandler(Context context) {
            mMsgContext = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            final Context fContext = mMsgContext.get();
            if (fContext == null) {
                return;
            }
            onHandleMessage(msg);
        }
    }

    /**
     * Once the layout has a width, the overlay is repainted; because the handler now exists, that
     * draw paints the hole. Until then the check repeats every 100 ms.
     */
    public void onHandleMessage(Message msg) {
        if ( msg.what == MSG_INIT_VIEW ) {
            if ( this.getWidth() > 0) {
                cropView.invalidate();
            } else {
                mMsgHandler.sendEmptyMessageDelayed(MSG_INIT_VIEW, 100);
            }
            return;
        }
    }
}
