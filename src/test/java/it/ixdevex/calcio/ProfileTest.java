/*
 * Drives the settings, subscribe, promo code and info screens through the app's own UI, from the
 * splash screen onwards. Each test starts the app, closes the welcome dialog and opens a drawer
 * entry. It then checks what is shown and what persists in Preferences or the provisioning caches.
 * Settings rows are reached through the RecyclerView with the id list, scrolling each one into
 * view before its holder is read. The content server answers for an unpaid user, so every path
 * that asks it ends in a refusal or an "unpaid" state.
 */
package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Bean.provisioning.User;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.CUSTOMER_STATUS;
import it.ixdevex.calcio.enumeration.NOTIFICATION_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.provisioning.cache.NotificationCache;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Settings, subscribe, PINs and promo code, info and costs, from the start against the
 * content server, whose provisioning answers are those of a user who has not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Labels that must all appear among the settings list's texts; only their presence is checked,
     * not their order.
     */
    private static final String[] ROWS = {"Non sei abbonato", "La mia squadra", "Video HD", "Dimensione del testo delle news",
            "Stand-by", "News", "Video migliori", "Il meglio del giorno", "Giocatore della settimana", "Non solo calcio",
            "Calciomercato", "Presentazione squadre", "Il meglio della stagione", "Termini & Condizioni", "Info e Costi",
            "Ti piace l'app?"};

    /**
     * The 30 s launch budget covers the splash and its first feeds; the welcome dialog must be
     * dismissed before the drawer can be used.
     */
    private static AppHost start() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);
        host.tapText("Chiudi", 15000);
        return host;
    }

    /** The check box of the settings row at this position, brought on screen first; null for a row without one. */
    private static CheckBox checkBoxAt(AppHost host, int position) {
        // The cast yields null when the row has no view with the id notifiche_switch, which is how
        // rows without a toggle are told apart.
        return (CheckBox) rowAt(host, position).findViewById(R.id.notifiche_switch);
    }

    private static View rowAt(AppHost host, int position) {
        RecyclerView list = (RecyclerView) host.current().findViewById(R.id.list);
        // A RecyclerView only holds holders for rows on screen, so the row is scrolled in first;
        // otherwise findViewHolderForAdapterPosition would return null and itemView would throw.
        AppHost.showItem(list, position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts the adapter's items, not the rows on screen, so the loops below visit rows that are
     * scrolled off too.
     */
    private static int rowCount(AppHost host) {
        return ((RecyclerView) host.current().findViewById(R.id.list)).getAdapter().getItemCount();
    }

    /** Job 1: every row is there, each toggle and the text size persist, the info and rate rows open. */
    @Test
    public void settingsShowEveryRowAndKeepTheToggles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a user opening this version for the third time, as minAccessesToShowEvaluatingInProfile asks
        Preferences.setLong(app, PREFS.A_IS_NEW_VERSION, app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        // Together with the version stored just above, this sets up the access count that makes
        // the rate row appear in the list.
        Preferences.setInt(app, PREFS.U_ACCESS_NUMBER, 2);
        AppHost host = start();
        host.tapMenu("Impostazioni", null, 15000);

        List<String> rows = host.listTexts();
        for (String row : ROWS) {
            assertTrue(row + " in " + rows, rows.contains(row));
        }
        int toggles = 0;
        // checkBoxAt is called again for each use, because scrolling to later rows can recycle an
        // earlier holder, and the box found a moment ago may then belong to another row.
        for (int i = 0; i < rowCount(host); i++) {
            if (checkBoxAt(host, i) != null) {
                checkBoxAt(host, i).performClick();
                toggles++;
            }
        }
        // Ten rows carry a check box; this breaks if a toggle row is added or removed.
        assertEquals(10, toggles);
        host.settle(10000);
        // Scrolls back to the first row so the text-size control, which shows "Medio", is on
        // screen before it is tapped; "Grande" is then chosen from what that tap opens.
        rowAt(host, 0);
        host.tapText("Medio", 15000);
        host.tapText("Grande", 15000);

        // Each toggle was read with false as the default and clicked once, so it must now read
        // true.
        assertTrue(Preferences.getBoolean(app, PREFS.U_VIDEO_HD, false));
        assertTrue(Preferences.getBoolean(app, PREFS.U_STANDBY_WHILE_PLAYING, false));
        assertTrue(NotificationCache.getInstance().getItem(app, NOTIFICATION_TYPE.BEST_OF_THE_SEASON).isActive());
        assertEquals("Grande", Preferences.getString(app, PREFS.U_TEXT_SIZE_NAME, ""));

        // Leaving for another section and coming back rebuilds the list, so the checks below read
        // the stored state rather than the boxes just clicked.
        host.tapMenu("In evidenza", null, 15000);
        host.tapMenu("Impostazioni", null, 15000);
        for (int i = 0; i < rowCount(host); i++) {
            assertTrue(checkBoxAt(host, i) == null || checkBoxAt(host, i).isChecked());
        }
        assertTrue(host.listTexts().contains("Grande"));

        host.tapText("Termini & Condizioni", 15000);
        assertEquals("http://feed.example/serieatim/pages/condizioni.html",
                shadowOf((WebView) host.current().findViewById(R.id.text)).getLastLoadedUrl());
        host.current().onBackPressed();
        host.settle(10000);

        // The last row is the rate row; its click starts the store listing of this package, which
        // is captured from the shadow application.
        rowAt(host, rowCount(host) - 1).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=it.ixdevex.calcio", store.getDataString());
    }

    /** Job 2: subscribing lists the products; Google Play billing is unavailable, so the user stays unpaid. */
    @Test
    public void subscribeListsTheProductsAndEndsUnpaid() throws Exception {
        AppHost host = start();
        host.tapMenu("Impostazioni", null, 15000);
        host.tapText("Abbonati", 15000);

        List<String> offer = host.visibleTexts();
        assertTrue(offer.toString(), offer.contains("Abbonamento mensile") && offer.contains("Abbonamento stagionale"));
        host.tapText("Abbonati", 15000);
        // Under Robolectric no billing service answers, so the purchase fails with the billing
        // library's error text shown as a toast.
        assertEquals("Billing service unavailable on device. (response 3)", ShadowToast.getTextOfLatestToast());
        host.tapText("Chiudi", 15000);

        // The failed purchase must leave the cached user unsubscribed and the list still showing
        // the unsubscribed header.
        assertFalse(ProvisioningUserCache.get().isSubscribed(host.current()));
        assertTrue(host.listTexts().contains("Non sei abbonato"));
    }

    /** Job 3 on a tablet, where the profile card holds them: no PIN is offered to an unpaid user, the promo code is refused by the server. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void pinsAreNotOfferedAndThePromoCodeIsRefused() throws Exception {
        // The qualifiers give a large landscape screen, where the profile card with the promo and
        // PIN actions is laid out beside the list.
        AppHost host = start();
        host.tapMenu("Impostazioni", null, 15000);

        List<String> card = host.visibleTexts();
        assertTrue(card.toString(), card.contains("Hai un codice promo?"));
        assertFalse(card.toString(), card.contains("Genera PIN") || card.contains("Revoca PIN") || card.contains("Inserisci PIN"));

        // Opens the promo-code dialog; its code is split across three fields, filled here with
        // four letters each.
        host.tapText("Inserisci", 15000);
        ((EditText) lastDialog().findViewById(R.id.vip1)).setText("ABCD");
        ((EditText) lastDialog().findViewById(R.id.vip2)).setText("EFGH");
        ((EditText) lastDialog().findViewById(R.id.vip3)).setText("IJKL");
        host.tapText("Conferma", 15000);

        // The refusal comes from the server's answer, shown in the screen's texts after
        // confirming.
        assertTrue(host.visibleTexts().contains("Il codice promozionale non \u00e8 valido."));
    }

    /** Job 4: the info pages, the device id behind three taps, and the unsubscribe link refused by the server. */
    @Test
    public void infoPagesDeviceIdAndUnsubscribe() throws Exception {
        AppHost host = start();
        host.tapMenu("Info e costi", "Info e costi", 15000);
        Activity info = host.current();
        assertEquals("http://feed.example/serieatim/pages/infocosti.html",
                shadowOf((WebView) info.findViewById(R.id.text)).getLastLoadedUrl());
        assertFalse(host.visibleTexts().contains("Disattiva abbonamento"));

        // The device id is revealed by clicking the version block, so the block must first lie
        // within the window's height to be reachable.
        View version = info.findViewById(R.id.versioning);
        int[] at = new int[2];
        version.getLocationInWindow(at);
        assertTrue("version block ends at " + (at[1] + version.getHeight()), at[1] + version.getHeight() <= info.getWindow().getDecorView().getHeight());
        // Three clicks in a row open the dialog with the device id stored under U_DEVICE_ID.
        version.performClick();
        version.performClick();
        version.performClick();
        host.settle(5000);
        assertTrue(host.visibleTexts().contains(Preferences.getString(info, PREFS.U_DEVICE_ID, null)));
        host.tapText("OK", 15000);

        host.tapMenu("Info e costi", "Termini e condizioni", 15000);
        assertEquals("http://feed.example/serieatim/pages/condizioni.html",
                shadowOf((WebView) host.current().findViewById(R.id.text)).getLastLoadedUrl());

        // a subscription held in the app's cache, as a purchase restore leaves it
        UserStatus subscribed = new UserStatus();
        // Builds a subscribed user whose expiration is one day (86400000 ms) from now, with "vod"
        // enabled.
        User user = new User();
        user.setStatus(CUSTOMER_STATUS.SUB);
        user.setIsSubscriber(true);
        user.setTimChannelPurchase(true);
        user.setExpirationDate(new Date(System.currentTimeMillis() + 86400000L));
        user.setEnabledContentList(Collections.singletonList("vod"));
        subscribed.setUser(user);
        // Saving through the cache makes the app read this user as subscribed without asking the
        // server.
        ProvisioningUserCache.get().save(host.current(), subscribed);

        // Reopening the info page makes it read the cache again, so the unsubscribe link now
        // shows.
        host.tapMenu("Info e costi", "Info e costi", 15000);
        host.tapText("Disattiva abbonamento", 15000);
        assertTrue(host.visibleTexts().contains("Vuoi davvero disattivare l'abbonamento?"));
        // Confirming sends the unsubscribe request; the server's unpaid answer brings the "no
        // active subscription" message.
        host.tapText("Conferma", 15000);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Non hai un abbonamento attivo."));
    }

    /**
     * The most recent dialog Robolectric saw, which is the promo-code dialog right after
     * "Inserisci".
     */
    private static android.app.Dialog lastDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }
}
