// Stand-in for Twitter Kit's UserTimeline (not served by any registry): fetches a user's tweets over HTTP.
package com.twitter.sdk.android.tweetui;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** The tweets of one user, read from the statuses/user_timeline endpoint. */
public class UserTimeline {

    private static final String USER_TIMELINE_URL =
            "https://api.twitter.com/1.1/statuses/user_timeline.json?screen_name=";
    // Tweets asked for per load; callers set no other count.
    private static final int COUNT = 30;

    private final String screenName;

    private UserTimeline(String screenName) {
        this.screenName = screenName;
    }

    /** Blocking: call it off the main thread. */
    List<Tweet> load() throws IOException {
        HttpURLConnection connection = (HttpURLConnection)
                new URL(USER_TIMELINE_URL + URLEncoder.encode(screenName, "UTF-8") + "&count=" + COUNT).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("user_timeline answered HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                return new Gson().fromJson(reader, new TypeToken<List<Tweet>>() {}.getType());
            } catch (JsonParseException e) {
                throw new IOException("user_timeline answered no tweet list", e);
            }
        } finally {
            connection.disconnect();
        }
    }

    public static class Builder {

        private String screenName;

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName);
        }
    }
}
