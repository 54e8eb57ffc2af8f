// Stand-in for Twitter Kit's Result (not served by any registry).
package com.twitter.sdk.android.core;

/** The data a successful request produced. */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
