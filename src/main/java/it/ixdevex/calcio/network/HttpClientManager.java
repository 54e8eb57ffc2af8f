package it.ixdevex.calcio.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue of the app, whose disk cache also serves feeds offline.
 */
public class HttpClientManager {

    private static HttpClientManager instance;
    private final RequestQueue requestQueue;

    private HttpClientManager(Context context) {
        // The application context keeps the queue from holding an activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized HttpClientManager getInstance(Context context) {
        if (instance == null)
            instance = new HttpClientManager(context);
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
