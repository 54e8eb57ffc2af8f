// Stand-in for Twitter Kit's TimelineResult (not served by any registry).
package com.twitter.sdk.android.tweetui;

import java.util.List;

/** The items one timeline load returned. */
public class TimelineResult<T> {

    public final List<T> items;

    public TimelineResult(List<T> items) {
        this.items = items;
    }
}
