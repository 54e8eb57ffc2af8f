package it.eng.bms.android.libs.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;

/**
 * Adds a file cache on top of EngTask. With the cache enabled, a remote result is written to a
 * cache file and that File is handed to the listener.
 */
public class EngFileTask extends EngTask
{
	// Default cache location (internal/prefer_external)
	public enum CACHE_LOCATION
	{
		INTERNAL,			// Cache Dir Interna
		PREFER_EXTERNAL		// ExternalCache Dir
	}
	
	// Default cache fileName (immutate/MD5)
	public enum CACHE_NAMING
	{
		DISABLED,		// L'url viene utilizzato come nome del file
		MD5				// Viene utilizzato come nome del file il MD5 dell'url
	}
	
	// Default cache type (enabled/disabled)
	public enum CACHE_TYPE
	{
		DISABLED,			// Cache disabilitata
		ENABLED				// Cache abilitata
	}
	
	/**
	 * Hides the field in EngTask. In this class and its subclasses, exception refers to this
	 * field, and onPostExecute here reports only this one.
	 */
	protected Exception exception = null;
	protected CACHE_LOCATION cacheLocation = CACHE_LOCATION.INTERNAL;
	protected CACHE_NAMING cacheNaming = CACHE_NAMING.MD5;
	protected CACHE_TYPE cacheType = CACHE_TYPE.ENABLED;	
	protected HttpManager.IF_MODIFIED_SINCE ifModifiedSince = HttpManager.IF_MODIFIED_SINCE.ENABLED;
	
	//*****************************************************************************************************************************
	// COSTRUTTORE
	public EngFileTask(Context context)
	{
		super(context);
	}
	
	// Costruttore generico
	public EngFileTask(Context context, EngTask.OnTaskListener listener)
	{
		super(context, listener);
	}
	
	
	public EngFileTask(Context context, HttpManager.RESPONSE_TYPE responseType, EngTask.OnTaskListener listener)
	{
		super(context, listener);
		
		// Set after super because the parent constructors do not take a response type.
		setResponseType(responseType);
	}
	
	/**
	 * @return the ifModifiedSince
	 */
	public HttpManager.IF_MODIFIED_SINCE getIfModifiedSince() {
		return ifModifiedSince;
	}

	/**
	 * @param ifModifiedSince the ifModifiedSince to set
	 */
	public EngFileTask setIfModifiedSince(HttpManager.IF_MODIFIED_SINCE ifModifiedSince) {
		this.ifModifiedSince = ifModifiedSince;
		return this;
	}
	
	
	//*****************************************************************************************************************************
	// INIZIO TASK
	@Override
	protected Object doInBackground(String... params) 
	{	
		// The DISABLED case appears after default but still matches by value. Only ENABLED reaches
		// the default branch.
		switch (cacheType) 
		{
			// Caso Cache Abilitata
			default:
			{
				switch (sourceType) 
				{
					// Caso File locale
					case LOCAL:
					{
						// Local sources skip the cache and yield the Response from EngTask.
						return super.doInBackground(params);
					}
					
					// Caso File remoto
					default:
					{
						// FILES
						File file = null;
						
						// RESPONSES
						Response response = null;
						
						// Prende la cartella della cache, se c'è il context
						if(context != null)
						{
							// Creo il File vero e proprio della futura cache.
							file = new File(getDirPath(), getFileName(params[0]));
							
							// If getDirPath returned null, the File was built from the name alone,
							// relative to the process working directory.
							try 
							{
								// If the request throws, response stays null and the File object
								// is still returned.
								response = request(params[0], file, true, ifModifiedSince);
							}
							catch (IOException e)
							{
								exception = e;
							}
							
							// Se la risposta è OK (200)
							if(response != null && response.getResponseCode() == 200)
							{
								// Only a 200 rewrites the cache. Other codes, 304 included, leave
								// the existing file alone and isModified false.
								try 
								{
									// Aggiungiamo la cache
									FileManager.save(response.getContent(), file);
									
									// Salva la data di ultima modifica, usando l'url come chiave
									SharedPreferences sp = context.getSharedPreferences("IfModifiedSince", Context.MODE_PRIVATE);
									// The URL itself is the key. commit() writes synchronously,
									// which is acceptable on this background thread.
									sp.edit().putString(params[0], response.getLastModifiedsDate()).commit();
								} 
								catch (IOException e) 
								{
									file.delete();
									exception = e;
								}
								
								// Set even when saving threw. That exception is then reported
								// after onTaskSuccess.
								isModified = true;
							}
						}
						
						// Ritorno il File
						return file;
					}
				}
			}
						
			// Caso Cache Disabilitata
			case DISABLED:
			{
				return super.doInBackground(params);
			}
		}
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		// Without a listener the result is not returned.
		if(listener == null) return;
		
		switch (cacheType) 
		{
			case DISABLED:
				
				// With the cache disabled, the result is the Response from EngTask.
				listener.onTaskSuccess(result, Response.class, isModified);
				
				break;
		
			default:
				
				listener.onTaskSuccess(result, result instanceof Response ? Response.class : File.class, isModified);
				
				break;
		}
		// Called after onTaskSuccess, so the listener gets both calls.
		if(exception != null) listener.onTaskException(exception);
	}
	
