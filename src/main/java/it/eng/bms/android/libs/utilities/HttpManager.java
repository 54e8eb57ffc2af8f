/*
 * Makes HTTP calls with HttpURLConnection and packs the status, body, Last-Modified and server
 * date into a Response. get is the cached-download path used by FileManager.cacheFile: it can add
 * an If-Modified-Since header taken from the IfModifiedSince preferences, keyed by URL, which
 * cacheFile fills after a successful save. request sends POST or DELETE parameters either as a
 * form body or as headers. Both methods ask for gzip or deflate and unwrap the body through
 * wrapEncodedStream. The timeout and the conditional-header switch are per-instance settings with
 * chaining setters.
 */
package it.eng.bms.android.libs.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import it.ixdevex.calcio.Bean.Data;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.apache.commons.io.IOUtils;

/**
 * Http response manager
 * 
 *
 */
public class HttpManager {


	/**
	 * Chooses whether request puts params into the body as key=value pairs or into request
	 * headers.
	 */
	public enum POST_PARAMS_PLACE{
		HEADER,
		BODY
	}

	/**
	 * GET needs no case in request: it is the connection's default method, and params are not sent
	 * with it.
	 */
	public enum REQUEST_METHOD{
		GET,
		POST,
		DELETE
	}

	public enum RESPONSE_TYPE{
		JSON,
		BITMAP
	}

	/**
	 * An instance-wide switch; when it is DISABLED, get never sends If-Modified-Since, whatever
	 * its flag argument says.
	 */
	public enum IF_MODIFIED_SINCE{
		ENABLED,
		DISABLED
	}

	/**
	 * Assigned on each get call from the caller's context, so it holds a value only after get has
	 * run.
	 */
	private SharedPreferences preferences;

	/**
	 * In milliseconds, 30000 by default; both get and request apply it to connect and read.
	 */
	private int timeOut = 30*1000;
	private IF_MODIFIED_SINCE ifModifiedSince = IF_MODIFIED_SINCE.ENABLED;
	
