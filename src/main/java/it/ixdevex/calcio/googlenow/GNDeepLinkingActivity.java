/*
 * Takes the intent that launched this activity, parses its data URI with TrackingManager, and
 * passes the result to TopActivity if the app is already started or to Splash if not, then
 * finishes. onCreate shows the splash layout first so the screen is not blank while the handoff
 * happens.
 */
package it.ixdevex.calcio.googlenow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.tracking.TrackingManager;
import it.ixdevex.calcio.tracking.VisibilityManager;

public class GNDeepLinkingActivity extends Activity {

    public static final String DEEP_LINK = "deepLink";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash);
        launchDeepLink(getIntent());
    }

    private void launchDeepLink(Intent mIntent) {
        Intent intent = null;

        if (VisibilityManager.get().isAppStarted()) {
            intent = new Intent(this, TopActivity.class);
        } else {
            intent = new Intent(this, Splash.class);
        }

        intent.putExtra(DEEP_LINK, TrackingManager.parse(mIntent.getData().toString()));
        // CLEAR_TOP and NEW_TASK are separate bit flags, so adding them gives the same value as
        // OR-ing them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
