/*
 * Handles a deep link without showing its own screen. It opens TopActivity when the app is already
 * started, or Splash otherwise, and passes along a section, a subsection and a content id taken
 * from the link. The target starts in a new task, and this activity then finishes.
 */
package it.ixdevex.calcio.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.tracking.VisibilityManager;

public class DeepLinkingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash);
        launchTargetActivity(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        SATApplication.setNameActivity(this.getClass().getName());
    }

    private void launchTargetActivity(Intent intent) {
        Intent targetIntent;
        if(VisibilityManager.get().isAppStarted()){
            targetIntent = new Intent(this, TopActivity.class);
        }else{
            targetIntent = new Intent(this, Splash.class);
        }
        SECTION section;
        // The host picks the section: a host that starts with "news" gives NEWS, and every other
        // host gives VIDEO.
        if (intent.getData().getHost().startsWith("news"))
            section = SECTION.NEWS;
        else
            section = SECTION.VIDEO;
        if (section != null) {
            targetIntent.putExtra("section", section.getName());
        }
        // The subsection extra is added only when SUBSECTION returns a value for the full host
        // string.
        SUBSECTION subsection = SUBSECTION.getSubsectionByName(intent.getData().getHost());
        if (subsection != null) {
            targetIntent.putExtra("subsection", subsection.getName());
        }

        // The link's id query parameter is passed on as content_id; it is null when the link has
        // no id.
        targetIntent.putExtra("content_id", intent.getData().getQueryParameter("id"));
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(targetIntent);
        finish();
    }
}
