/*
 * Tests the provisioning rules one at a time, outside the normal screen flow. Subclasses of
 * ProvisioningManager and UserStatusTask replace network calls with recorded strings, so the tests
 * can read which branch setupProvisioning takes and what manageSuccessState decides for a given
 * cached status. The user and location caches are tested for expiry by moving their stored dates.
 * The PIN dialog and a held purchase are driven against the stub server, whose logged requests are
 * then inspected. Every test needs the server started and the config loaded by setUp, because the
 * rules read their hours and messages from that config.
 */
package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import it.eng.bms.android.libs.utilities.EngTask;
import it.eng.bms.android.libs.utilities.JsonUtils;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.provisioning.User;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.Utils.AES;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.CUSTOMER_STATUS;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.provisioning.ConnectionUtils;
import it.ixdevex.calcio.provisioning.ProvisioningDialogs;
import it.ixdevex.calcio.provisioning.ProvisioningManager;
import it.ixdevex.calcio.provisioning.UserStatusTask;
import it.ixdevex.calcio.provisioning.cache.ProvisioningLocationCache;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The rules the subscription, PIN and cap jobs rest on: when provisioning asks the
 * server again, which enabled content opens a content, when the provisioning caches expire, the
 * PIN dialog's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningRulesTest {

    /**
     * The Robolectric application, fresh for each test, used as the context for Preferences,
     * caches and system services.
     */
    private Application app;

    /**
     * Starts the stub server and installs the config parsed from the stub's Android config file,
     * so Data.getConfig has values before any rule reads them.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        String config = new String(Files.readAllBytes(new File("stubs/feeds/feed.example/serieatim/config/android/config_android_5.3.0.json").toPath()), StandardCharsets.UTF_8);
        // The date pattern must match the config file's date fields, or parsing them fails.
        Data.setConfig(JsonUtils.<ContentData>parse(config, ContentData.class, null, "yyyy-MM-dd HH:mm:ss").getConfig());
    }

    /**
     * A server answer with outcome "ok" for a user in the given state; expiresInMillis is an
     * offset from now, so a negative value gives an already expired user and 0 one expiring at
     * this moment.
     */
    private static UserStatus status(CUSTOMER_STATUS customerStatus, long expiresInMillis, String... enabled) {
        User user = new User();
        user.setStatus(customerStatus);
        user.setExpirationDate(new Date(System.currentTimeMillis() + expiresInMillis));
        user.setEnabledContentList(Arrays.asList(enabled));
        UserStatus status = new UserStatus();
        status.setOutcome("ok");
        status.setUser(user);
        return status;
    }

    /** Records which way setupProvisioning went: the server check or straight to the contents. */
    static class Recorder extends ProvisioningManager {
        /**
         * Names of the branches taken during one run, in call order.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Lets a test close video so that setupProvisioning has no branch to take.
         */
        boolean videoAccessible = true;

        /**
         * Stands in for the request to the server, so a test only records that the check was
         * chosen.
         */
        @Override
        protected void checkStatus(String url) {
            calls.add("check");
        }

        @Override
        protected void goToContents() {
            calls.add("contents");
        }

        @Override
        public boolean isVideoAccessible() {
            return videoAccessible;
        }

        /**
         * Every content counts as accessible, so only the triggers under test steer the outcome.
         */
        @Override
        protected boolean isContentAccessible() {
            return true;
        }

        /**
         * Returns the first branch taken, or "none" when setupProvisioning called neither
         * override.
         */
        String run(Context context) {
            calls.clear();
            setupProvisioning(context);
            return calls.isEmpty() ? "none" : calls.get(0);
        }
    }

    @Test
    public void provisioningAsksTheServerAgainOnEachTrigger() {
        // The permission lets the app read the subscriber id set next; without it the SIM could
        // not be compared between runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSubscriberId("222010000000001");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data is active; later the same call switches the network to wifi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Queried once before any run, so the first run sees this SIM as already known.
        ConnectionUtils.get().isNewSIMActive(app);
        Recorder recorder = new Recorder();

        // a fresh, running subscription seen on this SIM over mobile data: checked with the server
        ProvisioningUserCache.get().save(app, status(CUSTOMER_STATUS.SUB, 86400000L, "vod"));
        // With a fresh cache, a running subscription, the same SIM and no new connection, no
        // trigger fires and the server is asked.
        assertEquals("check", recorder.run(app));

        // any trigger skips the check for a content that is open anyway
        Preferences.setLong(app, PREFS.P_CACHING_DATE, System.currentTimeMillis() - 2 * 3600 * 1000L);
        // The cache is now two hours old, past the one-hour user entitlement lifetime, so the
        // branch goes straight to the contents.
        assertEquals("contents", recorder.run(app));
        // A user whose expiration is 1000 ms in the past is another trigger.
        ProvisioningUserCache.get().save(app, status(CUSTOMER_STATUS.SUB, -1000L, "vod"));
        assertEquals("contents", recorder.run(app));
        ProvisioningUserCache.get().save(app, status(CUSTOMER_STATUS.SUB, 86400000L, "vod"));
        // A different subscriber id counts as a new SIM.
        shadowOf(telephony).setSubscriberId("222010000000002");
        assertEquals("contents", recorder.run(app));
        ConnectionUtils.get().setNewConnectionInCache(app, true);
        assertEquals("contents", recorder.run(app));
        // Clears the new-connection flag, so the switch to wifi below is the only trigger in that
        // case.
        ConnectionUtils.get().setNewConnectionInCache(app, false);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("contents", recorder.run(app));
        // ... unless video is closed: then nothing happens
        recorder.videoAccessible = false;
        // With video closed, setupProvisioning calls neither checkStatus nor goToContents.
        assertEquals("none", recorder.run(app));
        // a user who is not subscribed is a trigger too
        recorder.videoAccessible = true;
        ProvisioningUserCache.get().save(app, status(CUSTOMER_STATUS.NO_ACTIVE, 86400000L));
        assertEquals("contents", recorder.run(app));
    }

    /** Exposes the enabled-content decision of a status the server answered with outcome "ok". */
    static class Decision extends UserStatusTask {
        /**
         * Filled by the listener set in opens with "open" on success or "refused" on exception.
         */
        final List<String> results = new ArrayList<>();

        Decision(Context context, String contentId) {
            super(context, PROVISIONING_TYPE.CHECK_SUBSCRIPTION, contentId);
        }

        /**
         * For a match, enabled entries are compared against "live_" followed by the match's Opta
         * id.
         */
        Decision(Context context, MediaStreaming match) {
            super(context, PROVISIONING_TYPE.CHECK_SUBSCRIPTION, match);
        }

        /**
         * Calls manageSuccessState directly, without any request. It relies on the listener being
         * called before that method returns: if neither callback ran, results.get(0) throws
         * IndexOutOfBoundsException.
         */
        boolean opens(UserStatus status) {
            setListener(new EngTask.OnTaskListener() {
                @Override
                public void onTaskSuccess(Object o, Type type, boolean b) {
                    results.add("open");
                }

                @Override
                public void onTaskException(Exception e) {
                    results.add("refused");
                }
            });
            manageSuccessState(status);
            return results.get(0).equals("open");
        }
    }

    @Test
    public void enabledContentDecidesWhatOpens() {
        MediaStreaming match = new MediaStreaming();
        // With Opta id g16001, the entry "live_g16001" opens this match and "live_g16002" does
        // not.
        match.setOptaId("g16001");

        // A plain content opens only when its own id is listed, even for a user who is not
        // subscribed.
        assertTrue(new Decision(app, "c42").opens(status(CUSTOMER_STATUS.NO_ACTIVE, 0, "c42")));
        assertFalse(new Decision(app, "c42").opens(status(CUSTOMER_STATUS.NO_ACTIVE, 0, "c43")));
        assertTrue(new Decision(app, match).opens(status(CUSTOMER_STATUS.NO_ACTIVE, 0, "live_g16001")));
        assertFalse(new Decision(app, match).opens(status(CUSTOMER_STATUS.NO_ACTIVE, 0, "live_g16002")));
        // "vod" opens every content that is not a match
        assertTrue(new Decision(app, (String) null).opens(status(CUSTOMER_STATUS.SUB, 0, "vod")));
        // "vod" alone does not open a match, even for a subscribed user.
        assertFalse(new Decision(app, match).opens(status(CUSTOMER_STATUS.SUB, 0, "vod")));
        // An empty enabled list opens nothing.
        assertFalse(new Decision(app, (String) null).opens(status(CUSTOMER_STATUS.NO_ACTIVE, 0)));
    }

    @Test
    public void provisioningCachesExpireAfterTheirConfiguredHours() {
        ProvisioningUserCache users = ProvisioningUserCache.get();
        // Nothing has been saved yet, so the user cache counts as expired.
        assertTrue(users.isExpired(app));
        users.save(app, status(CUSTOMER_STATUS.NO_ACTIVE, 0));
        assertFalse(users.isExpired(app));
        // userEntitlements lasts 1 hour, userLocation 24
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600 * 1000L;
        // Setting the stored caching date moves the cache's age without waiting; two hours is past
        // one hour but within 24.
        Preferences.setLong(app, PREFS.P_CACHING_DATE, twoHoursAgo);
        assertTrue(users.isExpired(app));
        ProvisioningLocationCache location = ProvisioningLocationCache.get();
        // Two hours is within the location cache's 24 hours, so it stays valid.
        Preferences.setLong(app, PREFS.P_ITALIAN_CACHE_DATE, twoHoursAgo);
        assertFalse(location.isExpired(app));
    }

    /** Runs the main looper until the condition holds, for answers that come from the server. */
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // A 15 s deadline; when it passes the loop just stops, and the caller's assertion then
        // reports the failure.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // Runs what background work posted to the main thread, then sleeps briefly so server
            // answers on other threads can arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void pinDialogChecksAnEmptyFieldAndTheServerRefusesAWrongPin() throws Exception {
        // A bare Activity is enough to host the dialog; the null arguments leave its callbacks
        // unset.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ProvisioningDialogs.showChangeDeviceDialog(activity, null, null, null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();

        // An empty PIN is rejected locally with a toast before any request is sent.
        dialog.findViewById(R.id.send).performClick();
        assertEquals("Nessun PIN inserito", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.pin)).setText("123456");
        dialog.findViewById(R.id.send).performClick();
        // The wrong PIN is sent to the server, and the error toast appears only once its answer
        // comes back, so the test waits for it.
        await(() -> Data.getConfig(activity).getMessages().getChangeDeviceError().equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Data.getConfig(activity).getMessages().getChangeDeviceError(), ShadowToast.getTextOfLatestToast());
        // The refusal text is shown in the newest dialog, which is opened after the server's
        // answer.
        android.widget.TextView refusal = (android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text);
        assertEquals("Il PIN inserito non \u00e8 valido.", refusal.getText().toString());
        // the typed PIN reached the server, encrypted with the app's key (the date after it)
        String validate = "prov.example/serieatim/provisioning/validatepin.json?pin=";
        String sent = "";
        // Keeps the last logged request that starts with the validate path, so a repeated send is
        // read at its latest attempt.
        for (String request : AppHost.requests()) {
            sent = request.startsWith(validate) ? request : sent;
        }
        // The pin parameter runs from the end of the prefix to the first '&', and is URL-decoded
        // before decryption.
        String pin = java.net.URLDecoder.decode(sent.substring(validate.length(), sent.indexOf('&')), "UTF-8");
        // Decrypted with the app's key and init vector, the value starts with the typed PIN and an
        // underscore, with the date after it.
        assertTrue(sent, AES.decryptBase64EncodedString(pin, AES.getAesKey(activity), AES.AES_INIT).startsWith("123456_"));
    }

    @Test
    public void aHeldPurchaseIsValidatedAtStartThenConsumed() throws Exception {
        // Replaces the billing service with a fake that keeps a held purchase and records consumed
        // tokens.
        FakePlayBilling billing = FakePlayBilling.install(app);
        // A purchase held before launch, as one left unconsumed would be.
        billing.hold("sattv_live_g16001", "token-g16001", app.getPackageName());

        AppHost host = new AppHost();
        host.launch(new android.content.Intent(app, it.ixdevex.calcio.Activity.Splash.class), 30000);

        // At start the held purchase is consumed exactly once, with its own token.
        assertEquals(Collections.singletonList("token-g16001"), billing.consumedTokens);
        // The receipt must also reach the validatereceipt endpoint; the pattern allows anything
        // logged after the path.
        assertTrue(AppHost.requests().toString(), host.awaitRequest("prov\\.example/serieatim/provisioning/validatereceipt\\.json .*", 5000));
        // The stub server's answer for the receipt does not leave the cached user subscribed.
        assertFalse(ProvisioningUserCache.get().isSubscribed(app));
    }
}
