/*
 * Drives the app through AppHost from a Splash start to the live screens: the schedule and its
 * alert switch, the subscription offer, the player activity a bought match opens, the radio with
 * its notification actions, and the refusal for a location outside Italy. A purchase is made by
 * adding a match id to CacheMatchesManager's bought list, after which the same tap that showed the
 * offer opens the player. The cache test checks that ids are kept once and matched whole.
 */
package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.calcio.Activity.NexPlayerActivity;
import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.provisioning.UserLocation;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.VideoLiveUtil;
import it.ixdevex.calcio.audiolive.radio.AudioLiveService;
import it.ixdevex.calcio.audiolive.radio.RadioManager;
import it.ixdevex.calcio.cacheMatchBuyed.CacheMatchesManager;
import it.ixdevex.calcio.enumeration.LIVE_MEDIA_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.exoplayer.ExoPlayerFragment;
import it.ixdevex.calcio.provisioning.cache.ProvisioningLocationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/**
 * The live list, watching a live match (subscription offer, licence refusal once
 * bought, pre-match player), the radio and Canale Goal; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Launches Splash with AppHost's 30000 wait, then taps Chiudi to close the dialog over Home so
     * later taps reach the screen beneath.
     */
    private static AppHost started() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);
        host.tapText("Chiudi", 3000);
        return host;
    }

    private static ExoPlayerFragment player(Activity activity) {
        // The fragment in content_frame; the casts throw ClassCastException if the activity is no
        // FragmentActivity or shows something other than ExoPlayerFragment there.
        return (ExoPlayerFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void direttaListsTheLiveItemsAndAMatchInPreMatchOpensItsPlayer() throws Exception {
        AppHost host = started();
        host.tapMenu("Diretta", "Palinsesto", 8000);

        List<String> items = host.listTexts();
        // The list must include NOW and these six team names, in any order, other texts allowed.
        assertTrue(items.toString(), items.containsAll(java.util.Arrays.asList("NOW", "Roma", "Napoli", "Inter", "Milan", "Lazio", "Torino")));
        // the first card's alert switch subscribes to that match
        host.current().findViewById(R.id.notifiche_switch).performClick();
        // findViewById returns the first switch in the view tree, the first card's; the settle
        // lets the subscription finish before the toast is read.
        host.settle(3000);
        assertEquals("Riceverai le notifiche di Roma - Napoli.", ShadowToast.getTextOfLatestToast());

        // Milan's match is in its pre-match, so the tap opens the player with its Pre-partita
        // prompt instead of the offer.
        Activity activity = host.tapText("Milan", 10000);

        assertEquals(NexPlayerActivity.class, activity.getClass());
        assertTrue(host.visibleTexts().containsAll(java.util.Arrays.asList("Pre-partita", "Continua", "Esci")));
        // the licence server refuses: no stream reaches the player
        assertFalse(player(activity).getPlayer().hasPlayer());
    }

    @Test
    public void aLiveMatchOffersTheSubscriptionAndOnceBoughtAsksItsLicence() throws Exception {
        AppHost host = started();
        host.tapMenu("Diretta", "Diretta Goal", 10000);

        List<String> offer = host.visibleTexts();
        // Nothing is bought yet, so the menu tap stops at the offer; Chiudi closes it before the
        // purchase.
        assertTrue(offer.toString(), offer.contains("Scegli la tua offerta") && offer.contains("Acquista"));
        host.tapText("Chiudi", 3000);

        // Putting the id in the bought cache is enough for the same menu tap to open the player,
        // with isContentPurchased set.
        CacheMatchesManager.get().addMatchToBuyedList("live_dg16");
        Activity activity = host.tapMenu("Diretta", "Diretta Goal", 10000);

        assertEquals(NexPlayerActivity.class, activity.getClass());
        assertTrue(activity.getIntent().getBooleanExtra("isContentPurchased", false));
        assertFalse(player(activity).getPlayer().hasPlayer());
    }

    /** A tablet plays the tablet stream of a bought live match. */
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void aTabletPlaysTheTabletStream() throws Exception {
        AppHost host = started();
        CacheMatchesManager.get().addMatchToBuyedList("live_dg16");
        Activity activity = host.tapMenu("Diretta", "Diretta Goal", 10000);

        assertEquals(NexPlayerActivity.class, activity.getClass());
        // The sw600dp landscape qualifiers make the app pick the tablet stream, which reaches the
        // player as the content_id extra.
        assertEquals("http://feed.example/serieatim/live/direttagoal_tablet.m3u8", activity.getIntent().getStringExtra("content_id"));
    }

    @Test
    public void canaleGoalOffersTheSubscriptionToAnUnpaidUser() throws Exception {
        AppHost host = started();
        Activity activity = host.tapMenu("Diretta", "Canale Goal", 10000);

        // Unpaid, Canale Goal stays off the player and the offer lists the monthly subscription.
        assertFalse(activity instanceof NexPlayerActivity);
        List<String> offer = host.visibleTexts();
        assertTrue(offer.toString(), offer.contains("Scegli la tua offerta") && offer.contains("Abbonamento mensile"));
    }

    private static Intent link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Resolves the VIEW intent through the package manager and pins the matching activity as
        // its explicit component; if nothing handles the URL, resolveActivity gives null and this
        // line throws.
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        return intent.setComponent(new ComponentName(target.packageName, target.name));
    }

    @Test
    public void theRadioPlaysTheStreamAndItsNotificationPausesAndStopsIt() throws Exception {
        AppHost host = started();
        String radioLink = "sat://diretta/activity_live/playaudio?assetId=asset_roma_napoli_smartphone";
        host.deliver(link(radioLink), 10000);
        // First delivery, nothing bought: the link stops at the offer.
        assertTrue(host.visibleTexts().contains("Scegli la tua offerta"));
        host.tapText("Chiudi", 3000);

        // the phone's player knows this stream only: the radio plays only if handed this URL
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://feed.example/serieatim/radio/live.mp3?id=radio_roma_napoli"),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The MediaInfo registered above gives that stream a 600000 ms duration and no preparation
        // delay; buying live_g16002 lets the second delivery start the radio.
        CacheMatchesManager.get().addMatchToBuyedList("live_g16002");
        host.deliver(link(radioLink), 10000);

        AudioLiveService radio = RadioManager.getService();
        assertTrue(radio.isPlaying());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The radio's notification is the first posted. actions[0] toggles pause and play, and
        // actions[1] stops playback and removes the notification; each is followed by a settle
        // before the check.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        notification.actions[0].actionIntent.send();
        host.settle(2000);
        assertFalse(radio.isPlaying());
        notification.actions[0].actionIntent.send();
        host.settle(2000);
        assertTrue(radio.isPlaying());
        notification.actions[1].actionIntent.send();
        host.settle(2000);
        assertFalse(radio.isPlaying());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void theBoughtMatchCacheKeepsEachIdOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // One id is already in the bought list before this test adds any.
        assertEquals(1, CacheMatchesManager.get().getMatchesBuyed().size());
        CacheMatchesManager.get().addMatchToBuyedList("live_g1");
        CacheMatchesManager.get().addMatchToBuyedList("live_g2");
        CacheMatchesManager.get().addMatchToBuyedList("live_g1");
        // Three adds with live_g1 repeated leave two comma-separated ids in the stored preference.
        assertEquals(2, Preferences.getString(context, PREFS.A_MATCHES_BUYED, "").split(",").length);
        assertTrue(CacheMatchesManager.get().getMatchesBuyed().contains("live_g2"));
        // Lookups match whole ids: live_g is absent though it prefixes both stored ids.
        assertFalse(CacheMatchesManager.get().getMatchesBuyed().contains("live_g"));
    }

    @Test
    public void aUserOutsideItalyIsRefusedAndAPreMatchThatEndsClosesWithItsPopup() throws Exception {
        AppHost host = started();
        SATActivity top = (SATActivity) host.current();
        MediaStreaming romaNapoli = Data.home.getMediaStreamingList().get(0);

        // A cached location the test treats as outside Italy; setMediaPlay then shows the refusal
        // instead of playing.
        ProvisioningLocationCache.get().save(top, new UserLocation("OK", false));
        top.setMediaPlay(romaNapoli, LIVE_MEDIA_TYPE.VIDEO_LIVE);
        host.settle(5000);
        assertTrue(host.visibleTexts().contains("Il servizio \u00e8 disponibile solo in Italia."));
        host.tapText("Chiudi", 2000);

        // Roma - Napoli is no longer in its pre-match: the player's first poll ends it
        VideoLiveUtil.get().startPlay(top, romaNapoli);
        // startPlay opens the player for Roma - Napoli; settle returns the top activity, whose
        // first poll finds the pre-match over and shows Fine pre-partita.
        Activity activity = host.settle(8000);
        assertEquals(NexPlayerActivity.class, activity.getClass());
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Fine pre-partita"));
    }
}