	// Ritorna la path del la cache interna o di quella esterna
	protected String getDirPath()
	{
		String dirPath = null;
		
		// PREFER_EXTERNAL falls through to the internal cache when no external cache directory is
		// available.
		switch (cacheLocation)
		{
			case PREFER_EXTERNAL:
			{
				// Prende la cartella ExternalCache
				if(context != null && context.getExternalCacheDir() != null) 
				{
					dirPath = context.getExternalCacheDir().getAbsolutePath();
				}
				
				if(dirPath != null)
				{
					break;
				}
				
				// Se E' NULL mi serve la CacheDir Interna
			}
		
			default:
			{
				// Prende la cartella della CacheDir interna
				if(context != null && context.getCacheDir() != null)
				{
					dirPath = context.getCacheDir().getAbsolutePath();
				}
				
				break;
			}
		}
			
		// Null when there is no context or neither directory exists.
		return dirPath;
	}
	
	// Ritorna il fileName in base al cacheNaming
	protected String getFileName(String url)
	{
		String fileName = null;
		
		switch(cacheNaming)
		{
			case MD5:
			{
				// The MD5 gives a fixed-length name with no path characters.
				fileName = FileManager.md5(url);
				break;
			}			
			
			// The raw URL is used as is, so File reads each '/' in it as a directory separator.
			default:
				
				// Uso l'url come nome del file
				fileName = url;
		}
		
		return fileName;
	}
	
	// Ritorna il LISTENER CORRENTE
	@Override
	public OnTaskListener getListener() 
	{
		return listener;
	}
	
	// Setta il LISTENER
	@Override
	public EngFileTask setListener(EngTask.OnTaskListener listener) 
	{
		this.listener = listener;
		return this;
	}
	
	// Ritorna il CACHE LOCATION CORRENTE
	public CACHE_LOCATION getCacheLocation() 
	{
		return cacheLocation;
	}
	
	// Setta il CACHE LOCATION 
	public EngFileTask setCacheLocation(CACHE_LOCATION cacheLocation) 
	{
		this.cacheLocation = cacheLocation;
		return this;
	}
	
	// Ritorna il CACHE NAMING CORRENTE
	public CACHE_NAMING getCacheNaming()
	{
		return cacheNaming;
	}
	
	// Setta il CACHE NAMING 
	public EngFileTask setCacheNaming(CACHE_NAMING cacheNaming)
	{
		this.cacheNaming = cacheNaming;
		return this;
	}
	
	// Ritorna il CACHE TYPE CORRENTE
	public CACHE_TYPE getCacheType() 
	{
		return cacheType;
	}
	
	// Setta il CACHE TYPE 
	public EngFileTask setCacheType(CACHE_TYPE cacheType) 
	{
		this.cacheType = cacheType;
		return this;
	}
}
