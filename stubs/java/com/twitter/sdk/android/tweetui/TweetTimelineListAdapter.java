// Stand-in for Twitter Kit's TweetTimelineListAdapter (not served by any registry).
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A list adapter showing one row with the text of each tweet of a timeline. */
public class TweetTimelineListAdapter extends BaseAdapter {

    private final Context context;
    private final UserTimeline timeline;
    private final List<Tweet> tweets = new ArrayList<>();

    private TweetTimelineListAdapter(Context context, UserTimeline timeline) {
        this.context = context;
        this.timeline = timeline;
        // The first page is loaded as soon as the adapter exists.
        refresh(null);
    }

    /** Reloads the timeline in the background, then replaces the rows and tells the callback. */
    public void refresh(final Callback<TimelineResult<Tweet>> callback) {
        new AsyncTask<Void, Void, List<Tweet>>() {
            private IOException error;

            @Override
            protected List<Tweet> doInBackground(Void... params) {
                try {
                    return timeline.load();
                } catch (IOException e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<Tweet> result) {
                if (error != null) {
                    if (callback != null) {
                        callback.failure(new TwitterException("Timeline not loaded", error));
                    }
                    return;
                }
                tweets.clear();
                tweets.addAll(result);
                notifyDataSetChanged();
                if (callback != null) {
                    callback.success(new Result<>(new TimelineResult<>(result)));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public Tweet getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tweets.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is a plain TextView with the tweet's text, and only the one page from refresh
        // is ever shown. Twitter Kit's adapter draws a compact tweet view and loads older tweets
        // as the list nears its end.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(tweets.get(position).text);
        return row;
    }

    public static class Builder {

        private final Context context;
        private UserTimeline timeline;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(UserTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        public TweetTimelineListAdapter build() {
            return new TweetTimelineListAdapter(context, timeline);
        }
    }
}
