/*
 * An EditText that reports selection changes to one listener and passes key events arriving
 * through the soft keyboard's input connection to a second listener, by wrapping the framework
 * connection in onCreateInputConnection.
 */
package com.ixnodex.tplatform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class TPEditText extends EditText {

	private OnSelectionChangedListener selectionListener;
	private OnKeyListener softKeyListener;

	public interface OnSelectionChangedListener {
		void onSelectionChanged(int start, int end);
	}

	public TPEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TPEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TPEditText(Context context) {
		super(context);
	}

	private class MyInputConnection extends InputConnectionWrapper {

		public MyInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// a single-character backspace is reported as DEL key events
			if (beforeLength == 1 && afterLength == 0) {
				// Both DEL events go through this class's sendKeyEvent, so the soft key listener
				// sees them; && skips the up event if the down event was not accepted.
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
						&& sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}

			// Any other deletion, such as two characters or text after the cursor, reaches the
			// target without key events.
			return super.deleteSurroundingText(beforeLength, afterLength);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			// The listener's return value is ignored, so it cannot consume the event; the event
			// always continues to the wrapped connection.
			if(getSoftKeyListener(TPEditText.this) != null)
				getSoftKeyListener(TPEditText.this).onKey(TPEditText.this, event.getKeyCode(), event);
			return super.sendKeyEvent(event);
		}
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection conn = super.onCreateInputConnection(outAttrs);
		// Returning the wrapper is what routes keyboard key events through sendKeyEvent above.
		return new MyInputConnection(conn, true);
	}

	@Override
	public void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		if (selectionListener != null) {
			selectionListener.onSelectionChanged(selStart, selEnd);
		}
	}

	public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
		selectionListener = listener;
	}

	/**
	 * Listener that receives the key events sent through the soft keyboard's input connection.
	 */
	public void setSoftKeyListener(OnKeyListener listener){
		softKeyListener = listener;
	}

	public static OnKeyListener getSoftKeyListener(TPEditText view){
		return view.softKeyListener;
	}
}
