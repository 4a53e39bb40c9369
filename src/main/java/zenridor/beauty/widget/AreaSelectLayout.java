/*
 * Shows a selection box over a dimmed overlay and reports the box's bounds. The constructor adds
 * an inflated box view and then a full-size AreaCropView. It also hands the box's touches to a
 * TrackerTouchListener, whose onDragMoving callback repaints the overlay. The overlay's first
 * onDraw paints nothing: it creates the handler and posts MSG_INIT_VIEW, and onHandleMessage polls
 * every 100 ms until the layout has a width, then sizes the box with newSelectAreaView. Later
 * draws dim everything outside getSelectRect and add a thirds grid, and newSelectAreaView can be
 * called again to switch crop type.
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
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import zenridor.beauty.R;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.listener.TrackerTouchListener;
import zenridor.beauty.type.CropType;

public class AreaSelectLayout extends RelativeLayout implements TrackerTouchListener.OnTrackerListener {

    public static final String TAG = AreaSelectLayout.class.getSimpleName();

    /**
     * Message id for the deferred first sizing of the box; it is sent from the first overlay draw
     * and re-sent every 100 ms while the layout still has no width.
     */
    private static final int MSG_INIT_VIEW = 101;

    private View selectView;
    private TrackerTouchListener trkListener;
    private AreaCropView cropView = null;

    /**
     * Stays null until the overlay's first onDraw; once it is set, onDraw treats the layout as
     * initialised and paints the overlay.
     */
    private WeakMsgHandler mMsgHandler = null;

    public AreaSelectLayout(final Context context) {
        this(context, null);
    }

    public AreaSelectLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaSelectLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }

    /**
     * Child order matters: selectView is added first and cropView second, so the dim layer and
     * grid are drawn on top of the box view. The touch listener is attached to the box itself, so
     * only touches that land on the box reach the tracker.
     */
    private void createView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        selectView = View.inflate(getContext(), R.layout.bf_photo_select_area, null);
        selectView.setLayoutParams(layoutParams);
        addView(selectView);

        RelativeLayout.LayoutParams areaCropViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        cropView = new AreaCropView(getContext());
        cropView.setLayoutParams(areaCropViewParams);
        addView(cropView);

        RelativeLayout.LayoutParams selectAreaLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        this.setLayoutParams(selectAreaLayoutParams);

        trkListener = new TrackerTouchListener(getContext(), this, selectView);
        trkListener.setOnTrackerListener(this);
        selectView.setOnTouchListener(trkListener);
    }

    /**
     * Fits a ratioWidth:ratioHeight box using integer maths, so results truncate. Example: layout
     * 1080x1920 at 4:3 gives 1920*4/3 = 2560 and 1080*3/4 = 810. Since 2560 > 1080, the width
     * becomes 810*4/3 = 1080, returning {1080, 810}. Ratio values must be non-zero.
     */
    private int [] getRatio(int areaLayoutWidth, int areaLayoutHeight, int ratioWidth, int ratioHeight) {
        int resultWidth, resultHeight;
        resultWidth = areaLayoutHeight * ratioWidth / ratioHeight;
        resultHeight = areaLayoutWidth * ratioHeight / ratioWidth;

        if(resultWidth > areaLayoutWidth){
            resultWidth =  (resultHeight * ratioWidth / ratioHeight);
        }
        else{
            resultHeight =  (resultWidth * ratioHeight / ratioWidth);
        }
        return new int[] {resultWidth, resultHeight};
    }

    /**
     * Full-size overlay that paints the dim layer with a cut-out for the box; on each draw it
     * reads the outer layout's size and the box's current position.
     */
    public class AreaCropView extends View  {

        Paint guideRectPaint = null;
        Paint guideLinePaint = null;

        public AreaCropView(Context context) {
            this(context, null);
        }

        public AreaCropView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public AreaCropView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        private void drawGuideLine(Canvas canvas, Rect rect) {
            canvas.drawRect(rect, getGuidePaintRect());

            // The division is done on ints before widening to float. A 1080-pixel-wide box gives
            // 360, so the vertical lines sit at left+360 and left+720, and any remainder is
            // dropped.
            float thirdWidth = rect.width() / 3;
            float thirdHeight = rect.height() / 3;

            canvas.drawLine(
                    rect.left,
                    rect.top + thirdHeight,
                    rect.right,
                    rect.top + thirdHeight,
                    getGuidePaintLine()
            );

            canvas.drawLine(
                    rect.left,
                    rect.top + thirdHeight*2f,
                    rect.right,
                    rect.top + thirdHeight*2f,
                    getGuidePaintLine()
            );

            canvas.drawLine(
                    rect.left +  thirdWidth,
                    rect.top,
                    rect.left +  thirdWidth,
                    rect.bottom,
                    getGuidePaintLine()
            );

            canvas.drawLine(
                    rect.left +  thirdWidth * 2f,
                    rect.top,
                    rect.left +  thirdWidth * 2f,
                    rect.bottom,
                    getGuidePaintLine()
            );
        }

        /**
         * Both paints are built lazily once per overlay and reused on every draw: lines are
         * half-transparent white, the border solid white, each 0.5 dp wide.
         */
        Paint getGuidePaintLine() {
            if ( guideLinePaint == null ) {
                guideLinePaint = new Paint();
                guideLinePaint.setStyle(Paint.Style.FILL);

                guideLinePaint.setStrokeWidth(DevUtils.dpToPx(getContext(), 0.5f));
                guideLinePaint.setColor(Color.argb(128, 255, 255, 255));
            }
            return guideLinePaint;
        }

        Paint getGuidePaintRect() {
            if ( guideRectPaint == null ) {
                guideRectPaint = new Paint();
                guideRectPaint.setStyle(Paint.Style.STROKE);

                guideRectPaint.setStrokeWidth(DevUtils.dpToPx(getContext(), 0.5f));
                guideRectPaint.setColor(Color.WHITE);
            }
            return guideRectPaint;
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            super.onDraw(canvas);
            // The first frame shows no overlay. Painting starts with the next draw, normally the
            // one triggered by newSelectAreaView from the polling handler.
            if (mMsgHandler == null) {
                mMsgHandler = new WeakMsgHandler(getContext());
                mMsgHandler.sendEmptyMessage(MSG_INIT_VIEW);
                return;
            }

            // The dim layer is composed in its own bitmap so that the CLEAR rectangle erases only
            // this layer. This leaves a fully clear window over the box while the rest stays
            // tinted. A new bitmap and paint are made on every draw, sized to the outer layout.
            Bitmap bm = Bitmap.createBitmap(getViewWidth(), getViewHeight(), Bitmap.Config.ARGB_8888);
            Canvas cvs = new Canvas(bm);
            cvs.drawColor(Color.parseColor("#55000000"));
            Rect selectRect = getSelectRect();
            Paint painter = new Paint();
            painter.setStyle(Paint.Style.FILL);
            painter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            cvs.drawRect(selectRect, painter);
            canvas.drawBitmap(bm, 0, 0, null);

            // The grid goes on the view canvas after the bitmap, so it stays visible inside the
            // cleared window.
            drawGuideLine(canvas, selectRect);
        }
    }

    /**
     * Both size helpers read the outer layout, not the overlay; the overlay is added with
     * MATCH_PARENT.
     */
    private int getViewHeight() {
        return getHeight();
    }

    private int getViewWidth() {
        return getWidth();
    }

    /**
     * Positions the box through its margins and size. The cast works because createView gave the
     * box RelativeLayout.LayoutParams, a MarginLayoutParams subtype. The new bounds take effect on
     * the next layout pass, and the overlay is invalidated so it redraws.
     */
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
     * Returns the box's bounds in this layout's coordinates as of the last layout pass. Right
     * after setSelectViewRect it can still hold the previous position until layout runs.
     */
    public Rect getSelectRect() {
        Rect result = new Rect();
        result.left = selectView.getLeft();
        result.top = selectView.getTop();
        result.right = selectView.getRight();
        result.bottom = selectView.getBottom();
        return result;
    }

    /**
     * Unlike getSelectRect, this gives the layout's own bounds in its parent's coordinates.
     */
    public Rect getViewRect() {
        Rect result = new Rect();
        result.left = this.getLeft();
        result.top = this.getTop();
        result.right = this.getRight();
        result.bottom = this.getBottom();
        return result;
    }

    /**
     * Sizes the box to the largest centred rectangle of the chosen ratio; any type other than the
     * three fixed ratios fills the whole layout. Example: a 1080x1920 layout with CROP_1_1 gets
     * {1080, 1080} from getRatio, so left stays 0 and top becomes (1920-1080)/2 = 420, giving a
     * box from 0,420 to 1080,1500. With zero width, the ratio cases produce a zero-sized box.
     */
    public void newSelectAreaView(CropType cropType) {
        int viewTop = 0, viewLeft, viewBottom, viewRight;
        int[] ratio = new int[2];

        viewRight = this.getWidth();
        viewBottom = this.getHeight();
        switch (cropType) {
            case CROP_1_1:
                ratio = getRatio(viewRight, viewBottom, 1, 1);
                break;
            case CROP_4_3:
                ratio = getRatio(viewRight, viewBottom, 4, 3);
                break;
            case CROP_3_4:
                ratio = getRatio(viewRight, viewBottom, 3, 4);
                break;
            default:
                ratio[0] = viewRight;  // width
                ratio[1] = viewBottom;  // height
                break;
        }

        trkListener.setCropType(cropType);

        int viewWidth = ratio[0];
        int viewHeight = ratio[1];
        int newBoxWidth, newBoxHeight;
        // The box takes the fitted ratio size.
        newBoxWidth = viewWidth;
        newBoxHeight = viewHeight;

        // center the box when it is smaller than the layout
        if (newBoxWidth >= viewRight) {
            viewLeft = 0;
        } else {
            viewLeft = (viewRight - newBoxWidth) / 2;
        }
        if (newBoxHeight < viewBottom) {
            viewTop = (viewBottom - newBoxHeight) / 2;
        }

        setSelectViewRect(viewLeft, viewTop, newBoxWidth + viewLeft, newBoxHeight + viewTop);
    }


    /**
     * Invoked through the TrackerTouchListener registered in createView; repainting the overlay
     * keeps the cut-out and grid following the box.
     */
    @Override
    public void onDragMoving() {
        if ( cropView != null )
            cropView.invalidate();
    }

    @Override
    public void onDragSingleTap() {
    }



    //------------------------------------------------------------------------------
    // Handler
    //------------------------------------------------------------------------------
    public class WeakMsgHandler extends Handler {

        /**
         * Held weakly so pending delayed messages do not keep the Context alive; once it has been
         * collected, incoming messages are dropped.
         */
        private final WeakReference<Context> mMsgContext;

        /**
         * Created on the UI thread inside onDraw, so the no-argument Handler binds to that
         * thread's looper and onHandleMessage runs there as well.
         */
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
     * Polls until the layout has a width, then sizes the box as CROP_FREE, which fills the whole
     * layout; a layout that never gets a width keeps re-posting every 100 ms.
     */
    public void onHandleMessage(Message msg) {
        if ( msg.what == MSG_INIT_VIEW ) {
            if ( this.getWidth() > 0) {
                newSelectAreaView(CropType.CROP_FREE);
            } else {
                mMsgHandler.sendEmptyMessageDelayed(MSG_INIT_VIEW, 100);
            }
        }
    }
}
