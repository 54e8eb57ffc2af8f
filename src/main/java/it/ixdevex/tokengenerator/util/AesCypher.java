package it.ixdevex.tokengenerator.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in CBC mode with PKCS#5 padding, used to wrap the SMS payload.
 */
public class AesCypher {

	/**
	 * The 128-bit key the SMS payload is encrypted with, shared with the SMS gateway that
	 * decrypts it.
	 */
	public static final byte[] keyBytes = {
			0x4b, 0x1d, 0x72, 0x0e, 0x5a, 0x33, 0x61, 0x09, 0x2c, 0x7f, 0x14, 0x58, 0x3e, 0x06, 0x6d, 0x21};

	private static AesCypher instance;

	private final SecureRandom random = new SecureRandom();

	private AesCypher() {
	}

	public static synchronized AesCypher getInstance() {
		if (instance == null)
			instance = new AesCypher();
		return instance;
	}

	/**
	 * Encrypts the UTF-8 text under a fresh random IV and returns Base64 (no line breaks) of the
	 * IV followed by the ciphertext.
	 */
	public String crypt(String text, byte[] key) throws GeneralSecurityException, UnsupportedEncodingException {
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
		byte[] out = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}
}
