/*
 * WebView subclass whose two loadUrl overloads run the same steps before loading. They obtain an
 * instance from a reflectively resolved static method and read a boolean from it, then either pass
 * false to it or call a static int method with 10. Next they log the URL through a reflective call
 * and only then delegate to WebView.loadUrl. An Exception at any step is printed and logged
 * instead, and the page is not loaded; other throwables leave through rethrow.
 */
package com.zenridor.melrorixCnMobile.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zenridor.melrorixCnMobile.view.MainActivity;

import java.util.Map;

import classlookup.SingletonClassLookup;
import classlookup.MessageClassLookup;
import classlookup.StaticIntClassLookup;

@SuppressLint("ResourceAsColor")
public class MWebview extends WebView {

	/**
	 * The two strings rebuilt here read entries 4 to 16 and 17 to 29, so those ranges must keep
	 * their order and length.
	 */
	private static final short[] encodedData = { 62, 80, 19, -91, -137, -161, -165, -148, -171, -138, -147, -169, -127, -141, -139, -171, 172, -137, -161, -165, -148, -171, -138, -147, -169, -127, -141, -139, -171, -116 };
	/**
	 * With the value 1, i is 0, so the URL message uses decodeString(0, 0, 0) and the error
	 * message uses decodeString(0, 0, 1).
	 */
	private static int keyIndex = 1;

	public MWebview(Context context) {
		super(context);

		// The field initializer for context runs before this constructor body, so its null default
		// is overwritten here even though the field is declared further down.
		this.context = context;
	}

	public MWebview(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	public MWebview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = context;
	}

	private Context context = null;

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders)
	{
		try
		{
			try
			{
				Object instance;
				try {
					instance = SingletonClassLookup.resolve("o.\ufb56").getMethod("\uff65", (Class<?>[]) null).invoke(null, (Object[]) null);
				} catch (Throwable e) {
					throw e.getCause();
				}
				boolean enabled;
				try {
					enabled = (Boolean) SingletonClassLookup.resolve("o.\ufb56").getMethod("\u02ce", (Class<?>[]) null).invoke(instance, (Object[]) null);
				} catch (Throwable e) {
					throw e.getCause();
				}
				if (enabled) {
					Object sameInstance;
					try {
						sameInstance = SingletonClassLookup.resolve("o.\ufb56").getMethod("\uff65", (Class<?>[]) null).invoke(null, (Object[]) null);
					} catch (Throwable e) {
						throw e.getCause();
					}
					try {
						SingletonClassLookup.resolve("o.\ufb56").getMethod("\u02ca", boolean.class).invoke(sameInstance, new Object[] { false });
					} catch (Throwable e) {
						throw e.getCause();
					}
				} else {
					try {
						StaticIntClassLookup.resolve("o.\ufb8c").getMethod("\uff65", int.class).invoke(null, new Object[] { 10 });
					} catch (Throwable e) {
						throw e.getCause();
					}
				}

				int i = keyIndex - 1;
				String logMessage = new StringBuilder(decodeString(i, i, i).intern()).append(url).toString();
				try {
					MessageClassLookup.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, new Object[] { MainActivity.class, logMessage });
				} catch (Throwable e) {
					throw e.getCause();
				}
				// Reached only when every reflective step above has succeeded; any failure skips
				// the load.
				super.loadUrl(url, additionalHttpHeaders);

			}
			catch (Exception exception)
			{
				// A rethrown cause that is an Exception lands here, so the error is logged and the
				// method returns without loading; an Error bypasses this block and reaches
				// rethrow.
				exception.printStackTrace();

				int i = keyIndex - 1;
				// getMessage may be null, and StringBuilder.append then adds the text "null".
				String logMessage = new StringBuilder(decodeString(i, i, keyIndex).intern()).append(exception.getMessage()).toString();
				try {
					MessageClassLookup.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, new Object[] { MainActivity.class, logMessage });
				} catch (Throwable e) {
					throw e.getCause();
				}

			}
		}
		catch (Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}

	@Override
	public void loadUrl(String url)
	{
		try
		{
			try
			{
				Object instance;
				try {
					instance = SingletonClassLookup.resolve("o.\ufb56").getMethod("\uff65", (Class<?>[]) null).invoke(null, (Object[]) null);
				} catch (Throwable e) {
					throw e.getCause();
				}
				boolean enabled;
				try {
					enabled = (Boolean) SingletonClassLookup.resolve("o.\ufb56").getMethod("\u02ce", (Class<?>[]) null).invoke(instance, (Object[]) null);
				} catch (Throwable e) {
					throw e.getCause();
				}
				if (enabled) {
					Object sameInstance;
					try {
						sameInstance = SingletonClassLookup.resolve("o.\ufb56").getMethod("\uff65", (Class<?>[]) null).invoke(null, (Object[]) null);
					} catch (Throwable e) {
						throw e.getCause();
					}
					try {
						SingletonClassLookup.resolve("o.\ufb56").getMethod("\u02ca", boolean.class).invoke(sameInstance, new Object[] { false });
					} catch (Throwable e) {
						throw e.getCause();
					}
				} else {
					try {
						StaticIntClassLookup.resolve("o.\ufb8c").getMethod("\uff65", int.class).invoke(null, new Object[] { 10 });
					} catch (Throwable e) {
						throw e.getCause();
					}
				}

				int i = keyIndex - 1;
				String logMessage = new StringBuilder(decodeString(i, i, i).intern()).append(url).toString();
				try {
					MessageClassLookup.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, new Object[] { MainActivity.class, logMessage });
				} catch (Throwable e) {
					throw e.getCause();
				}

				// Same order as the two-argument overload: the check and the log come first, and
				// the load comes last.
				super.loadUrl(url);

			}
			catch (Exception exception)
			{
				exception.printStackTrace();

				int i = keyIndex - 1;
				String logMessage = new StringBuilder(decodeString(i, i, keyIndex).intern()).append(exception.getMessage()).toString();
				try {
					MessageClassLookup.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, new Object[] { MainActivity.class, logMessage });
				} catch (Throwable e) {
					throw e.getCause();
				}
			}
		}
		catch (Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}

	// Rebuilds a string from the encoded table
	private static String decodeString(int lengthSelector, int seedSelector, int offsetSelector) {
		int position = 0;
		short[] data = encodedData;
		// The length is 14 - lengthSelector * 3 and the first char is 91 - seedSelector * 3. The
		// index is advanced before each read, so the first entry used is index + 1. For example,
		// decodeString(0, 0, 1) starts at index 3 and builds 14 chars from entries 4 through 16.
		int index = 16 - offsetSelector * 13;
		int length = 14 - lengthSelector * 3;
		int value = 91 - seedSelector * 3;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			value = value + -last - 151;
		}
		do {
			chars[position] = (char)value;
			if (position == last) {
				// Unlike the receiver's version, this does not intern the string; the callers
				// intern the result themselves.
				return new String(chars);
			}
			index = index + 1;
			value = value + -data[index] - 151;
			++position;
		} while (true);
	}

	// Throws any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
