/*
 * Lets the user move or resize a box view inside its parent by touch. On ACTION_DOWN,
 * setStartPosition records the finger's raw position, the box bounds, the drag limits and the
 * minimum size, and decides whether the touch grabbed a corner or the whole box. Each ACTION_MOVE
 * then works from that record: a drag goes through optimizePosition, which clamps and re-lays the
 * box, and a corner goes through resizePosition, which sets new margins and size or drops the
 * step. The crop type set by setCropType decides how a corner move maps to a height change, and
 * also the minimum size.
 */
package zenridor.beauty.listener;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import zenridor.beauty.common.DevUtils;
import zenridor.beauty.type.CropType;

public class TrackerTouchListener implements View.OnTouchListener {

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN. Move deltas are taken against these, so
     * the deltas do not change as the box moves under the finger.
     */
    private float startX;
    private float startY;
    private View dgmParent;
    private View dgmView;
    /**
     * Box bounds recorded at ACTION_DOWN. Every move is computed from these values, not from the
     * box's current bounds.
     */
    private int viewPosX;
    private int viewPosY;
    private int viewWidth;
    private int viewHeight;
    private CropType cropType = CropType.CROP_FREE;
    /**
     * Set on each ACTION_DOWN and reset to eNone on ACTION_UP. Until the first ACTION_DOWN it is
     * null.
     */
    private TOUCH_EDGE touchEdge;
    private Context mContext;
    /**
     * A resize is applied only if the new width and height are both strictly greater than these
     * values.
     */
    private int minWidth;
    private int minHeight;
    /**
     * Clamp range for a drag, so the whole box stays inside the parent.
     */
    private int maxXpos;
    private int maxYpos;
    private int minXpos;
    private int minYPos;
    private int viewRight;
    private int viewBottom;

    public interface OnTrackerListener{
        void onDragSingleTap();
        void onDragMoving();
    }
    private OnTrackerListener mListener = null;

    /**
     * eDrag means the touch landed outside all four corner squares. eNone means no gesture is in
     * progress.
     */
    protected enum TOUCH_EDGE {
        eNone, eDrag, eTopLeft, eTopRight, eBottomLeft, eBottomRight
    }

    public TrackerTouchListener(Context ctx, View parent, View view) {
        this.mContext = ctx;
        this.dgmParent = parent;
        this.dgmView = view;
    }

    public void setOnTrackerListener(OnTrackerListener listener){
        this.mListener = listener;
    }

    private void calcMinSize(){

        // The minimum height follows the crop ratio. For example, with minWidth 300, CROP_3_4
        // gives 300*4/3 = 400 and CROP_4_3 gives 300*3/4 = 225. Integer division rounds down, so
        // 301 with CROP_3_4 gives 401.
        this.minWidth = DevUtils.dpToPx(mContext, 100);
        if(cropType == CropType.CROP_1_1){
            this.minHeight = this.minWidth;
        }
        else if(cropType == CropType.CROP_3_4){
            this.minHeight = this.minWidth * 4/3;
        }
        else if(cropType == CropType.CROP_4_3){
            this.minHeight = this.minWidth * 3/4;
        }
        else{
            this.minHeight = this.minWidth;
        }
    }

    private TOUCH_EDGE getTouchEdge(int x, int y){

        // Tests four edgeSize squares in the corners of the recorded box size, using touch
        // coordinates local to the touched view. Top-left is tested first, so where squares
        // overlap on a small box the earliest match wins. Rect.contains excludes the right and
        // bottom edges: with viewWidth 300 and edgeSize 60, top-right covers x from 240 up to but
        // not including 300.
        Rect rc = new Rect();
        int edgeSize = DevUtils.dpToPx(mContext, 20);

        //top-left
        rc.left = 0;
        rc.right = rc.left+edgeSize;
        rc.top = 0;
        rc.bottom = rc.top + edgeSize;
        if(rc.contains(x, y) == true){
            return  TOUCH_EDGE.eTopLeft;
        }
        //top-right
        rc.left = viewWidth - edgeSize;
        rc.right = rc.left+edgeSize;
        rc.top = 0;
        rc.bottom = rc.top + edgeSize;
        if(rc.contains(x, y) == true){
            return TOUCH_EDGE.eTopRight;
        }
        //bottom-left
        rc.left = 0;
        rc.right = rc.left+edgeSize;
        rc.top = viewHeight - edgeSize;
        rc.bottom = rc.top + edgeSize;
        if(rc.contains(x, y) == true){
            return TOUCH_EDGE.eBottomLeft;
        }

        //bottom-right
        rc.left = viewWidth - edgeSize;
        rc.right = rc.left + edgeSize;
        rc.top = viewHeight - edgeSize;
        rc.bottom = rc.top + edgeSize;
        if(rc.contains(x, y) == true){
            return TOUCH_EDGE.eBottomRight;
        }


        return TOUCH_EDGE.eDrag;
    }

