/*
 * Pairs a title string with a value string and provides a static XOR string decoder.
 */
package app.util;

public class TitledValue {

	private String title;
	private String value;

	public TitledValue(String title, String value) {
		this.title = title;
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public TitledValue() {
	}

	/**
	 * Walks backwards from the last index; for a length of 4, indices 3, 2, 1 and 0 are XORed with
	 * 0x5A, 0x52, 0x5A and 0x52. The key for a given index therefore depends on the string length.
	 * An empty input returns an empty string and a null input throws.
	 */
	public static String decodeXor(String src) {
		int len = src.length();
		char[] retValue = new char[len];
		// Keys alternate from the last character: 0x5A, 0x52, 0x5A, ...
		for (int index = len - 1, value = 0x5A; index >= 0; value = (value == 0x5A) ? 0x52 : 0x5A) {
			retValue[index] = (char) (src.charAt(index--) ^ value);
		}
		return new String(retValue);
	}
}
