/*
 * Serializable named option with an enabled flag and a level, plus the backward two-key XOR
 * decoder with 0x22 on the last character and 0x2f on the one before it.
 */
package app.util;

import java.io.Serializable;

public class Option implements Serializable {

	private String name;
	private boolean enabled;
	/**
	 * Neither constructor assigns level, so -1 remains until setLevel is called.
	 */
	private int level = -1;

	public Option() {
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	public String getName() {
		return name;
	}


	public Option(String name, boolean enabled) {
		super();
		this.name = name;
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return this.level;
	}

	public static String decodeXor(String encode) {
		char[] chars = new char[encode.length()];
		int i = chars.length - 1;
		while (i >= 0) {
			char c = encode.charAt(i);
			chars[i--] = (char) (c ^ 0x22);
			if (i >= 0) {
				c = encode.charAt(i);
				chars[i--] = (char) (c ^ 0x2f);
			}
		}
		return new String(chars);
	}
}
