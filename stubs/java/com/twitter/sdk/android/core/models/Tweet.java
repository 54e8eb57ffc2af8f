// Stand-in for Twitter Kit's Tweet model (not served by any registry).
package com.twitter.sdk.android.core.models;

/** One tweet of a timeline, as the statuses JSON names its fields. */
public class Tweet {

    public long id;
    public String text;
}
