package it.ixdevex.calcio.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.lang.reflect.Type;

/**
 * Builds the Gson used for Volley feeds, with the date format of the other JSON readers of the
 * app and the type adapter of the feed, when it has one.
 */
public class GsonConfiguration {

    private static GsonConfiguration instance;

    private GsonConfiguration() {
    }

    public static GsonConfiguration get() {
        if (instance == null)
            instance = new GsonConfiguration();
        return instance;
    }

    /**
     * The adapter, e.g. MatchDetailTypeAdapter, is registered for type; null means plain
     * reflection.
     */
    public Gson getGson(Type type, TypeAdapter<?> adapter) {
        GsonBuilder builder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss");
        if (adapter != null)
            builder.registerTypeAdapter(type, adapter);
        return builder.create();
    }
}
