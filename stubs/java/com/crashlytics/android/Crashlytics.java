// Stand-in for the Crashlytics kit (not served by any registry).
package com.crashlytics.android;

/** The crash-reporting kit handed to Fabric.with; no report is sent. */
public class Crashlytics {
}
