/*
 * Turns a horizontal scroll view into a time ruler whose inner strip is sized from the media
 * length and padded by half the screen width on each side. Touch and scroll callbacks drive three
 * flags. mIsTouching is set from the first MOVE, mIsScrolling once the position changes during
 * that touch, and mIsDragging from the start notice until the end notice. While dragging, each
 * scroll change reports a clamped offset. The end is reported at once on a release without
 * movement, or 200 ms after the last scroll change.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.melrorix.dfs.ec.common.util.Logger;

import zenridor.beauty.R;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.player.MediaTime;

/**
 * 편집화면용 타임라인 HorizontalScrollView
 */
public class ThumbHscrollLayout extends HorizontalScrollView {

    public interface OnHScrollLisener {
        void onScrollStart();   // 스크롤 시작됨 (드래깅만 해당)
        void onScrollDrag(int scrollPx);    // 스크롤 중 (or 드래깅중)
        void onScrollEnd(boolean isTouch);    // 스크롤 멈춤
    }


    /* 멤버변수 */

    private FrameLayout mHsFrameOut;
    private LinearLayout mHsFrameIn;

    private boolean mIsTouching = false;    // 사용자 터치 구분
    private boolean mIsScrolling = false;   // 스크롤 동작 구분
    private boolean mIsDragging = false;    // 사용자 드래깅(스크롤) 중인지 구분

    /**
     * Holds the one pending end check, or null; DOWN cancels it so that a finger stopping a fling
     * does not end the drag.
     */
    private Runnable mScrollingRunnable;
    private OnHScrollLisener mHscrollListener;


    //-------------------------------------------------------------------------
    // 생성자/설정

    public ThumbHscrollLayout(Context context) {
        this(context, null);
    }

    public ThumbHscrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ThumbHscrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScrollingRunnable = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHsFrameOut = (FrameLayout) findViewById(R.id.frame_hsview_out);
        mHsFrameIn = (LinearLayout) findViewById(R.id.frame_hsview_in);
    }

    /**
     * Must run after onFinishInflate has found both frames. Milliseconds are truncated to whole
     * seconds, so 2500 ms sizes the strip for 2 seconds.
     */
    public void setDuration(long durationMillis) {

        /*
         * 좌/우 스크롤 패딩(Side-Padding)
         * Padding-Width : 화면W/2
         */

        int durationSec = (int) (durationMillis / 1000);
        int outFrameWidth = DevUtils.getScreenWidth(getContext()) / 2;

        // Half the screen width on each side, e.g. 540 px on a 1080 px screen, lets both the
        // strip's start and its end be scrolled to the middle of a screen-wide view.
        mHsFrameOut.setPadding(outFrameWidth, 0, outFrameWidth, 0);
        ViewGroup.LayoutParams params = mHsFrameIn.getLayoutParams();
        params.width = MediaTime.secondToPoint(durationSec);
        mHsFrameIn.setLayoutParams(params);

        Logger.d(">>> params.width:=> " + params.width);
    }


    public void setPositionFromSecond(int playerTimer) {
        this.scrollTo(MediaTime.secondToPoint(playerTimer), 0);
    }


    /**
     * 스크롤 위치 변경 체크
     *
     * 자체 이벤트 발생은 이 메소드에서 처리
     */
    @Override
    protected void onScrollChanged(int lCurrX, int t, int lOldX, int oldT) {

        super.onScrollChanged(lCurrX, t, lOldX, oldT);

        int stopTime = 0;

        // Only drags report positions, so scrolls made by setPositionFromSecond outside a drag
        // stay silent.
        if (mIsDragging) {

            // With stopTime at zero, any movement after the finger lifts, such as a fling, pushes
            // the 200 ms end check back again.
            if (Math.abs(lOldX - lCurrX) > stopTime && !mIsTouching) scrollEndChecking();
            if (lCurrX < 0) lCurrX = 0;

            int onScrollX = mHsFrameIn.getWidth();
            // Caps the reported offset at the strip width: with a 600 px strip, an X of 650
            // reports 600.
            if (lCurrX <= onScrollX) {
                onScrollX = lCurrX;
            }

            onScrollDrag(onScrollX);
        }

        if (mIsTouching) {
            // Records that the touch actually moved the view, which UP uses to choose between an
            // immediate end and a delayed one.
            mIsScrolling = true;
        }
    }

    /**
     * 자식 뷰의 터치 이벤트를 가로채지 않음
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never takes events from children; only events that they leave unhandled reach
        // onTouchEvent.
        return false;
    }

    /**
     * 터치 이벤트 Dispatcher
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            // 1st touch down
            if (mScrollingRunnable != null) {
                removeCallbacks(mScrollingRunnable); // 스크롤 완료 체크 여부 중단 (사용자 물리액션: 스크롤링 중단)
                mScrollingRunnable = null;
            }

            mIsTouching = false;    // 실제 터치모드는 최소한 MOVE가 넘어오고 부터임
            mIsScrolling = false;
            break;

        case MotionEvent.ACTION_MOVE:
            // drag/slide(touch move)
            if (!mIsTouching) onScrollStart();
            mIsTouching = true;
            break;

        case MotionEvent.ACTION_UP:
            // 1st touch up
            if (mIsTouching) {
                mIsTouching = false;
                if(!mIsScrolling) {
                    onScrollEnd();  // terminal action.
                } else {
                    scrollEndChecking(); // 미리 종료체크
                }
            } else if (mIsDragging) {
                // A tap during a fling cancelled the pending check on DOWN, so the check is posted
                // again here.
                scrollEndChecking(); // DOWN에서 중단된 종료체크 재등록
            }
            break;
        }

        // Passing the event on keeps the built-in scrolling and flinging.
        return super.onTouchEvent(event);
    }

    /**
     * 스크롤완료 (사용자 Stop|Touch Up) 체크: 0.2초 Delay
     */
    private void scrollEndChecking() {

        // Removing the old callback first leaves at most one end check pending.
        if (mScrollingRunnable != null) {
            removeCallbacks(mScrollingRunnable);
            mScrollingRunnable = null;
        }

        // run onScrollEnd() with delayed-time.
        this.postDelayed(mScrollingRunnable = new Runnable() {
            @Override
            public void run() {
                onScrollEnd();
                mScrollingRunnable = null;
            }
        }, 200);
    }



    //-------------------------------------------------------------------------
    // Method for onScrollListener

    /** Listener 개별적용 */
    public void setOnHscrollListener(OnHScrollLisener listener) {
        mHscrollListener = listener;
    }

    private void onScrollStart() {
        mIsDragging = true;
        if (mHscrollListener != null) mHscrollListener.onScrollStart();
    }

    private void onScrollDrag(int nowScrollX) {
        if (mHscrollListener != null) mHscrollListener.onScrollDrag(nowScrollX);
    }

    /** 스크롤 변수 초기화 및 종료 알림 */
    private void onScrollEnd() {

        mIsScrolling = false;
        mIsDragging = false;
        // isTouch is passed as false in every call.
        if (mHscrollListener != null) mHscrollListener.onScrollEnd(false);
    }
}
