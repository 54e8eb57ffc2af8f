/*
 * Runs a Facebook HTTP request on the background thread of EngJsonTask and, for GET, parses the
 * JSON reply into the task's target type with Gson. The request method fixed at construction
 * decides whether the current access token is read and whether the response is parsed. Failures
 * are kept in error rather than thrown.
 */
package it.ixdevex.calcio.socialNetworks;

import android.content.Context;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.HttpManager;
import it.eng.bms.android.libs.utilities.Response;
import it.ixdevex.calcio.Bean.Data;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FacebookTask extends EngJsonTask {

    private HttpManager.REQUEST_METHOD requestMethod;
    private Exception error = null;


    public FacebookTask(Context context, Type objecType, HttpManager.REQUEST_METHOD method) {
        super(context, objecType);
        this.requestMethod = method;
    }

    @Override
    protected Object doInBackground(String... params) {
        Data.d("FACEBOOK URL", params[0]);
        HttpManager manager = new HttpManager();
        Response r = null;
        String access_token = null;
        // POST and DELETE read the SDK's current token, which must exist; other methods send the
        // header with a null value.
        switch (requestMethod) {
            case POST:
                access_token = AccessToken.getCurrentAccessToken().getToken();
                break;
            case DELETE:
                access_token = AccessToken.getCurrentAccessToken().getToken();
                break;
        }
        try {
            Map<String, String> header = new HashMap<String, String>();
            header.put("access_token", access_token);
            r = manager.request(params[0], requestMethod, HttpManager.POST_PARAMS_PLACE.HEADER, header);
        } catch (IOException e) {
            error = e;
        }
        Data.d("FACEBOOK JSON REQUEST", params[0]);
        if (r != null)
            Data.d("FACEBOOK JSON RESPONSE", (String) r.getContent());
        // Only a GET answered with status 200 yields a result; other methods, other statuses and
        // an IOException all return null.
        if (requestMethod == HttpManager.REQUEST_METHOD.GET) {
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            if (r != null && r.getResponseCode() == 200) {
                try {
                    // isModified is set before parsing, so it stays true even when parsing then
                    // fails.
                    isModified = true;
                    return gson.fromJson((String) r.getContent(), type);
                } catch (JsonParseException jsonParseException) {
                    error = jsonParseException;
                }
            }

        } else return null;
        return null;
    }
}
