// Stand-in for Twitter Kit's TwitterCore kit (not served by any registry).
package com.twitter.sdk.android.core;

/** The core kit handed to Fabric.with; it keeps the app's auth config. */
public class TwitterCore {

    private final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }
}
