/*
 * Produces and checks lowercase hex hashes by running text through two MessageDigest algorithms in
 * a row. Unless the text already starts with the key plus a separator, it is first wrapped with
 * the key and fixed markers. A static system flag decides whether the key is reset from a fixed
 * value and whether the prefix check runs at all. The int-taking overloads set that flag. All of
 * this state is static, so the lazily created shared instance and any other instance see the same
 * values.
 */
package com.zenridor.melrorixCnMobile.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util.ContentItem;
import app.util.MessageCodes;

public class MelrorixSsoEncryptManager {
	private static final String saltSeparator = ContentItem.decodeXor("");
	private static final String keyTerminator = MessageCodes.decodeXor("");

	private static MelrorixSsoEncryptManager instance = null;
	private static String cachedKey = null;
	private static int system = -1;

	private static String firstDigestAlgorithm = ContentItem.decodeXor("");
	private static String secondDigestAlgorithm = MessageCodes.decodeXor("");

	/**
	 * Hashes the target's default-charset bytes with the first algorithm, then hashes that digest
	 * with the second and renders the result as hex. If either algorithm is unavailable, the empty
	 * string is returned.
	 */
	private String computeDoubleDigest(String target) {
		StringBuilder password = new StringBuilder(32);
		try {
			MessageDigest firstDigest = MessageDigest.getInstance(firstDigestAlgorithm);
			firstDigest.update(target.getBytes());
			MessageDigest secondDigest = MessageDigest.getInstance(secondDigestAlgorithm);
			secondDigest.update(firstDigest.digest());

			StringBuffer hash = new StringBuffer();
			// 지정된 다이제스트(digest)를 마무리합니다.
			byte[] mdbytes = secondDigest.digest();
			for (int i = 0; i < mdbytes.length; i++) {
				// Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair;
				// for example, byte 0x0a gives "10a", which becomes "0a".
				hash.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
			}

			password.append(hash.toString());
		} catch (NoSuchAlgorithmException e) {
			/* do nothing */
		}
		return password.toString();
	}

	public static MelrorixSsoEncryptManager getInstance() {
		if (instance == null)
			instance = new MelrorixSsoEncryptManager();
		return instance;
	}

	private String getCachedKey() {
		return cachedKey;
	}

	private String saltedEncode(String target) {
		// Text that already carries the key prefix is hashed as is, so it is not wrapped twice.
		// Other text becomes key, marker, target (null as empty) and closing marker.
		if (!hasSaltPrefix(target))
			return computeDoubleDigest(getKey().concat(ContentItem.decodeXor("")).concat((target == null) ? "" : target).concat(MessageCodes.decodeXor("")));
		else
			return computeDoubleDigest(target);
	}

	private void setCachedKey(String key) {
		cachedKey = key;
	}

	private String getKey() {
		// When the flag is 0, every call overwrites the cached key with a fixed value. Otherwise
		// the earlier cached key is used, with a fixed default while none is set.
		if (getSystem() == 0)
			setCachedKey(MessageCodes.decodeXor(""));
		return (getCachedKey() != null) ? getCachedKey() : ContentItem.decodeXor("");
	}

	public String encode(String target) {
		return saltedEncode(target);
	}

	public int getSystem() {
		return system;
	}

	private boolean matches(String passwordTarget, String encodedTarget) {
		String autoPasswordTarget = (passwordTarget == null) ? "" : passwordTarget;
		String autoEncodedTarget = (encodedTarget == null) ? "" : encodedTarget;

		// The second argument is the one encoded; the first is compared with that hash ignoring
		// case, so the stored hex hash goes first.
		return autoPasswordTarget.equalsIgnoreCase(encode(autoEncodedTarget));
	}

	public boolean isEqual(String passwordTarget, String encodedTarget) {
		return matches(passwordTarget, encodedTarget);
	}

	private boolean hasSaltPrefix(String passwordTarget) {
		// With the flag still at its initial -1, no prefix is recognised and every input gets
		// wrapped.
		if (getSystem() < 0) {
			return false;
		}

		if (passwordTarget == null || "".equals(passwordTarget))
			return false;
		else
			return passwordTarget.startsWith(getKey().concat(ContentItem.decodeXor("")));
	}

	public void setSystem(int system) {
		// This writes the static field, so the new value holds for every caller after the int
		// overloads return.
		this.system = system;
	}

	public String encode(int system, String target) {
		setSystem(system);
		return saltedEncode(target);
	}

	public boolean isEqual(int system, String passwordTarget, String encodedTarget) {
		setSystem(system);
		return matches(passwordTarget, encodedTarget);
	}
}
