package it.eng.bms.android.libs.utilities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * params[0] is the URL, or the local path for a LOCAL source. Progress values are Integers. The
 * result is a Response here, and may be a File in subclasses.
 */
public class EngTask extends AsyncTask<String, Integer, Object>
{
	public enum SOURCE_TYPE
	{
		LOCAL,
		REMOTE
	}
	
	public enum UI_TYPE
	{
		SILENT,
		WITH_PROGRESS_DIALOG,
		WITH_PROGRESS_VIEW
	}
	
	public interface OnTaskListener 
	{
		void onTaskSuccess(Object result, Type type, boolean isModified);
		void onTaskException(Exception exception);
	}
	
	/**
	 * This is the UI mode. EngJsonTask declares its own field named type, a reflect Type, which
	 * hides this one.
	 */
	protected UI_TYPE type = UI_TYPE.SILENT;
	protected OnTaskListener listener;
	protected Dialog progressDialog;
	private View progressView;
	protected Context context;
	protected Exception exception = null;
	
	protected HttpManager.RESPONSE_TYPE responseType = HttpManager.RESPONSE_TYPE.JSON;
	protected SOURCE_TYPE sourceType = SOURCE_TYPE.REMOTE;
	/**
	 * Stays false when no Response is produced.
	 */
	protected boolean isModified = false;
	
	// Tipi di richieste HTTP
	protected HttpManager.REQUEST_METHOD requestMethod = HttpManager.REQUEST_METHOD.GET;
	/**
	 * Used only for non-GET methods, together with params.
	 */
	protected HttpManager.POST_PARAMS_PLACE postParamsPlace = HttpManager.POST_PARAMS_PLACE.HEADER;
	
	// PARAMETRI HTTP
	protected Map<String, String> params;
	
	private String tag = "EngTask ActiveTask";
	
	//*****************************************************************************************************************************
	// Costruttore
	public EngTask(Context context)
	{
		this.context = context;
	}
	
	// Costruttore con listener
	public EngTask(Context context, EngTask.OnTaskListener listener)
	{
		this.context = context;
		this.listener = listener;
	}
	
	// Source Type Prendo la sorgente dei file locale/remoto
	public SOURCE_TYPE getSourceType() 
	{
		return sourceType;
	}
	
