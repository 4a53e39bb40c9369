/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and carries ciphertext as Base64 text.
 * The key is read from a secured preference through SPUtil and cut or zero-padded to 16 bytes. The
 * constructor builds the key that decrypt uses, while encrypt reads the preference again on every
 * call, so the two stay symmetric only while the stored key is unchanged.
 */
package com.melrorix.dfs.ec.common;

import android.content.Context;

import com.melrorix.dfs.ec.common.util.SPUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AES256Util {

	private String iv;
	private Key keySpec;
	private Context context;

	public AES256Util(Context context) throws UnsupportedEncodingException {
		this.iv = "OrderCode_AES256";
		this.context = context;

		// 키를 16바이트로 맞춘다 (짧으면 0으로 채우고, 길면 자른다)
		final String key = SPUtil.getSecuredPreference(context, "key", "nan");
		byte[] b = key.getBytes("UTF-8");
		final byte[] keyBytes = new byte[16];
		// Copies at most 16 bytes: a key "abc" becomes 61 62 63 followed by 13 zero bytes, and a
		// 20-byte key keeps only its first 16, so AES always runs with a 128-bit key.
		System.arraycopy(b, 0, keyBytes, 0, Math.min(b.length, keyBytes.length));
		this.keySpec = new SecretKeySpec(keyBytes, "AES");
	}

	// 복호화
	public String decrypt(final String str) throws NoSuchAlgorithmException, GeneralSecurityException, UnsupportedEncodingException{
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV string has to encode to exactly 16 bytes, one AES block, or init throws
		// InvalidAlgorithmParameterException.
		c.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
		byte[] byteStr = Base64.decodeBase64(str.getBytes());
		return new String(c.doFinal(byteStr),"UTF-8");
	}

	// 암호화
	public String encrypt(final String str) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

		final String key = SPUtil.getSecuredPreference(this.context, "key", "nan");
		byte[] b = key.getBytes("UTF-8");
		final byte[] keyBytes = new byte[16];
		System.arraycopy(b, 0, keyBytes, 0, Math.min(b.length, keyBytes.length));

		final SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");

		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
		// Padding rounds up to whole blocks: 5 input bytes give 16 ciphertext bytes, which Base64
		// turns into 24 characters.
		byte[] encrypted = c.doFinal(str.getBytes("UTF-8"));
		String enStr = new String(Base64.encodeBase64(encrypted));
		return enStr;
	}
}
