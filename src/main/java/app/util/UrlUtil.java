/*
 * Finds URLs in text by splitting it with a decoded separator and keeping each piece that
 * java.net.URL accepts, in the form URL.toString returns. MODE_FIRST stops after the first hit,
 * and decodeXor is the shared backward two-key XOR with 0x37 and 0x38.
 */
package app.util;

import java.net.URL;
import java.util.ArrayList;

public class UrlUtil {
	
	public static final int MODE_ALL = 0;
	public static final int MODE_FIRST = 1;
	public static ArrayList<String> extractUrls(String input, int mode) {
		ArrayList<String> urls = new ArrayList<String>();
		// String.split treats the separator as a regular expression, and pieces that fail URL
		// parsing, such as those without a known protocol, are skipped silently.
		for (String word : input.split(DialogHelper.xorString(""))) {
			try {
				URL url = new URL(word);
				urls.add(url.toString());
			} catch (Exception e) {}
			// Checked after every piece, so MODE_FIRST returns at most one URL, and any other mode
			// value collects all of them.
			if (mode == MODE_FIRST && urls.size() > 0) break;
		}
		return urls;
	}
	
	public static ArrayList<String> extractUrls(String input) {
		return extractUrls(input, MODE_ALL );	
	}
	
	public static String decodeXor(String encode) {
		char[] chars = new char[encode.length()];
		int i = chars.length - 1;
		while (i >= 0) {
			char c = encode.charAt(i);
			chars[i--] = (char) (c ^ 0x37);
			if (i >= 0) {
				c = encode.charAt(i);
				chars[i--] = (char) (c ^ 0x38);
			}
		}
		return new String(chars);
	}
}
