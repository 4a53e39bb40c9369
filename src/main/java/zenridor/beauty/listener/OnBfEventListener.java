package zenridor.beauty.listener;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.widget.ICmTagView;

/**
 * Events of the tag layouts and tag views (tagView is null when the layout itself was touched).
 */
public interface OnBfEventListener {
    void onSingleTap(ICmTagView tagView, View view);

    void onDoubleTap(ICmTagView tagView, MotionEvent event);

    void onLongClick(ICmTagView tagView, Point point);

    void onLinkClick(View view, BfUserInfoVO userInfo);
}
