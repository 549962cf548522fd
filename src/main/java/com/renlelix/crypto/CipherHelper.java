/*
 * Encrypts text with AES under the fixed KEY and Base64-encodes the result, decrypts the reverse
 * way, and separately URL-encodes text as UTF-8; run serves both cipher directions and wraps any
 * failure in IllegalArgumentException.
 */
package com.renlelix.crypto;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/** Reversible cipher for the names and passwords the app sends: AES (key shared with the server), Base64. */
public class CipherHelper {
	static final byte[] KEY = "MomentoAppKey016".getBytes();

	public String encrypt(String text) {
		return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes()), Base64.NO_WRAP);
	}

	/**
	 * Input must be NO_WRAP Base64 of bytes made by encrypt with the same KEY, otherwise run
	 * throws IllegalArgumentException.
	 */
	public String decrypt(String text) {
		return new String(run(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP)));
	}

	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	private byte[] run(int mode, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(KEY, "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
