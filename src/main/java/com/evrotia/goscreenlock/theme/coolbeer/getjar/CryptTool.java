/*
 * Turns a string into Base64 text and back with AES in ECB mode with PKCS5 padding. Both
 * directions get their Cipher from one helper, which hashes the key string with MD5 into the AES
 * key. Any exception in either direction is printed and turned into an empty string.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具：AES，密匙取 key 的 MD5，密文为 Base64 文本。
 * 同样的明文和密匙总是得到同样的密文（用作配置的键）。
 */
public class CryptTool {

	/**
	 * Used both for the text and for the key bytes that get hashed, so a given string always gives
	 * the same bytes whatever the platform default is.
	 */
	private static final String CHARSET = "UTF-8";

	public static String encrypt(String text, String key) {
		try {
			// A null text or key throws inside the try, so it also ends as "".
			byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(CHARSET));
			// NO_WRAP keeps the ciphertext on one line with no trailing newline.
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * @return 明文；密文或密匙不对时返回空串
	 */
	public static String decrypt(String text, String key) {
		try {
			// Text that is not valid Base64 and a padding error on decryption are both caught
			// below and give "".
			byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
			return new String(data, CHARSET);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// MD5 always yields 16 bytes, so the key is AES-128 however long the key string is.
		byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(CHARSET));
		// A new Cipher is made for each call, so no cipher state is shared between calls or
		// threads.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
		return cipher;
	}
}