    private void optimizePosition(int x, int y){

        // The upper bound is applied first and the lower bound second. If the parent is smaller
        // than the box, maxXpos is negative and x ends at 0.
        if(x > maxXpos){
            x = maxXpos;
        }
        if(y > maxYpos){
            y = maxYpos;
        }

        if(x <= minXpos){
            x = minXpos;
        }
        if(y <= minYPos){
            y = minYPos;
        }

        int right = x+viewWidth;
        int bottom = y+viewHeight;

        // layout moves the box at once. The margins below keep that position when the parent next
        // lays out its children.
        this.dgmView.layout(x, y, right, bottom);

        // Throws if the box's layout params are not MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)this.dgmView.getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        this.dgmView.setLayoutParams(params);
    }

    /**
     * Rejects the whole step when the box would leave its parent, or the size is at or below the
     * minimum. Because deltas come from the ACTION_DOWN snapshot, a rejected step loses nothing.
     * The box's layout params must be MarginLayoutParams or the cast throws.
     */
    private void resizePosition(int left, int top, int right, int bottom){

        if(left < 0){
            return;
        }
        if(top < 0){
            return;
        }
        if(right > this.dgmParent.getWidth()){
            return;
        }
        if(bottom > this.dgmParent.getHeight()){
            return;
        }
        int width = right - left;
        int height = bottom - top;

        if(minWidth >= width){
            return;
        }

        if(minHeight >= height){
            return;
        }

        // The box is not laid out here. Its new bounds take effect only when the parent next lays
        // it out.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)this.dgmView.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.width = width;
        params.height = height;

        if(minWidth > width){
            params.width = minWidth;
        }
        if(minHeight > height){
            params.height = minHeight;
        }


        this.dgmView.setLayoutParams(params);

    }

    private void setStartPosition(MotionEvent evt){

        startX = evt.getRawX();
        startY = evt.getRawY();
        // The drag limits and the corner test both rely on the bounds captured here, which hold
        // until the next ACTION_DOWN.
        viewPosX = this.dgmView.getLeft();
        viewPosY = this.dgmView.getTop();
        viewRight = this.dgmView.getRight();
        viewBottom = this.dgmView.getBottom();
        viewWidth = this.dgmView.getWidth();
        viewHeight = this.dgmView.getHeight();

        // With a parent 1080 wide and a box 300 wide, drags are clamped to x from 0 to 780.
        maxXpos = this.dgmParent.getWidth() - this.dgmView.getWidth();
        maxYpos = this.dgmParent.getHeight() - this.dgmView.getHeight();
        minXpos = 0;
        minYPos = 0;

        // Recomputed on every ACTION_DOWN, so a crop type set in the middle of a gesture still
        // gets a fresh minimum on the next touch.
        calcMinSize();

        touchEdge = getTouchEdge((int)evt.getX(), (int)evt.getY());
    }

