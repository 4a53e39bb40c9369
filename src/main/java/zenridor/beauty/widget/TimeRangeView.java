/*
 * Shows a tag's time span as a bar whose left margin is the start and whose width is the duration,
 * both converted between seconds and pixels by MediaTime. A press near the left edge resizes from
 * the left. A press near the right edge resizes from the right, but only for TEXT and PLACE tags.
 * A long press moves the whole bar. On release, the margin and width are converted back to seconds
 * for the drag listener. setTagView must run before touches, and the parent must be a
 * RelativeLayout, since the layout params are cast to RelativeLayout's.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zenridor.beauty.R;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.player.MediaTime;
import zenridor.beauty.type.TagType;

public class TimeRangeView extends RelativeLayout {
	
	
	/* 멤버변수 */
    
	private GestureDetector mLongGestureDetector;

    /**
     * none ignores moves; a press near an edge selects a resize mode, and only a long press
     * selects move.
     */
    protected enum TOUCH_MODE {none, left_resize, right_resize, move}

    public interface OnTimeListener {
        void onChanged(int startSecond, int timeSecond);
    }


	/* HANDE-SIZE */
	private int handleSize;


	/* View-Component */
	private OnTimeListener mDragListener = null;
	private TextView mTvTime;


    /* Variable-Table */
	private int startWidth;
	private int startMarginX;
	private float startRawX;
	private int minWidth;
	private int maxWidth;    // Max-Effective-View-Width (Not Screen-Width)
	private int parentWidth;
	private TOUCH_MODE touchMode = TOUCH_MODE.none;
	private ICmTagView mCurrTagView = null; // 현재 선택된 TagView 보관
	
	
	
	//-------------------------------------------------------------------------
	// 생성자/설정
	
	public TimeRangeView(Context context) {
		super(context);
	}
	public TimeRangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TimeRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

    @Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each edge's grab zone is 20 dp wide, stored in pixels.
		this.handleSize = DevUtils.dpToPx(getContext(), 20);
		this.mTvTime = (TextView) findViewById(R.id.tv_tag_time);
		this.mLongGestureDetector = new GestureDetector(getContext(), mSimpleGestureListener);
	}


    //-------------------------------------------------------------------------
    // Method for event.

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The detector sees every event first, so a long press can switch the mode to move
        // mid-gesture; its onDown returns true so it keeps tracking.
        mLongGestureDetector.onTouchEvent(event);

        switch (event.getAction()&MotionEvent.ACTION_MASK ) {

        case MotionEvent.ACTION_DOWN:
        	 setStartPosition(event);
        	 break;
        	
        case MotionEvent.ACTION_MOVE:

	        if (touchMode == TOUCH_MODE.left_resize) {
	        	optimizeLeftSize((int)(event.getRawX() - startRawX));
	        	
	        } else if (touchMode == TOUCH_MODE.right_resize) {
	        	optimizeRightSize((int)(event.getRawX() - startRawX));
	        	
	        } else if (touchMode == TOUCH_MODE.move) {
	        	optimizePosition((int)(event.getRawX() - startRawX));
	        }                       
            break;

        case MotionEvent.ACTION_UP:
        	touchMode = TOUCH_MODE.none;

        	// 시간설정 핸들러에  알려준다.
			if (mDragListener != null) {
			
				LayoutParams params = (LayoutParams) getLayoutParams();
				
				// Converts the bar's final margin and width back to seconds; the time label is
				// refreshed only when a listener is set.
				final int startSecond = (int) MediaTime.pointToSecond(params.leftMargin);
				final int durationSecond = (int) MediaTime.pointToSecond(params.width);
				
				mDragListener.onChanged(startSecond, durationSecond);
				mTvTime.setText(MediaTime.makeTimeString(durationSecond));
			}
        	break;
        	
        default:
        		break;
        }
        
        // Consumes every event so that later MOVE and UP events keep arriving here.
        return true;
    }

	/**
	 * 터치 시작 위치를 저장하고, 터치 위치(getX())에 따라
	 * 좌/우 길이조절 모드를 결정한다.
	 * 
	 * @param event
	 */
	private void setStartPosition(MotionEvent event) {
		
		// Raw screen X is used because the view itself moves while dragging, which would shift
		// coordinates measured with getX.
		startRawX = event.getRawX();
		startWidth = getWidth();
		LayoutParams params = (LayoutParams) getLayoutParams();
		startMarginX = params.leftMargin; // not getX() code !
		parentWidth = ((View) getParent()).getWidth();
		// The bar cannot shrink below 10 seconds.
		minWidth = MediaTime.secondToPoint(10);
		
		// Example: with a 300 px bar and a 60 px handle, X up to 60 resizes from the left and X
		// above 240 resizes from the right.
		if(event.getX() <= handleSize) {
			touchMode = TOUCH_MODE.left_resize;
		}
		else if (event.getX() > startWidth - handleSize) {
			// Relies on setTagView having stored a tag; for other tag types touchMode keeps its
			// value, which UP resets to none.
			if (mCurrTagView.getTagType() == TagType.TEXT 
					|| mCurrTagView.getTagType() == TagType.PLACE) {
				touchMode = TOUCH_MODE.right_resize;
				// The right edge can reach the parent's right side less 10 px.
				maxWidth = parentWidth - this.getLeft() - 10; // 10 적당한여백..
			}
		}
		else {
			touchMode = TOUCH_MODE.none;
		}
	}

	/**
	 * Optimize View's LEFT margin and width with actDelta.
	 * 
	 * 좌측 여백은 0 이상, 폭은 minWidth 이상으로 제한.
	 * 
	 * @param actDelta 터치 시작점부터의 X 이동량
	 */
	private void optimizeLeftSize(int actDelta) {
		
		int minMargin, width;
        
		LayoutParams params = (LayoutParams) getLayoutParams();
        
		// Example, ignoring toTimePoint: margin 100, width 200 and a delta of -30 give margin 70
		// and width 230, keeping the right edge at 300.
		minMargin = MediaTime.toTimePoint(startMarginX + actDelta);
		
		if (minMargin <= 0) {
			minMargin = 0;
		}
		
		width = startMarginX - minMargin + startWidth;
		if (width < minWidth) {
			 // Keeps the right edge fixed at minimum width: with minWidth 100, margin 100 and
			 // width 150, a delta of +80 gives margin 150 and width 100.
			 minMargin = startMarginX - ( minWidth - startWidth);
			 width = minWidth;
		}
		
		params.leftMargin = minMargin;
		params.width = width;
		setLayoutParams(params);
	}
	
	private void optimizeRightSize(int actDelta) {
		
		int width;
		LayoutParams params;
		
        width = startWidth + actDelta;
        
        if (width > maxWidth) {
            width = maxWidth;
        }
        
        // Checked after the maximum, so minWidth wins when maxWidth is smaller.
        if (width <= minWidth) {
            width = minWidth;
        }
		
        params = (LayoutParams) getLayoutParams();
        params.width = width;
        setLayoutParams(params);
	}
	
	/**
	 * Optimize left margin with actual delta-x
	 * for moving position.
	 * 
	 * 좌측 여백은 0 ~ (부모폭 - 자신폭) 범위로 제한.
	 * @param actDelta
	 */
	private void optimizePosition(int actDelta) {
		
		int left;
        LayoutParams params = (LayoutParams) getLayoutParams();
        
        left = startMarginX + actDelta;
        // Example: parent 1000, width 300, margin 600 and delta 200 give 800, which is clamped to
        // 700.
        int maxLeft = parentWidth - params.width;
        
        if (left > maxLeft) {
        	left = maxLeft;
        }
        
       // Zero is applied last, so a bar wider than its parent sits at margin 0.
       if (left <= 0) {
            left = 0;
        }
      	
		params.leftMargin = MediaTime.toTimePoint(left);
        setLayoutParams(params);
	}

    /**
     * Stores the tag so that a later press can check its type before resizing from the right;
     * mTvTime must already have been found by onFinishInflate.
     */
    public void setTagView(ICmTagView tagInfo) {
	LayoutParams params;
	
    	final ImageView ivPlaceIcon = (ImageView) findViewById(R.id.iv_place_icon);
    	TextView mTvText = (TextView) findViewById(R.id.tv_tag_text);
    	
    	mTvText.setText(tagInfo.getText());    	
    	mTvTime.setText(MediaTime.makeTimeString(
			tagInfo.getTimeInterval()));
    	
    	params = (LayoutParams) getLayoutParams();
		
    	params.leftMargin = MediaTime.secondToPoint(tagInfo.getStartTimestamp());
    	params.width = MediaTime.secondToPoint(tagInfo.getTimeInterval());
    	setLayoutParams(params);
    	
    	// 현재 tagType에 따른 아이콘 가시처리
    	ivPlaceIcon.setVisibility(tagInfo.getTagType() == TagType.PLACE ? View.VISIBLE : View.GONE);
    	
    	// TagView 보관
    	mCurrTagView = tagInfo;
    }


    public void setTimeInterval(int timeInterval) {
	final LayoutParams params = (LayoutParams) getLayoutParams();
	// Only the width changes; the time label keeps its text.
	params.width = MediaTime.secondToPoint(timeInterval);
	setLayoutParams(params);
    }

    public void setStartTimestamp(int timeStamp) {
	final LayoutParams params = (LayoutParams) getLayoutParams();
	params.leftMargin = MediaTime.secondToPoint(timeStamp);
	setLayoutParams(params);
    }


	/** 사용자 TOUCH 드래깅 변경 리스너 설정 */
	public void setOnDragListener(OnTimeListener listener) {
		mDragListener = listener;
	}
	
   private GestureDetector.SimpleOnGestureListener mSimpleGestureListener = new GestureDetector.SimpleOnGestureListener() {
				
		@Override
		public void onLongPress(MotionEvent e) {
			// Resets only the start X to the long-press point, so moves are measured from there
			// while startMarginX keeps the margin saved on DOWN.
			touchMode = TOUCH_MODE.move;
			startRawX = e.getRawX();
			super.onLongPress(e);
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
		
		// on Click event.
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false; // false: click 이벤트 미처리.
		}
	};
	
}
