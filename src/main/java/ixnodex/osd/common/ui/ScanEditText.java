/*
 * An EditText that reports Back and Enter key releases to a listener before the input method
 * handles them. It then always passes the event on to the default handling, so the keyboard still
 * reacts as usual.
 */
package ixnodex.osd.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText Class for Return Key & Back Key Event Catcher
 */
public class ScanEditText extends EditText {

	public interface OnBackPressListener {
		void onBackPress();
		void onBackEnter();
	}
	private OnBackPressListener listener;

	public ScanEditText(Context context) {
		super(context);
	}

	public ScanEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScanEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only ACTION_UP counts, so each key press fires once, and nothing fires until a listener
		// has been set.
		if(listener != null && event.getAction() == KeyEvent.ACTION_UP) {
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				listener.onBackPress();
			} else if(keyCode == KeyEvent.KEYCODE_ENTER) {
				listener.onBackEnter();
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}

	public void setOnBackPressListener(OnBackPressListener listener) {
		this.listener = listener;
	}
}
