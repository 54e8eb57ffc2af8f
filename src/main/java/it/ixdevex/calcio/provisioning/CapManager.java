/*
 * Keeps a free-view cap for each content type, stored in the private preferences file "capKey"
 * under "hits". isAccessible reads the stored map, or fetches it from the content-hits service
 * when nothing is stored. On each allowed view it raises that key's current count, writes the
 * whole map back and calls the success callback. A missing key or a spent cap calls the error
 * callback instead. setContentHits posts the stored map to the server and replaces it with the
 * server's reply.
 */
package it.ixdevex.calcio.provisioning;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import it.eng.bms.android.libs.utilities.EngTask;
import it.eng.bms.android.libs.utilities.HttpManager;
import it.eng.bms.android.libs.utilities.Response;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.Hits;
import it.ixdevex.calcio.Bean.provisioning.ResponseGetContentHits;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;

import java.lang.reflect.Type;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class CapManager
{
    private static CapManager instance;

    public static final String FREE_VIDEO_KEY = "freeVideo";
    public static final String HITS_KEY = "hits";
    public static final String CATEGORY_KEY = "videoCategory";

    public interface OnResponseGetContentHits
    {

        public void responseGetHitsError();

        public void responseGetHitsSuccess();
    }

    private static OnResponseGetContentHits responseListener;

    private CapManager()
    {
    }

    public static CapManager get()
    {
        if (instance == null)
            instance = new CapManager();
        return instance;
    }

    /**
     * A successful call uses up one view, because the raised count is saved before the callback.
     * For example, with curHits 2 and maxHits 3 the count becomes 3 and success is reported; the
     * next call finds 3 < 3 false and reports an error.
     */
    public void isAccessible(final Context context, final String contentKey, final OnResponseGetContentHits listener)
    {
    	responseListener = listener; 
        Map<String, Hits> hitsMap = loadHitsFromPrefs(context);
        // null means either no stored JSON or stored JSON without a hits map; only in that case is
        // the service called.
        if (hitsMap == null)
        {
            //get from WS    
        	String getSubURL = UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.GETCONTENT_HITS);
        	Data.e("CapManager", "getContentHits");
        	EngTask task = new EngTask(context, new EngTask.OnTaskListener()
            {
                public void onTaskSuccess(Object result, Type type, boolean isFromCahce)
                {
                    // A null or non-Response result calls neither callback.
                    if (result !=null && result instanceof Response) {
                    	if (((Response)result).getResponseCode()!=HttpsURLConnection.HTTP_OK) {
                    		listener.responseGetHitsError();
                    	}
                    	else {
                    		Gson gson_Cap = new Gson();
			        		try {
			        			// The fetched map goes through the same cap test as a stored one
			        			// and is saved only when a view is allowed. After a refusal
			        			// nothing is stored, so the next call fetches again.
			        			ResponseGetContentHits response = (ResponseGetContentHits) gson_Cap.fromJson((String)((Response) result).getContent(), new TypeToken<ResponseGetContentHits>()
			                    {
			                    }.getType());
			        			
			        			Map<String, Hits> hits = (Map<String, Hits>) response.getHits();
			        			if (hits==null || hits.size()<=0) {
			        				listener.responseGetHitsError();
			        			}
			        			else {
			        				if (hits.containsKey(contentKey))
			        				{
			        					Hits sub = hits.get(contentKey);
			        					
			        					int curHits = getCurrentHits(sub);
			        			        int maxHits = getMaxHits(sub);
			                			if (curHits<maxHits) {
			                				incrementHits(sub);
				        					ResponseGetContentHits response_ = new ResponseGetContentHits();
				        					response_.setHits(hits);
				        					String json = gson_Cap.toJson(response_);
				        					saveHitsToPrefs(context, json);
				        					listener.responseGetHitsSuccess();
			                			}
			                			else {
			                				listener.responseGetHitsError();
			                			}
			                		}
			        				else {
			        				listener.responseGetHitsError();
			        				}
			        			}
			        		}
			        		catch (JsonSyntaxException j) {
			        			j.printStackTrace();
			        			// Malformed JSON from the service is reported as a refusal.
			        			listener.responseGetHitsError();
			        			
			        		}
                    	} 
                	}
                }
                public void onTaskException(java.lang.Exception e) {
                	listener.responseGetHitsError();
                }
            });
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getSubURL);
        }
        else
        {
        	Data.e("CapManager", "getContentHitsfrom cache");
        	// A key missing from the stored map is refused without a new fetch.
        	if (hitsMap.containsKey(contentKey))
			{
				Hits sub = hitsMap.get(contentKey);
				
				int curHits = getCurrentHits(sub);
		        int maxHits = getMaxHits(sub);
    			if (curHits<maxHits) {
    				incrementHits(sub);
    				Gson gson = new Gson();
					ResponseGetContentHits response_ = new ResponseGetContentHits();
					response_.setHits(hitsMap);
					String json = gson.toJson(response_);
					saveHitsToPrefs(context, json);
        			listener.responseGetHitsSuccess();
    			}
    			else {
    				listener.responseGetHitsError();
    			}
    		}
			else {
				listener.responseGetHitsError();
			}
        }
    }

    /**
     * Adds the stored hits JSON, or "{}" when none is stored, to the caller's params map under
     * "hits" and posts it in the request body. On HTTP 200 the response body overwrites the stored
     * map; on failure the stored map is kept.
     */
    public void setContentHits(final Context context, Map<String, String> params)
    {
    	Data.e("CapManager", "setContentHits");
    	// set URL
    	String getSubURL = UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.SETCONTENT_HITS);
    	//setparam
    	params.put(HITS_KEY, readHitsJson(context));
        EngTask call = new EngTask(context, new EngTask.OnTaskListener()
        {
            public void onTaskSuccess(Object result, Type type, boolean isFromCahce)
            {
            	if(result != null && result instanceof Response) {
                	Response response = ((Response) result);
                	if (response.getResponseCode() == HttpsURLConnection.HTTP_OK){
                		saveHitsToPrefs(context, (String) response.getContent());
                	}
                } 
            }

            public void onTaskException(java.lang.Exception e) {
            	Data.d("setContentHits", "FAILED");
            }
        }).setParams(params).setRequestMethod(HttpManager.REQUEST_METHOD.POST)
        		.setPostParamsPlace(HttpManager.POST_PARAMS_PLACE.BODY);
        call.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getSubURL);
    }
    

   
    private void saveHitsToPrefs(Context context, String json)
    {

        SharedPreferences.Editor prefDb = context.getSharedPreferences("capKey",
                        Context.MODE_PRIVATE).edit();
        prefDb.putString(HITS_KEY, json);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        prefDb.commit();
    }

    private Map<String, Hits> loadHitsFromPrefs(Context context)

    {
        String json = context.getSharedPreferences("capKey", Context.MODE_PRIVATE).getString(
                        HITS_KEY, "");
        // When nothing is stored, the method returns null, which leads isAccessible to fetch from
        // the service.
        if (!json.equals(""))
        {
            ResponseGetContentHits hits = new Gson().fromJson(json,
                            new TypeToken<ResponseGetContentHits>()
                            {
                            }.getType());
            return hits.getHits();
        }
        return null;
    }

    private String readHitsJson(Context context){
    	String hitsJSON = context.getSharedPreferences("capKey", Context.MODE_PRIVATE).getString(
                        HITS_KEY, "{}");
    	
    	Data.d(getClass().getName(), hitsJSON);
    	return hitsJSON;
    }
   
    private void incrementHits(Hits sub)
    {
        int curHits = sub.getCurHits();
        // This literal comparison is false, so each call adds one to the current count.
        if("NORMAL".equals("NO_SUB_CAP")){
        	sub.setCurHits(0);
        }else{ 
	        curHits++;
	        sub.setCurHits(curHits);
        }
    }

    private int getCurrentHits(Hits sub)
    {
        return sub.getCurHits();
    }

    private int getMaxHits(Hits sub)
    {
        return sub.getMaxHits();
    }

}
