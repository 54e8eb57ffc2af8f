/*
 * Encrypts a byte array with AES in CBC mode through the standard javax.crypto API. createCipher
 * builds a cipher already initialised for encryption, and processCipher streams the input through
 * it.
 */
package it.ixdevex.mediakit.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	public static Cipher createCipher(byte key[], byte iv[], String paddingMode) throws Exception {

		SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
		IvParameterSpec ivParamSpec = new IvParameterSpec(iv);   
		// The key length picks the AES variant (16 bytes gives AES-128) and the IV must be 16
		// bytes; an unsupported padding name makes getInstance throw.
		Cipher cipher3 = Cipher.getInstance("AES/CBC/" + paddingMode);     
		cipher3.init(Cipher.ENCRYPT_MODE, aesKey, ivParamSpec);
		return cipher3; 
	}  

	public static byte[] processCipher(Cipher cipher, byte[] chunk) throws Exception {    
		ByteArrayInputStream in = new ByteArrayInputStream(chunk);
		CipherInputStream   cin = new CipherInputStream(in, cipher);
		ByteArrayOutputStream out = new ByteArrayOutputStream();	  	

		int val;
		// Reading to the end of the stream finalises the cipher, so the last padded block is
		// included in the output.
		while ((val = cin.read()) >= 0) {   
			out.write(val);    
		}

		cin.close();
		return out.toByteArray();
	}

	public static byte[] encrypt(byte key[], byte iv[], String paddingMode, byte data[]) throws Exception {
		return processCipher(createCipher(key, iv, paddingMode), data);
	}

}
