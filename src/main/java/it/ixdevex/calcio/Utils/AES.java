/*
 * Encrypts and decrypts strings with a symmetric cipher from the Bouncy Castle provider.
 * Encryption returns Base64 text as bytes, and decryption takes Base64 text and returns the plain
 * string. The key bytes come from an app asset and are cached after the first read.
 */
package it.ixdevex.calcio.Utils;

import android.content.Context;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AES {

    /**
     * Transformation string for the algorithm parameter below; ECB mode takes no IV, so init needs
     * only the key.
     */
    public static final String AES_INIT = "AES/ECB/PKCS7Padding";
    /**
     * Filled by the first successful getAesKey call and then shared by every caller for the life
     * of the process.
     */
    private static byte[] cachedKey;


    /**
     * The same algorithm string names both the key spec and the Cipher transformation; text bytes
     * and the result string both use the platform default charset, and doFinal throws if the key
     * or padding does not match.
     */
    public static String decryptBase64EncodedString(String text, byte[] key, String algorithm) throws Exception {

        byte[] encodedEncryptedData = new Base64().decode(text.getBytes());

        SecretKeySpec secretKey = new SecretKeySpec(key, algorithm);
        Cipher decipher = Cipher.getInstance(algorithm, new BouncyCastleProvider());
        decipher.init(Cipher.DECRYPT_MODE, secretKey);

        byte[] decodedData = decipher.doFinal(encodedEncryptedData);

        String decodedString = new String(decodedData);

        return decodedString;
    }



    /**
     * Mirrors decryptBase64EncodedString: encrypt first, then Base64-encode, returning the encoded
     * text's bytes rather than a String.
     */
    public static byte[] encryptBase64EncodeString(String text, byte[] key, String algorithm) throws Exception {

        SecretKeySpec secretKey = new SecretKeySpec(key, algorithm);

        Cipher cipher = Cipher.getInstance(algorithm, new BouncyCastleProvider());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        byte[] encryptedData = cipher.doFinal(text.getBytes());

        Base64 encode = new Base64();
        String encodedString = new String(encode.encode(encryptedData));

        return encodedString.getBytes();
    }

    /**
     * Only the first call reads the asset through the Context; later calls ignore the context and
     * return the same array object.
     */
    public static byte[] getAesKey(Context context) throws Exception {
        if (cachedKey == null) {
            InputStream in = context.getAssets().open("aesKey.bin");
            try {
                cachedKey = IOUtils.toByteArray(in);
            } finally {
                // Closing in finally releases the stream even when reading fails; cachedKey then
                // stays null, so the next call retries.
                in.close();
            }
        }

        return cachedKey;
    }

}
