// Stand-in for Crashlytics Answers (not served by any registry).
package com.crashlytics.android.answers;

/** The Answers analytics entry point; events are accepted and nothing is sent. */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }
}