    @Override
    public boolean onTouch(View v, MotionEvent evt) {

        // Masking removes the pointer index, so ACTION_DOWN, ACTION_MOVE and ACTION_UP match
        // whichever finger is reported.
        final int action = evt.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                setStartPosition(evt);
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                if(touchEdge == TOUCH_EDGE.eDrag){
                    // The new position is the recorded position plus the total finger travel. For
                    // example, a box at (100, 200) dragged by (+50, -20) goes to (150, 180) before
                    // clamping.
                    int x = (int)(evt.getRawX() - startX);
                    int y = (int)(evt.getRawY() - startY);

                    optimizePosition(viewPosX+x, viewPosY+y);
                    if(mListener != null){
                        mListener.onDragMoving();
                    }
                }
                else{
                    // In the three fixed-ratio modes, only deltaX is used and the vertical change
                    // is derived from it. In free mode, deltaX and deltaY are used independently.
                    int deltaX = (int)(evt.getRawX() - startX);
                    int deltaY = (int)(evt.getRawY() - startY);

                    if(touchEdge == TOUCH_EDGE.eTopLeft){

                        if(cropType == CropType.CROP_1_1){
                            resizePosition(viewPosX+deltaX, viewPosY+deltaX, viewRight, viewBottom);
                        }
                        else if(cropType == CropType.CROP_3_4){
                            // The corner opposite the touch stays fixed. With CROP_3_4 and deltaX
                            // = -30, the left edge moves 30 left and the top moves 40 up, so the
                            // box grows 30 wide and 40 tall.
                            resizePosition(viewPosX+deltaX, viewPosY+deltaX*4/3, viewRight, viewBottom);
                        }
                        else if(cropType == CropType.CROP_4_3){
                            resizePosition(viewPosX+deltaX, viewPosY+deltaX*3/4, viewRight, viewBottom);
                        }
                        else{
                            resizePosition(viewPosX+deltaX, viewPosY+deltaY, viewRight, viewBottom);
                        }
                    }
                    else if(touchEdge == TOUCH_EDGE.eTopRight){

                        if(cropType == CropType.CROP_1_1){
                            // Moving right widens the box, so the top must rise by the same
                            // amount. With CROP_1_1 and deltaX = +30, the right edge gains 30 and
                            // the top drops to viewPosY-30.
                            resizePosition(viewPosX, viewPosY+(-deltaX), viewPosX+viewWidth+deltaX, viewBottom);
                        }
                        else if(cropType == CropType.CROP_3_4){
                            resizePosition(viewPosX, viewPosY+(-deltaX*4/3), viewPosX+viewWidth+deltaX, viewBottom);
                        }
                        else if(cropType == CropType.CROP_4_3){
                            resizePosition(viewPosX, viewPosY+(-deltaX*3/4), viewPosX+viewWidth+deltaX, viewBottom);
                        }
                        else{
                            resizePosition(viewPosX, viewPosY+deltaY, viewPosX+viewWidth+deltaX, viewBottom);
                        }
                    }
                    else if(touchEdge == TOUCH_EDGE.eBottomLeft){

                        if(cropType == CropType.CROP_1_1){
                            // Moving the left edge left (negative deltaX) lowers the bottom by
                            // -deltaX. For example, deltaX = -30 moves the bottom 30 down.
                            resizePosition(viewPosX+deltaX, viewPosY, viewRight, viewPosY+viewHeight+(-deltaX));
                        }
                        else if(cropType == CropType.CROP_3_4){
                            resizePosition(viewPosX+deltaX, viewPosY, viewRight, viewPosY+viewHeight+(-deltaX*4/3));
                        }
                        else if(cropType == CropType.CROP_4_3){
                            resizePosition(viewPosX+deltaX, viewPosY, viewRight, viewPosY+viewHeight+(-deltaX*3/4));
                        }
                        else{
                            resizePosition(viewPosX+deltaX, viewPosY, viewRight, viewPosY+viewHeight+deltaY);
                        }
                    }
                    else if(touchEdge == TOUCH_EDGE.eBottomRight){

                        if(cropType == CropType.CROP_1_1){
                            resizePosition(viewPosX, viewPosY, viewPosX+viewWidth+deltaX, viewPosY+viewHeight+deltaX);
                        }
                        else if(cropType == CropType.CROP_3_4){
                            resizePosition(viewPosX, viewPosY, viewPosX+viewWidth+deltaX, viewPosY+viewHeight+deltaX*4/3);
                        }
                        else if(cropType == CropType.CROP_4_3){
                            resizePosition(viewPosX, viewPosY, viewPosX+viewWidth+deltaX, viewPosY+viewHeight+deltaX*3/4);
                        }
                        else{
                            resizePosition(viewPosX, viewPosY, viewPosX+viewWidth+deltaX, viewPosY+viewHeight+deltaY);
                        }
                    }

                    if(mListener != null) {
                        mListener.onDragMoving();
                    }

                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                touchEdge = TOUCH_EDGE.eNone;
                break;
            }

        } // end switch


        // Consuming every event keeps later ACTION_MOVE and ACTION_UP events coming to this
        // listener after ACTION_DOWN.
        return true;
    }

    public void setCropType(CropType type){
        // The minimum size is refreshed at once, so the next resize check uses the new ratio.
        this.cropType = type;
        this.calcMinSize();
    }
}
