package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Activity.utils.NavigationActivity;
import it.ixdevex.calcio.Bean.provisioning.PushNotification;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.notification.NotificationUtils;
import it.ixdevex.calcio.tracking.VisibilityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Push: the push service's intents go to the GCM receiver of the library, which hands
 * them to GCMIntentService and NotificationUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A new process: the activities earlier tests left open do not count as the app in front. */
    @Before
    public void newProcess() throws Exception {
        Field instance = VisibilityManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * From the start: the registration id is synced to config.notificationSynch and a new id is
     * sent to notificationChangeDeviceId; a goal shows the in-app dialog while the app is in front
     * and a notification (match detail on tap) once the user has left it, as does an editorial push.
     */
    @Test
    public void registrationSyncsAndMessagesShowDialogOrNotification() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(app, Splash.class), 30000);

        host.broadcast(push("REGISTRATION").putExtra("registration_id", "reg-1"));
        // another app's broadcast of the in-app action shows nothing
        host.broadcast(new Intent(NavigationActivity.NOTIFICATION_RECEIVED).putExtra("text", "Messaggio di un'altra app"));
        assertFalse(host.visibleTexts().toString(), host.visibleTexts().contains("Messaggio di un'altra app"));
        host.broadcast(goal("2"));
        List<String> dialog = host.visibleTexts();
        assertTrue(dialog.toString(), dialog.contains("Gol! Inter 2 - 1 Milan") && dialog.contains("Vai"));

        host.pressHome();
        host.broadcast(goal("3"));
        host.broadcast(push("RECEIVE").putExtra("text", "Il derby si gioca stasera").putExtra("title", "Derby")
                .putExtra("description", "Inter - Milan alle 20:45").putExtra("contentType", "news")
                .putExtra("attachment-url", "http://img.example/serieatim/news/thumb.png"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        assertEquals("Gol! Inter 3 - 1 Milan", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        assertEquals("matchDetail", tap.getStringExtra("subsection"));
        assertEquals("g16001", tap.getStringExtra("content_id"));
        assertEquals("Derby", shown.get(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Inter - Milan alle 20:45", shown.get(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // back in the app, the sync timer (5 s after resume) sends the settings with the registration id
        host.returnToApp();
        assertTrue(AppHost.requests().toString(), host.awaitRequest(
                "prov\\.example/serieatim/notifications/sync\\.json .*regId=reg-1.*operation=synch", 30000));
        host.broadcast(push("REGISTRATION").putExtra("registration_id", "reg-2"));
        assertTrue(AppHost.requests().toString(), host.awaitRequest(
                "prov\\.example/serieatim/notifications/changeregid\\.json oldRegId=reg-1&newRegId=reg-2&operation=changeRegId", 30000));
    }

    /** Two matches' notifications: each opens its own match when tapped; a goal's Vai over a match opens the goal's. */
    @Test
    public void eachMatchNotificationOpensItsMatch() throws Exception {
        AppHost host = new AppHost();
        host.broadcast(goal("2"));
        host.runFor(1000);
        host.broadcast(push("RECEIVE").putExtra("type", "STARTMATCH").putExtra("optaId", "g16002")
                .putExtra("homeTeamName", "Roma").putExtra("awayTeamName", "Napoli"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        String[] matches = {"g16001", "g16002"};
        for (int i = 0; i < matches.length; i++) {
            shown.get(i).contentIntent.send();
            assertEquals(matches[i], host.nextStarted(5000).getStringExtra("content_id"));
        }

        // on the second match's detail, "Vai" on a third match's goal shows that match
        host.launch(new Intent(shadowOf(shown.get(1).contentIntent).getSavedIntent()).setClass(app, Splash.class), 30000);
        host.tapText("Chiudi", 5000); // the welcome message of a first start
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Roma"));
        host.broadcast(push("RECEIVE").putExtra("type", "GOAL").putExtra("optaId", "g16003")
                .putExtra("homeTeamName", "Lazio").putExtra("awayTeamName", "Torino"));
        host.tapText("Vai", 30000);
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Lazio") && texts.contains("Torino") && !texts.contains("Roma"));
    }

    /** The C_*_TEXT templates stored from the config, the built-in ones, an unknown type, a missing value. */
    @Test
    public void templatesAreFilledWithTheMatch() {
        Preferences.setString(app, PREFS.C_GOAL_TEXT, "GOL {HOME_TEAM}-{AWAY_TEAM} {HOME_SCORE}:{AWAY_SCORE}");
        PushNotification match = new PushNotification();
        match.setHomeTeamName("Roma");
        match.setAwayTeamName("Napoli");
        match.setHomeTeamScore("1");
        NotificationUtils utils = NotificationUtils.get();

        assertEquals("GOL Roma-Napoli 1:", utils.getNotificationText(app, "GOAL", match));
        assertEquals("Roma - Napoli Inizio Partita", utils.getNotificationText(app, "STARTMATCH", match));
        assertEquals("", utils.getNotificationText(app, "TRANSFER", match));
    }

    private static Intent push(String action) {
        return new Intent("com.google.android.c2dm.intent." + action).addCategory("it.ixdevex.calcio");
    }

    private static Intent goal(String homeScore) {
        return push("RECEIVE").putExtra("type", "GOAL").putExtra("optaId", "g16001")
                .putExtra("homeTeamName", "Inter").putExtra("homeTeamScore", homeScore)
                .putExtra("awayTeamName", "Milan").putExtra("awayTeamScore", "1");
    }
}
