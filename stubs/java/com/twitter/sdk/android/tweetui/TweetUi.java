// Stand-in for Twitter Kit's TweetUi kit (not served by any registry).
package com.twitter.sdk.android.tweetui;

/** The tweet UI kit handed to Fabric.with. */
public class TweetUi {
}