	//*****************************************************************************************************************************
	// Background TASK
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		// UI TYPE = PROGRESSDIALOG
		if(type == EngTask.UI_TYPE.WITH_PROGRESS_DIALOG)
		{
			if(progressDialog != null)
			{
				try
				{
					// A failure to show the dialog is printed and does not stop the task.
					progressDialog.show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// UI TYPE = PROGRESSVIEW
		if(type == EngTask.UI_TYPE.WITH_PROGRESS_VIEW)
		{
			if(progressView != null) progressView.setVisibility(View.VISIBLE);
		}
		
	}
	// Prendo il parametro e lo uso come param
	@Override
	protected Object doInBackground(String... params) 
	{
		Response result = null;
		
		switch (sourceType) 
		{
		// Caso File locale
		case LOCAL:
			
			try 
			{
				// For a LOCAL source, params[0] is passed to FileManager.get together with the
				// context.
				result = FileManager.get(context, params[0]);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				exception = e;
			}
			
			break;

		// REQUEST HTTP
		default:
			
			try
			{
				// No destination file, so nothing is written.
				result = request(params[0], null, false);
			}
			catch(IOException e)
			{
				exception = e;
			}
			
			break;
		}
		
		// Se il responseCode è == 200 allora si è verificata una modifica
		if(result != null)
		{
			// Any code other than 200, 304 included, counts as not modified.
			isModified = result.getResponseCode() == 200;
		}
		
		// Ritorno il Risultato dell'analisi
		return result;
	}
	
	// Aggiorna l'avanzamento del progress dialog
	@Override
	protected void onProgressUpdate(Integer... values) 
	{
		super.onProgressUpdate(values);
		
		if(type == EngTask.UI_TYPE.WITH_PROGRESS_DIALOG && progressDialog != null && progressDialog.isShowing())
		{
			// Only a ProgressDialog can show progress. Other Dialogs ignore the update. values
			// must hold at least one element.
			if(progressDialog instanceof ProgressDialog)
			{
				((ProgressDialog)progressDialog).setProgress(values[0]);
			}
		}
	}

	@Override
	protected void onCancelled(Object result) 
	{
		super.onCancelled();
		
		if(progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.cancel();
		}
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		
		// UI_TYPE = PROGRESS
		if(type == EngTask.UI_TYPE.WITH_PROGRESS_DIALOG)
		{
			// Se progressDialog è diverso da null e sta in funzione
			// lo spengo.
			if(progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.cancel();
			}
		}
		
		// UI_TYPE = PROGRESS VIEW INVISIBLE
		if(type == EngTask.UI_TYPE.WITH_PROGRESS_VIEW)
		{
			if(progressView != null) progressView.setVisibility(View.GONE);
		}
		
		// A Response sets the flag from its own code. Any other result falls back to isModified.
		// Without a listener the result is not returned.
		if(listener == null) return;
		
		if(result instanceof Response)
		{
			Response res = (Response) result;
			
			// Se responseCode è 200
			boolean isValid = res.getResponseCode() == 200;
				
			listener.onTaskSuccess(result, Response.class, isValid);
		}
		else
		{
			listener.onTaskSuccess(result, Response.class, isModified);
		}
		
		// Reported after onTaskSuccess, so on an error the listener gets both calls.
		if(exception != null) listener.onTaskException(exception);
		
	}
	
	// Call to the WebService
	protected Response request(String url, File dest, boolean overwrite, HttpManager.IF_MODIFIED_SINCE ifModifiedSince) throws IOException
	{
		HttpManager httpManager = new HttpManager();
		
		Response res;
		
		switch (requestMethod) 
		{
			case GET:
				// If-Modified-Since applies only to GET. Other methods ignore dest, overwrite and
				// ifModifiedSince, and send params.
				httpManager.setIfModifiedSince(ifModifiedSince);
				res = httpManager.get(context, url, responseType, dest, overwrite);
				break;

			default:
				res = httpManager.request(url, requestMethod, postParamsPlace, params);
				break;
		}
		
		return res;
	}
	
	// Call to the WebService with IfModifiedSinceEnabled
	protected Response request(String url, File dest, boolean overwrite) throws IOException
	{
		// If-Modified-Since defaults to ENABLED.
		return request(url, dest, overwrite, HttpManager.IF_MODIFIED_SINCE.ENABLED);
	}
	
	
	//*****************************************************************************************************************************
	// GETTER E SETTER
	// Ritorna il LISTENER CORRENTE
	public OnTaskListener getListener() 
	{
		return listener;
	}
	// Setta il LISTENER
	public EngTask setListener(OnTaskListener listener) 
	{
		this.listener = listener;
		return this;
	}
	
	// Ritorna il PROGRESS DIALOG CORRENTE
	public Dialog getProgressDialog()
	{
		return progressDialog;
	}
	
	public EngTask setProgressDialog(Dialog progressDialog)
	{
		this.progressDialog = progressDialog;
		return this;
	}
		
	// Ritorna UI TYPE CORRENTE
	public UI_TYPE getType() 
	{
		return type;
	}
		
	// Setta UI TYPE
	public EngTask setType(UI_TYPE type)
	{
		this.type = type;
		return this;
	}
	
	public View getProgressView() 
	{
		return progressView;
	}
	
	public EngTask setProgressView(View progressView) 
	{
		this.progressView = progressView;
		return this;
	}
	
	public HttpManager.RESPONSE_TYPE getResponseType()
	{
		return responseType;
	}
	
	/**
	 * Returns void, unlike the other setters, so it cannot be chained.
	 */
	public void setResponseType(HttpManager.RESPONSE_TYPE responseType)
	{
		this.responseType = responseType;
	}
	
	public EngTask setSourceType(SOURCE_TYPE sourceType) 
	{
		this.sourceType = sourceType;
		return this;
	}
	
	public EngTask setRequestMethod(HttpManager.REQUEST_METHOD requestMethod)
	{
		this.requestMethod = requestMethod;
		return this;
	}
	
	public EngTask setPostParamsPlace(HttpManager.POST_PARAMS_PLACE postParamsPlace)
	{
		this.postParamsPlace = postParamsPlace;
		return this;
	}

	/**
	 * Sent only for non-GET request methods.
	 */
	public EngTask setParams(Map<String, String> params) 
	{
		this.params = params;
		return this;
	}
}
