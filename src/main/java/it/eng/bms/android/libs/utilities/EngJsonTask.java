package it.eng.bms.android.libs.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import it.ixdevex.calcio.Bean.Data;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Decodes JSON into the Type given at construction, using the optional adapter and the date
 * format.
 */
public class EngJsonTask extends EngFileTask
{
	private TypeAdapter<? extends Object> adapter;
	private String dateFormat = "yyyy-MM-dd HH:mm:ss";
	protected Type type;
	
	//*****************************************************************************************************************************
	// COSTRUTTORE
	public EngJsonTask(Context context, Type type)
	{
		super(context);
		
		this.type = type;
	}
	
	// Costruttore generico
	public EngJsonTask(Context context, Type type, EngTask.OnTaskListener listener)
	{
		super(context, listener);
			
		this.type = type;
	}
	
	//*****************************************************************************************************************************
	// INIZIO TASK
	@Override
	protected Object doInBackground(String... params) 
	{
		Data.d("ENGJSONURL", params[0]);
		Object object = get(params);
		
		// A null from get is passed on unchanged, and the listener receives null.
		if(object == null) return null;
		
		// Imposto stream dal file in base al tipo
		switch (cacheType)
		{
			case DISABLED:
			{
				// With the cache disabled, get returns a Response whose content is expected to be
				// a String.
				String content = (String) ((Response)object).getContent();
				return JsonUtils.parse(content, type, adapter, dateFormat);
			}
			
			// Cache ABILITATA
			default:
			{
				switch (sourceType)
				{
					case LOCAL:
					{
						String content = (String) ((Response)object).getContent();
						return JsonUtils.parse(content, type, adapter, dateFormat);
					}
					
					// REMOTO
					default:
					{
						// The cached file is parsed whether or not the refresh succeeded, so a
						// failed request still yields the content cached earlier.
						return JsonUtils.parse((File) object, type, adapter, dateFormat);
					}
				}
			}
		}
	}
	
	protected Object get(String... params)
	{
		switch (cacheType)
		{
			case DISABLED:
				return super.doInBackground(params);
			
			// Cache ABILITATA
			default:
			{
				switch (sourceType)
				{
					case LOCAL:
					{
						return super.doInBackground(params);
					}
					
					// REMOTO
					default:
					{
						File file = null;
						
						Object object = null;
						Response response = null;
						
						if(context != null)
						{
							// This Gson is used only to check that the cached file can be read as
							// the target type.
							GsonBuilder gb = new GsonBuilder();
							gb.setDateFormat(dateFormat);
							
							// The adapter is registered for the same type that JsonUtils.parse
							// decodes.
							if(adapter != null) gb.registerTypeAdapter(type, adapter);
							
							Gson gson = gb.create();
							
							file = new File(getDirPath(), getFileName(params[0]));
							
							try 
							{
								if(file.exists()) 
								{
									// A cached file that fails to parse is passed on to the outer
									// catch, which downloads it again.
									try
									{
										// Verifica che il file in cache sia leggibile come JSON
										FileReader reader = new FileReader(file);
										try
										{
											gson.fromJson(reader, type);
										}
										finally
										{
											reader.close();
										}
										
										// Guardo lo stato della risorsa
										response = request(params[0], file, true, ifModifiedSince);
										object = response;
									}
									catch (JsonSyntaxException e)
									{
										throw e;
									}
									catch (NumberFormatException e) 
									{
										exception = e;
									} 
									catch (Exception e) 
									{
										exception = e;
									}
								}
								else 
								{
									// No cached file yet, so the request does not overwrite and
									// uses the default If-Modified-Since setting.
									response = request(params[0], file, false);
									object = response;
								}
							}
							catch (JsonSyntaxException e) 
							{
								try
								{
									response = request(params[0], file, false);
									object = response;
								}
								catch (IOException ex)
								{
									exception = ex;
								}
							} 
							catch (Exception e) 
							{
								exception = e;
							}
							
							// Se la risposta contiene
							// info utili e il responseCode è OK
							if (object != null && response.getResponseCode() == 200)
							{
								// scrivo il risultato in cache
								try 
								{
									// Only a 200 rewrites the file and the stored Last-Modified
									// value. A 304 keeps the cached copy.
									FileManager.save(response.getContent(), file);
									
									// Salva la data di ultima modifica, usando l'url come chiave
									SharedPreferences sp = context.getSharedPreferences("IfModifiedSince", Context.MODE_PRIVATE);
									sp.edit().putString(params[0], response.getLastModifiedsDate()).commit();
								} 
								catch (IOException e) 
								{
									file.delete();
									exception = e;
								}
										
								isModified = true;
							}
						}
						
						// The File is returned even after a failed request. It is null when there
						// is no context.
						return file;
					}
				}
			}
		}
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		// The base cleanup is done here, because super would report the result a second time.
		if(getType() == EngTask.UI_TYPE.WITH_PROGRESS_DIALOG && progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
		if(getType() == EngTask.UI_TYPE.WITH_PROGRESS_VIEW && getProgressView() != null) getProgressView().setVisibility(View.GONE);
		
		// Se il listener e' nullo non resituisce il valore di ritorno
		if(listener != null)
		{
			// Passes the Type given at construction rather than a Class.
			listener.onTaskSuccess(result, type, isModified);
				
			// Si è verificata un'eccezione
			if(exception != null) listener.onTaskException(exception);
		}
	}

	public TypeAdapter<? extends Object> getAdapter() 
	{
		return adapter;
	}

	/**
	 * Returns EngTask, so further chained calls see only the EngTask setters.
	 */
	public EngTask setAdapter(TypeAdapter<? extends Object> adapter) 
	{
		this.adapter = adapter;
		return this;
	}
	
	/**
	 * Used both by the cache check in get and by JsonUtils.parse.
	 */
	public EngJsonTask setDateFormat(String dateFormat)
	{
		this.dateFormat = dateFormat;
		return this;
	}
}
