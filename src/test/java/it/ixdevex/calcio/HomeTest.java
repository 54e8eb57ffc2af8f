package it.ixdevex.calcio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 2: the dialogs over Home. The welcome message comes on the first start and the purchase
 * overlay only after it, until its button is tapped; rate-the-app at every 5th start until it is
 * answered and share-with-friends after more than 3 starts since it was last answered (config
 * "evaluating" and "shareWithFriends"), counted by the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String WELCOME = "Benvenuto nell'app ufficiale del campionato: notizie, video, risultati e statistiche di tutte le squadre.";
    private static final String OVERLAY = "Non perderti neanche un gol";
    private static final String RATE = "Ti piace l'app?";
    private static final String SHARE = "Ti piace l'app? Consigliala ai tuoi amici!";

    @Test
    public void homeDialogsFollowTheirCountersAndFlags() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost host = new AppHost();
        host.launch(new Intent(app, Splash.class), 30000);

        // first start: counters at 1, the welcome message only
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains(WELCOME));
        assertFalse(texts.toString(), texts.contains(OVERLAY) || texts.contains(RATE) || texts.contains(SHARE));
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();

        // the user leaves and comes back for the 5th time, the 4th since the last share prompt
        Preferences.setInt(app, PREFS.U_ACCESS_NUMBER, 4);
        Preferences.setInt(app, PREFS.U_ACCESS_NUMBER_SHARE, 3);
        host.current().finish();
        host.settle(5000);
        host.launch(new Intent(app, Splash.class), 30000);

        texts = host.visibleTexts();
        assertFalse(texts.toString(), texts.contains(WELCOME));
        assertTrue(texts.toString(), texts.contains(OVERLAY) && texts.contains(RATE) && texts.contains(SHARE));
        // "No, grazie" restarts the share count; "Non mostrare più" and the overlay's button put
        // theirs away for good
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.share) != null) {
                dialog.findViewById(R.id.cancel).performClick();
            } else if (dialog.isShowing() && dialog.findViewById(R.id.show_no_more) != null) {
                dialog.findViewById(R.id.show_no_more).performClick();
            }
        }
        host.current().findViewById(R.id.button).performClick();

        // the 10th start: nothing over Home
        Preferences.setInt(app, PREFS.U_ACCESS_NUMBER, 9);
        host.current().finish();
        host.settle(5000);
        host.launch(new Intent(app, Splash.class), 30000);
        texts = host.visibleTexts();
        assertFalse(texts.toString(), texts.contains(OVERLAY) || texts.contains(RATE) || texts.contains(SHARE));
    }
}
