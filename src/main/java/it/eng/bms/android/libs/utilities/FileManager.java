/*
 * Reads and writes files in the app cache and builds the hash keys that name them. save writes a
 * String, Bitmap or byte buffer to a file. get and cacheFile both find a URL's cache file in the
 * context's cache directory, named by the md5 of the URL, so they must hash the same string.
 * cacheFile fetches the URL through HttpManager, checks that the body parses with Gson, saves it,
 * and stores its Last-Modified value in the IfModifiedSince preferences that HttpManager.get later
 * reads back; it then parses whatever is on disk. loadImage, sha1 and bytesToHex are standalone
 * helpers.
 */
package it.eng.bms.android.libs.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import it.ixdevex.calcio.Bean.Data;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.io.IOUtils;

public class FileManager {

	/**
	 * Save Object to a File
	 * 
	 * @param obj the Object to save
	 * @param file the File
	 * @throws IOException
	 */
	public static void save(Object obj, File file) throws IOException {
		FileOutputStream fos = null;
		OutputStream out = null;

		try {

			fos = new FileOutputStream(file);

			// Opening the FileOutputStream has already truncated the file, so an object of any
			// other type leaves it empty; Strings are written in the platform default charset, and
			// PNG output is lossless, so the quality of 90 has no effect.
			if (obj instanceof String) {
				fos.write(((String) obj).getBytes());
			} 
			else if (obj instanceof Bitmap) {
				((Bitmap) obj).compress(Bitmap.CompressFormat.PNG, 90, fos);
			} 
			else if (obj instanceof ByteArrayOutputStream) {
				try {
					out = new BufferedOutputStream(new FileOutputStream(file));
					out.write(((ByteArrayOutputStream) obj).toByteArray());
				} finally {
					if (out != null) {
						out.close();
					}
				}
			}

		} catch (Exception e) {
			// Write errors are printed and reach the caller as an IOException.
			e.printStackTrace();
			throw new IOException(e);
		}

		finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * Get data from cache file related to an URL
	 * @param context the Activity Context
	 * @param strUrl the Url
	 * @throws IOException
	 */
	public static Response get(Context context, String strUrl)
			throws FileNotFoundException, IOException {
		// Without a context no file is read, and the empty Response comes back with no code set.
		Response response = new Response();
		File file;
		if (context != null) {
			// The name is the md5 of the URL, the same key that cacheFile writes under.
			file = new File(context.getCacheDir().getAbsolutePath(),
					md5(strUrl));
			try {
				FileInputStream fis = new FileInputStream(file);
				try {
					response.setContent(IOUtils.toString(fis));
				} finally {
					fis.close();
				}
				// The code is set only after the whole file has been read, so a partial read never
				// reports 200.
				response.setResponseCode(200);
			} catch (FileNotFoundException fe) {
				fe.printStackTrace();
				throw fe;
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
		return response;
	}

	/**
	 * Get image from filesystem, or the default image if it can't be decoded
	 * @param f the File
	 * @param context the Activity Context
	 * @param defaultImage the default image resID
	 * @throws Exception
	 */
	public static Bitmap loadImage(File f, Context context, int defaultImage)
			throws Exception {

		// decodeStream returns null rather than throwing when the data is not an image, and that
		// null leads to defaultImage below; a missing file throws instead.
		Bitmap bitmap = null;
		InputStream fis = null;

		try {
			fis = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (Exception e) {
			throw e;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		if (bitmap != null)
			return bitmap;
		else {
			return BitmapFactory.decodeResource(context.getResources(),
					defaultImage);
		}
	}

	/**
	 * Get image from filesystem
	 * @param f the File
	 * @param context the Activity Context
	 */
	public static Bitmap loadImage(File f, Context context) {

		// Unlike the overload above, a missing or undecodable file gives null, and there is no
		// default image.
		Bitmap bitmap = null;
		InputStream fis = null;

		try {
			fis = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					;
				}
			}
		}

		return bitmap;

	}

	/**
	 * Create MD5 String from the URL
	 * @param st the Url to convert
	 * @return the md5 string result
	 */
	public static String md5(String st) {

		// A null input gives an empty string, as does a platform without MD5.
		if (st != null) {
			try {
				MessageDigest messageDigest = MessageDigest.getInstance("MD5");
				messageDigest.update(st.getBytes());
				byte[] digest = messageDigest.digest();
				StringBuffer md5 = new StringBuffer();
				for (int i = 0; i < digest.length; i++) {
					// The & 0xff turns the signed byte into 0..255 before formatting, e.g. byte -1
					// becomes 255 and prints as ff.
					md5.append(Integer.toHexString(digest[i] & 0xff));
				}
				return md5.toString();
			} catch (NoSuchAlgorithmException e) {

				e.printStackTrace();
				return "";
			}
		}

		else
			return "";
	}

	/**
	 * Algorithm SHA 1
	 * @param password the String to convert
	 */
	public static String sha1(String password) {
		// Hashes the UTF-8 bytes and returns 40 upper-case hex characters (20 bytes, two each)
		// through bytesToHex; returns null if SHA-1 or UTF-8 is unavailable.
		MessageDigest sha1 = null;
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
			byte[] data = password.getBytes("UTF-8");
			sha1.update(data, 0, data.length);
			return bytesToHex(sha1.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();

	public static String bytesToHex(byte[] bytes) {
		// Each byte gives two characters, high nibble first, e.g. 0xA7 gives v=167, v>>>4=10 ->
		// 'A', then v&0x0F=7 -> '7'.
		char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}
	
	/**
	 * Returns the parsed cached JSON for a URL after trying to refresh the cache from the network;
	 * gives null if the stored file can't be parsed, and throws FileNotFoundException if no cache
	 * file exists after the fetch.
	 */
	public static Object cacheFile(Context context, String file, Type type, TypeAdapter<?> typeAdapters) throws FileNotFoundException{
		// Dates are read as yyyy-MM-dd HH:mm:ss; the adapter, when given, is bound to the exact
		// type being read.
		GsonBuilder gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss");
		if(typeAdapters!=null){
			gsonBuilder.registerTypeAdapter(type, typeAdapters);
		}
		Gson gson = gsonBuilder.create();
		InputStreamReader inputStreamReader = null;
		InputStream inputStream = null;
		File fileToSave = new File(context.getCacheDir().getAbsolutePath(),md5(file));
		Response response = null;
		try{
			if(fileToSave.exists()){
				FileReader fileReader = new FileReader(fileToSave);
				try {
					// The parsed value is discarded: this only checks that the cached file is
					// valid JSON for the type, and a JsonSyntaxException jumps to the catch below,
					// which refetches without the conditional header.
					gson.fromJson(fileReader, type);
				} finally {
					fileReader.close();
				}
				// Passing true lets HttpManager send the stored Last-Modified value as
				// If-Modified-Since.
				response = new HttpManager().get(context, file, HttpManager.RESPONSE_TYPE.JSON, fileToSave,true);
			}else{
				try {
					// There is no cache file to fall back on, so the conditional header is turned
					// off.
					response = new HttpManager().get(context, file, HttpManager.RESPONSE_TYPE.JSON, fileToSave,false);
				} catch (IOException e) {
					Data.e("FileManager","Config IOException");
					response = null;
				}
			}
		}catch(JsonSyntaxException jse){
			try {
				response = new HttpManager().get(context, file, HttpManager.RESPONSE_TYPE.JSON, fileToSave,false);
			} catch (IOException e) {
				Data.e("FileManager","Config IOException: "+e.getMessage());
				response = null;
			}
		}catch (IOException e) {
			Data.e("FileManager","Config  e1 IOException: "+e.getMessage());
			response = null;
		}
		try{
			// Only a 200 body replaces the cache; any other code, or a null response, leaves the
			// existing file to be read below.
			if(response!=null && response.getResponseCode()==200){
				try{
				// Parsing first means a body that fails to parse is never saved and the old file
				// stays; Last-Modified is stored only after a successful save, keyed by the URL,
				// which is where HttpManager.get looks it up.
				gson.fromJson((String) response.getContent(), type);
				save(response.getContent(), fileToSave);
				context.getSharedPreferences("IfModifiedSince", 
					    0).edit().putString(file, response.getLastModifiedsDate()).commit();
				}catch(IOException ie){
					// A failed write removes the file, so the read below then throws
					// FileNotFoundException to the caller.
					fileToSave.delete();
				}catch(JsonParseException e){
					e.printStackTrace();
					Data.e("FileManager","Config  JsonParseException: "+e.getMessage());
				}
			}
			// Whether the data is fresh or old, the result always comes from the file on disk,
			// read as UTF-8.
			inputStream = new FileInputStream(fileToSave);
			inputStreamReader = new InputStreamReader(inputStream,
			         Charset.forName("UTF-8"));
			 
			try{
			Data.d("FileManager","Config Sto recuperando il file di config");
			return gson.<Object> fromJson(inputStreamReader,
			        type);
			}catch(JsonParseException e){
				e.printStackTrace();
				Data.e("FileManager","Config  JsonParseException del config recuperato dal server"+e.getMessage()+"stackTrace: "+e.toString());
				return null;
			}
			
		}catch(FileNotFoundException e){
			Data.e("FileManager","Config  FileNotFoundException: "+e.getMessage());
			throw e;
		}finally{
			// closeQuietly accepts the null reader and stream left when opening the file failed.
			IOUtils.closeQuietly(inputStreamReader);
			IOUtils.closeQuietly(inputStream);
		}
	
	}
}
