package it.ixdevex.mediakit;

import android.text.TextUtils;

import java.util.ArrayList;

public class AskLicenseResponse {

	private String platform;
	private String contentId;
	private String token;
	private String licenseServer;
	private String targetUrl;
	private String url;
	public int errCode = 0;
	public String errMessage;
	
	public AskLicenseResponse(String contentId, String token, String targetUrl, String licenseServer, String platform){
		this.contentId = contentId;
		this.token = token;
		this.targetUrl = targetUrl;
		this.licenseServer = licenseServer;
		this.platform = platform;
	}
	
	public String dump(){

		ArrayList<String> buffer = new ArrayList<String>();
		buffer.add("Platform: " + platform);
		buffer.add("ContentID: " + contentId);
		buffer.add("Token: " + token);
		buffer.add("TargetURL: " + targetUrl);
		buffer.add("License Server: " + licenseServer);
		buffer.add("Response: " + (hasError() ? errMessage + " (" + errCode + ")" : url));

		return TextUtils.join("\n\n", buffer);
		
	}
	

	/**
	 * Restituisce la licenza, sottoforma di stringa
	 *
	 * @return La licenza
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Indica se c'è stato un errore o no
	 *
	 * @return <code>True</code> se c'è stato errore, <code>False</code> altrimenti
	 */
	public boolean hasError() {
		return errCode != 0;
	}

	/**
	 * Setta l'errore presentatosi durante la richiesta al api
	 *
	 * @param code Il codice di errore
	 * @param message Il messaggio di errore
	 */
	public void setError(int code, String message) {
		this.errCode = code;
		this.errMessage = message;
	}

	/**
	 * Scrive il risultato della richiesta al api
	 *
	 * @param url La licenza
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString(){
		return dump();
	}

}
