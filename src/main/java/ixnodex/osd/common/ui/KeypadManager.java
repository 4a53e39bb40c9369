/*
 * Static helper that shows and hides the soft keyboard for an EditText through one shared
 * InputMethodManager, and records whether it last asked for the keyboard to be open. create must
 * run first, because show and hide do nothing while imm is null. The delayed variants make the
 * call on a one-shot Timer thread that cancels itself after its task.
 */
package ixnodex.osd.common.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeypadManager {


	public static final int DELAY = 10;
	private static Context context;
	/**
	 * Records only the last request made here and is never read back from the system, so a
	 * keyboard the user closes leaves it true.
	 */
	private static boolean isopen;
	private static InputMethodManager imm;
	
	public static void create(Context c) {
		setContext(c);
		imm = (InputMethodManager)c.getSystemService(Context.INPUT_METHOD_SERVICE);
		
	}
	
	public static Context getContext() {
		return context;
	}
	
	public static void hide(EditText messageEditText) {
		if(imm != null) {
			imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
			setIsopen(false);
		} 
	}
	
	public static void hideAfterDelay(final EditText editText, long delay) {
		final Timer timer = new Timer(); 
		TimerTask task = new TimerTask() {
			public void run() {
				hide(editText);
				timer.cancel();
			}
		};
		timer.schedule(task, delay);
	}
	
	public static boolean isIsopen() {
		return isopen;
	}
	
	public static void setContext(Context c) {
		KeypadManager.context = c;
	}
	
	public static void setIsopen(boolean isOpen) {
		KeypadManager.isopen = isOpen;
	}
	
	public static void show(EditText messageEditText) {
		if(imm != null) {
			imm.showSoftInput(messageEditText, InputMethodManager.SHOW_FORCED);
			setIsopen(true);
		}
	}
	
	public static void showAfterDelay(final EditText editText, long delay) {
		final Timer timer = new Timer(); 
		TimerTask task = new TimerTask() {
			public void run() {
				show(editText);
				timer.cancel();
			}
		};
		timer.schedule(task, delay);
	}
	
	public static boolean toggle(EditText editText) {
		if(isIsopen()) {
			hide(editText);
		} else {
			show(editText);
		}
		return isIsopen();
	}
	
	public static boolean toggle(EditText editText, long delay) {
		if(isIsopen()) {
			hideAfterDelay(editText, delay);
			// Set at once, before the delayed hide has run, so the returned value gives the
			// pending state rather than the current one.
			setIsopen(false);
		} else {
			showAfterDelay(editText, delay);
			setIsopen(true);
		}
		return isIsopen();
	}
}
