// Stand-in for Twitter Kit's Callback (not served by any registry).
package com.twitter.sdk.android.core;

/** Receives the outcome of an asynchronous Twitter request. */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
