package it.ixdevex.calcio;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of SATApplication (same package, name with "Test" in front).
 * Under Robolectric the native library dir is null, so SoLoader (started by Fresco) is put in
 * test mode first; everything else is the app's own start.
 */
public class TestSATApplication extends SATApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
