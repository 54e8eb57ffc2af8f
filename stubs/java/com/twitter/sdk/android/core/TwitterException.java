// Stand-in for Twitter Kit's TwitterException (not served by any registry).
package com.twitter.sdk.android.core;

/** A failed Twitter request. */
public class TwitterException extends RuntimeException {

    public TwitterException(String message, Throwable cause) {
        super(message, cause);
    }
}
