/*
 * Defines the Message.what codes that MessageHandler switches on, plus a backward alternating XOR
 * decoder that uses 0x70 on the last character and 0x49 on the one before it.
 */
package app.util;

public class MessageCodes {
	public static final int WHAT_DATA = 71;
	public static final int WHAT_ERROR = 72;
	public static final int WHAT_CANCEL = 73;
	
	public static String decodeXor(String encode) {
		char[] chars = new char[encode.length()];
		int i = chars.length - 1;
		while (i >= 0) {
			char c = encode.charAt(i);
			chars[i--] = (char) (c ^ 0x70);
			if (i >= 0) {
				c = encode.charAt(i);
				chars[i--] = (char) (c ^ 0x49);
			}
		}
		return new String(chars);
	}
}
