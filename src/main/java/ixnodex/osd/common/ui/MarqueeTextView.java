/*
 * A TextView that always reports itself focused and passes only focus gains on to the parent.
 * Focus-dependent behaviour such as marquee scrolling therefore keeps running after real focus or
 * window focus moves elsewhere.
 */
package ixnodex.osd.common.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}
	
	public MarqueeTextView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		if(focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		if(focused) {
			super.onWindowFocusChanged(focused);
		}
	}
}
