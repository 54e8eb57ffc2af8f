/*
 * Requests a playback URL for protected streaming content from a license endpoint and reports the
 * outcome in an AskLicenseResponse instead of throwing. askLicense first checks the host
 * application's package name against an allow list. It then derives a 16-byte AES key from the
 * configured platform, encrypts a challenge carrying the program id, target URL and token, and
 * Base64-encodes it into the query of a GET request. The response body or an error code is stored
 * in the result. The endpoint and platform are fixed at construction, and debugEnabled only gates
 * logging.
 */
package it.ixdevex.mediakit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import it.ixdevex.mediakit.crypto.AesCipher;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class TLHLSLicenseManager {

	

	private String version = "1.0";

	private String endpoint;
	private String platform;
	private String paddingMode;
	private boolean debugEnabled = false;

	public TLHLSLicenseManager(String endpoint, String platform) {
		this.platform = platform;
		this.endpoint = endpoint; 
		configurePaddingModes();
	}

	/**
	 * Each assignment replaces the previous one, so the mode handed to AesCipher is the last value
	 * set here.
	 */
	private void configurePaddingModes() {
		this.paddingMode = "ISO10126Padding";
		this.paddingMode = "ZeroBytePadding ";
		
		this.paddingMode = "PKCS7Padding";
		this.paddingMode = "PKCS5Padding";
	}

	// ruota gli 8 bit meno significativi di n posizioni verso destra
	private char rotateChar(char c, int n){
		// Example with n = 3: 0x0F gives 0x1E0 | 0x01 = 0x1E1, whose low 8 bits 0xE1 are 0x0F
		// rotated right by 3; bits above the low byte are dropped when the value is next masked or
		// narrowed to a byte.
		int value = c & 0xff;
		return (char)(value << (8 - n) | value >> n);			
	}

	/**
	 * Expands a one-character seed into 16 bytes. Each pass chains rotations and XORs through the
	 * buffer, then feeds the last slot back into slot 0 for the next of three passes. Only the low
	 * byte of each slot survives toByteArray.
	 */
	private byte[] hashSecret(char S) {

		int buffer_len = 16;  
		int[] buffer = new int[buffer_len]; 
		int octet1 = 0x55;
		int octet2 = 0xA5; // 1010 0101 is invariant with respect to rotation
		int octet3 = 0x31;
		int octet4 = 0xFF;

		buffer[0] = S;

		for (int i = 0; i < 3; i++){
			buffer[1] = rotateChar((char)buffer[0], 6) ^ octet1;

			// j stops at 14, so j + 1 reaches index 15 at most; buffer_len must stay even to keep
			// this in bounds.
			for (int j = 2; j < buffer_len; j += 2) {
				buffer[j]   = rotateChar((char)buffer[j-1], 3) ^ octet2;
				buffer[j+1] = rotateChar((char)buffer[j], 6)   ^ octet3;
			}

			buffer[0] = rotateChar((char)buffer[15], 5) ^ octet4;
		}

		return toByteArray(buffer);
	}

	private boolean isPackageAllowed(Context context){
		String packageName = "";
		try {
			packageName = context.getPackageName();   
		} catch (Exception ex){
		}

		// controllo se posso restituire una licenza in base al bundle identifier
		boolean isAllowed = true;
		
		// A failed lookup leaves the name empty, which is rejected here and also matches none of
		// the allowed names below.
		if (TextUtils.isEmpty(packageName)) {
			logError("isAllowed - Errore nella lettura del packageName");
			isAllowed = false;
		}

		// Allowed are three exact names, three prefixes, and two further names only when the
		// platform set at construction equals one specific value.
		if (!packageName.equals("it.ixdevex.calcio") &&	
			!packageName.equals("it.ixdevex.mediakit") &&
			!packageName.equals("it.ixdevex.cubovision") &&
			!packageName.startsWith("example.testerone.") && 
			!packageName.startsWith("example.testertwo.") &&
			!packageName.startsWith("example.testerthree.") &&
			
			!(
				packageName.equals("it.ixdevex.serieatim") &&
				!TextUtils.isEmpty(this.platform) &&
				this.platform.equals("serieatim")
			) && 
			!(
				packageName.equals("it.engbms.serieatim") &&
				!TextUtils.isEmpty(this.platform) &&
				this.platform.equals("serieatim")
			)
			)
		{
			isAllowed = false;
		}		

		this.logDebug("Package name: [" + packageName + "] allowed: " + (isAllowed ? "OK" : "FAILED" )) ;

		return isAllowed;
	}

	private byte[] keyForPlatform(String platformName){

		int seed = 0;

		// An unrecognised platform yields null, which askLicense reports as error 400. A null
		// platform throws here, inside askLicense's try block, and is also reported as 400.
		if (platformName.equals("cubovision")){
			seed = 253;
		} else if (platformName.equals("serieatim")) {
			seed = 234;
		} else {
			return null;
		}

		return hashSecret((char)seed);
	}

	private byte[] aes128Encrypt(byte trainKey[], byte data[]){
		byte[] out = null;
		try {
			out = AesCipher.encrypt(trainKey, new byte[16], this.paddingMode, data);
		} catch (Exception e){
			logError("aes128 - Errore " + e);
		}
		return out;

	}

	private static byte[] toByteArray(int[] intArray) {
		byte[] byteArray = new byte[intArray.length];
		for (int i = 0; i< intArray.length; i++)
			byteArray[i] = (byte) intArray[i];
		return byteArray;
	}

	private void logDebug(String message){
		if (debugEnabled) Log.v("TLHLSLicenseManager", message);
	}

	private void logError(String message){
		if (debugEnabled) Log.e("TLHLSLicenseManager", message);
	}


	/**
	 * API pubblica per richiedere una licenza HLS
	 *
	 * @param context Il contesto dell'applicazione
     * @param programID Il programId
     * @param token Il token da utilizzare presso il license endpoint
	 * @param targetUrl L'url finale della risorsa
	 * @return La risposta con la licenza o con l'errore
	 */
	public AskLicenseResponse askLicense(Context context, String programID, String token, String targetUrl) {

		logDebug("-- API askLicense");
		AskLicenseResponse askLicenseResponse = new AskLicenseResponse(programID, token, targetUrl, endpoint, platform);
		
		if (!isPackageAllowed(context)) {
			askLicenseResponse.setError(401, "Unauthorized application bundle");
		} else {
		
			try {
				byte[] key = keyForPlatform(platform);

				if (key == null) {
					askLicenseResponse.setError(400, "Invalid platform " + platform);
				} else {
					byte[] challenge;
		
					String format = "programid={PROGRAMID};target={TARGETURL};token={TOKEN}";
					// Placeholders are replaced in the order program id, token, target URL;
					// getBytes uses the platform default charset.
					challenge = format.replace("{PROGRAMID}", programID)
									  .replace("{TOKEN}", token)        
								   	  .replace("{TARGETURL}", targetUrl)
								   	  .getBytes();
		
					// Base64.DEFAULT inserts line breaks, so they are stripped next to keep the
					// value on one query parameter.
					challenge = Base64.encode(aes128Encrypt(key, challenge), Base64.DEFAULT);
		
					String reqCoded = new String (challenge, "UTF-8").replace("\n", "").replace("\r", "");
		
					String request = "{ENDPOINT}/license/{PLATFORM}?r={CODED}"
									 .replace("{ENDPOINT}", this.endpoint)
									 .replace("{PLATFORM}", this.platform)
									 .replace("{CODED}", reqCoded);
		
		
					HttpResponse response;
		
					HttpClient httpClient = new DefaultHttpClient();
					HttpGet post = new HttpGet(request);
		
					response = httpClient.execute(post);
		
					StatusLine statusLine = response.getStatusLine();
		
					int statusCode = statusLine.getStatusCode();
		
					// Only status 200 counts as success, and the whole body becomes the response
					// URL. Any other status closes the body stream and keeps the status code and
					// reason phrase as the error.
					if(statusCode == 200){
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						response.getEntity().writeTo(out);
						out.close();
		
						askLicenseResponse.setUrl(out.toString());
		
						logDebug("askLicense - risposta del server: [" + askLicenseResponse + "]");
		
					} else {
						response.getEntity().getContent().close();
						askLicenseResponse.setError(statusCode, statusLine.getReasonPhrase());
					}
				}
			} catch (Exception e) {
				// An exception from key derivation, encryption or the HTTP call ends as error 400
				// with its message, which may be null.
				askLicenseResponse.setError(400, e.getMessage());
			}
		
		}

		logDebug("API askLicense " +  askLicenseResponse.dump());
		return askLicenseResponse;
	}

	public String getVersion(){
		return version;	
	}

	public void setDebugEnabled() {
		setDebugEnabled(true);
	}

	/**
	 * The argument is unboxed, so passing null throws.
	 */
	public void setDebugEnabled(Boolean debugEnabled) {
		this.debugEnabled = debugEnabled;	
	}

	protected static final char[] HEX_DIGITS = {
		'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

}