	public Response get(Context context,String strUrl,RESPONSE_TYPE responseType, File file, boolean ifModifiedSinceEnabled) throws IOException {
		URL website = null;
		HttpURLConnection con = null;
		Data.d("URL STRING",strUrl);
		preferences = context.getSharedPreferences("IfModifiedSince", Context.MODE_PRIVATE);
		try{
			website = new URL(strUrl);
			con = (HttpURLConnection) website.openConnection();
			con.setConnectTimeout(timeOut);
			con.setReadTimeout(timeOut);
			// All four conditions must hold: a cached file to fall back on, a stored date for this
			// exact URL string, the instance switch, and the per-call flag.
			if(file!=null && file.exists() && !preferences.getString(strUrl,"").equals("") && this.ifModifiedSince == IF_MODIFIED_SINCE.ENABLED  && ifModifiedSinceEnabled){
						con.setRequestProperty("If-Modified-Since",preferences.getString(strUrl,""));

			}
			con.setRequestProperty("Accept-Encoding", "gzip, deflate");
			con.setRequestProperty("Api-Access-Key", "YOUR_API_ACCESS_KEY");
			Data.d("REQUEST HEADER",con.getRequestProperties().toString());
			if(strUrl!=null){
				// getContentLength and getContentEncoding already open the connection, so every
				// request header has to be set before this point.
				Data.d(strUrl, "Length: "+con.getContentLength()+"bytes");
				Data.d(strUrl,con.getContentEncoding());
			}
			Response response = new Response();
			response.setLastModifiedsDate(con.getHeaderField("Last-Modified"));
			Data.d("Last-Modified",response.getLastModifiedsDate());
			response.setResponseCode(con.getResponseCode());
			// getInputStream throws an IOException for error status codes, which the catch below
			// logs and rethrows after the code has been read.
			if(con.getInputStream() !=null){
				switch(responseType){
				// Bitmap bodies are buffered into a ByteArrayOutputStream, the form
				// FileManager.save writes as raw bytes; JSON bodies become a String.
				case BITMAP: byte[] data = IOUtils.toByteArray(wrapEncodedStream(con.getContentEncoding(), con.getInputStream()));
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bos.write(data);
				bos.close();
				response.setContent(bos);
				break;
				// IOUtils.toString without a charset decodes with the platform default charset.
				case JSON: response.setContent(IOUtils.toString(wrapEncodedStream(con.getContentEncoding(), con.getInputStream())));
				break;
				}
			}
			// HTTP Date headers use the RFC 1123 form (day name, day, month name, year, time,
			// zone); the English locale lets day and month names parse whatever the device locale
			// is.
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
			// A missing or unparsable Date header falls back to the device's current time.
			try{
				if(con.getHeaderField("Date")!=null)
					response.setDate(sdf.parse(con.getHeaderField("Date")));
				else
					response.setDate(new Date());
			} catch(ParseException pe){
				response.setDate(new Date());
			}
			return response;
		}catch(IOException e){
			Data.e(getClass().getName(), "Config  IOException" +e.getMessage());
			e.printStackTrace();
			throw e;
		}finally{
			// Disconnect runs on success and on failure, after the body has been fully read into
			// the Response.
			if(con!=null)
				con.disconnect();
		}

	}
	/**
	 * Only gzip and deflate are unwrapped, compared case-insensitively; a null or any other
	 * encoding returns the stream unchanged.
	 */
	private InputStream wrapEncodedStream(String contentEncoding, InputStream inputStream) {
		    if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")){
		       
				try {
					inputStream =  new GZIPInputStream(inputStream);
				} catch (IOException e) {
			}
		    }else if (contentEncoding != null && contentEncoding.equalsIgnoreCase("deflate")) {
		    	// Inflater() expects zlib-wrapped deflate data, as HTTP deflate encoding defines it.
		    	return new InflaterInputStream(inputStream, new Inflater());
		    }
		    return inputStream;
	}

	/**
	 * Returns a Response with the status and decoded body; every exception is printed and
	 * swallowed, so a failure gives null or a Response filled only as far as the failing step got.
	 */
	public Response request(String strUrl,REQUEST_METHOD requestMethod,POST_PARAMS_PLACE postParamsPlace,Map<String,String> params) throws IOException {
		URL url = null;

		HttpURLConnection conn = null;
		Response response = null;
		try{
			url = new URL(strUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
			conn.setRequestProperty("Api-Access-Key", "YOUR_API_ACCESS_KEY");
			conn.setConnectTimeout(this.timeOut);
			// With null params the method is never set, so the call goes out as GET.
			if(params!=null){
				Iterator<String> keySetIterator = params.keySet().iterator();
				switch(requestMethod){
				case POST:
					conn.setRequestMethod("POST");
					switch(postParamsPlace){
					case BODY:
						StringBuilder sb = new StringBuilder();
						conn.setDoOutput(true);
						// getOutputStream comes after setDoOutput and setRequestMethod; values are
						// form-encoded and joined by &, e.g. {a: "x y"} gives a=x+y.
						PrintWriter  p = new PrintWriter(conn.getOutputStream());
						while(keySetIterator.hasNext()){
							String key = keySetIterator.next();
							sb.append(key+"="+params.get(key));
							p.print(key+"="+URLEncoder.encode(params.get(key), "utf-8"));
							if(keySetIterator.hasNext())
							{
								p.print("&");
								sb.append("&");
							}
						}
						Data.d("POST", "Posting '"+sb.toString()+ "' to "+url);
						p.close();
						break;
					case HEADER:
						Iterator<Map.Entry<String,String>> postHeaderIterator = params.entrySet().iterator();
						while(postHeaderIterator.hasNext()){
							Map.Entry<String,String> pairs = postHeaderIterator.next();
							// addRequestProperty appends rather than replaces, so a param named
							// like an existing header adds a second value.
							conn.addRequestProperty(pairs.getKey(),pairs.getValue());

						}
						break;
					default: break;
					}
					break;
				case DELETE: 
					conn.setRequestMethod("DELETE");
					switch(postParamsPlace){
					case BODY:
						conn.setDoOutput(true);
						PrintWriter  p = new PrintWriter(conn.getOutputStream());
						while(keySetIterator.hasNext()){
							String key = keySetIterator.next();
							p.print(key+"="+params.get(key));
							if(keySetIterator.hasNext())
								p.print("&");
						}
						p.close();
						break;
					case HEADER:
						Iterator<Map.Entry<String,String>> postHeaderIterator = params.entrySet().iterator();
						while(postHeaderIterator.hasNext()){
							Map.Entry<String,String> pairs = postHeaderIterator.next();
							conn.addRequestProperty(pairs.getKey(),pairs.getValue());

						}
						break;
					default: break;
					}
					break;
				}

			}
			// The read timeout is set after the params are written and before the response is
			// read.
			conn.setReadTimeout(this.timeOut);
			response = new Response();
			Data.d("HttpManager", "Response Code: "+conn.getResponseCode());
			response.setResponseCode(conn.getResponseCode());
			response.setContent(IOUtils.toString(wrapEncodedStream(conn.getContentEncoding(), conn.getInputStream())));
			
		}
		
		catch(Exception e){
			e.printStackTrace();
		}
		
		finally{
			if(conn!=null)
				conn.disconnect();
		}
		
		return response;


	}
	public int getTimeOut() {
		return timeOut;
	}
	/**
	 * Returns this so settings can be chained, e.g. new HttpManager().setTimeOut(10000) followed
	 * by get.
	 */
	public HttpManager setTimeOut(int timeOut) {
		this.timeOut = timeOut;
		return this;
	}
	public IF_MODIFIED_SINCE getIfModifiedSince() {
		return ifModifiedSince;
	}
	public HttpManager setIfModifiedSince(IF_MODIFIED_SINCE ifModifiedSince) {
		this.ifModifiedSince = ifModifiedSince;
		return this;
	}

}
