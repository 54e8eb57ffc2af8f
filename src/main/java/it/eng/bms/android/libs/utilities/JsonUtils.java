/*
 * Parses JSON into a given type with Gson, from a string or from a UTF-8 file, using the caller's
 * date pattern and an optional type adapter bound to that type. Both methods print any failure and
 * return null, so a null result can mean bad JSON, a missing file or a JSON null.
 */
package it.eng.bms.android.libs.utilities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class JsonUtils {
	public static <T> T parse(String jsonString, Type type, TypeAdapter<T> adapter,String datePattern){
		try {
			GsonBuilder gsonBuilder = new GsonBuilder(); 
			if(adapter!=null){
				gsonBuilder.registerTypeAdapter(type, adapter);
			}
			Gson gson = gsonBuilder.setDateFormat(datePattern).create();
			return gson.fromJson(jsonString,type);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Here the builder is set up outside the try, so errors while configuring it reach the caller
	 * instead of becoming null.
	 */
	public static <T> T parse(File file, Type type, TypeAdapter<T> adapter,String datePattern) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		if (adapter != null) {
			gsonBuilder.registerTypeAdapter(type, adapter);
		}
		Gson gson = gsonBuilder.setDateFormat(datePattern).create();
		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (inputStream != null) {
			inputStreamReader = new InputStreamReader(inputStream,
					Charset.forName("UTF-8"));
			try {
				return gson.fromJson(inputStreamReader, type);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch(NumberFormatException e){
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				try {
					// Closing the reader also closes the file stream it wraps.
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
}
