/*
 * Starts the app: it counts the start event, locks the screen orientation by device type and hosts
 * a splash fragment whose completion callback drives the rest. When the splash finishes on the
 * Google Play build, it checks Play services and, if they are available, starts a background
 * purchase restore through the inner restorer. The restorer sets up billing, queries owned
 * purchases, asks the server to validate each one, and then either consumes it or records it. At
 * the same time the activity compares the installed version with the remote config for the current
 * store, then shows an update dialog or hands off to TopActivity. The billing manager field is
 * shared with the restorer's callbacks and is disposed through onGiabNotifyToServerTaskFinish when
 * setup fails or a consume ends.
 */
package it.ixdevex.calcio.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.utils.VisibilityActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.StatsCounter;
import it.ixdevex.calcio.Bean.StatsUtil;
import it.ixdevex.calcio.Bean.provisioning.GiabInventory;
import it.ixdevex.calcio.Bean.provisioning.GiabPurchase;
import it.ixdevex.calcio.Bean.provisioning.ValidateReceipt;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.GooglePlayServicesUtils;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.cacheMatchBuyed.CacheMatchesManager;
import it.ixdevex.calcio.enumeration.DESTINATION_STORE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fragment.SplashScreen;
import it.ixdevex.calcio.fragment.utils.TopFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.provisioning.GiabManager;
import it.ixdevex.calcio.provisioning.GiabNotifyToServerTask;
import it.ixdevex.calcio.provisioning.cache.ProvisioningGiabPurchaseCache;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @category Activity
 * @description Activity dello splash screen
 */
public class Splash extends VisibilityActivity implements SplashScreen.OnSplashFinished, TopFragment.OnSectionChanged, GiabNotifyToServerTask.OnGiabNotifyToServerTaskFinish {

    /**
     * Fragment looked up from the layout in onCreate; the back key handlers call stop() on it, so
     * it must be present in activity_splash.
     */
    private SplashScreen splashScreen;
    /**
     * Billing manager. It is replaced in onSplashFinished on the Google Play build and set to null
     * after disposal, so any use must check for null.
     */
    private GiabManager giabManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatsCounter.getCounter().insertStart(StatsUtil.EVENTS.START_APP);
        // Stores the tablet resource flag in shared static state; the same resource picks the
        // orientation below.
        Data.isTablet = getResources().getBoolean(R.bool.isTablet);
        super.onCreate(savedInstanceState);
        // Tablets are locked to either landscape direction through the sensor, and phones to
        // portrait.
        if (getResources().getBoolean(R.bool.isTablet)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_splash);
        // The splash fragment is declared in activity_splash, so it can only be found after
        // setContentView.
        splashScreen = (SplashScreen) getSupportFragmentManager().findFragmentById(R.id.splash);

        giabManager = new GiabManager(SATApplication.getContext());
    }

    /**
     * Handles the return from the Play services resolution flow; other request codes are ignored
     * here. If checkPlayServices reports the services usable at once, GCM registration runs and
     * the splash is finished. Otherwise the listener decides: onInstall registers and continues,
     * and onCancel continues without registering. Each of these paths reaches onSplashFinished and
     * so the version check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

		/* controllo se il servizio di GPS è possibile */
        if (GooglePlayServicesUtils.PLAY_SERVICES_RESOLUTION_REQUEST == requestCode) {
            if (new GooglePlayServicesUtils().setOnGooglePlayServiceRequested(new GooglePlayServicesUtils.OnGooglePlayServiceRequested() {
                @Override
                public void onInstall() {
                    GCMRegistrar.register(Splash.this.getApplicationContext(), Data.getGCMSenderId());
                    onSplashFinished();
                }

                @Override
                public void onCancel() {
                    onSplashFinished();
                }
            }).checkPlayServices(this)) {
                GCMRegistrar.register(getApplicationContext(), Data.getGCMSenderId());
                onSplashFinished();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the GCM registrar's hold on the application context before the activity is torn
        // down.
        GCMRegistrar.onDestroy(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stops the splash fragment on back, then still passes the event to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            splashScreen.stop();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Same stop on a long back press, so the splash halts either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            splashScreen.stop();
        }

        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Called when the splash fragment completes, and from onActivityResult after the Play services
     * check. On the Google Play build it replaces the billing manager. Only when Play services
     * report SUCCESS does it mark billing active, clear the last error text, delete cached
     * purchases and start the restore; any other result marks billing inactive. The restore is
     * asynchronous, so startMirroring is reached straight away whatever the store or result.
     */
    @Override
    public void onSplashFinished() {
        if (Data.store == DESTINATION_STORE.GOOGLE_PLAY) {
            giabManager = new GiabManager(getApplicationContext());
            int result = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this);
            if (result == ConnectionResult.SUCCESS) {
                GiabManager.setActive(true);
                // Cleared so an error text from an earlier run does not remain; the restorer's
                // exception handler may set it again.
                GiabManager.ERROR_STRING = "";
                ProvisioningGiabPurchaseCache.get().delete(getApplicationContext());
                new PurchaseRestorer(getApplicationContext(), giabManager).startRestoreFlow();
            } else {
                GiabManager.setActive(false);
            }
        }

        startMirroring();
    }

    /**
     * Reads from the remote config whether this build is the latest for the current store, and
     * which URL to update from. Example: on AMAZON_APP_STORE with isLastVersionAmazon false, the
     * dialog gets the config message, the mandatory flag and getAmazonApps as its URL. A store
     * value that matches no case keeps lastVersion false and updateUrl null, so the dialog is
     * shown with no URL.
     */
    private void startMirroring() {
        boolean lastVersion = false;
        String updateUrl = null;
        switch (Data.store) {
            case TIM_STORE:
                lastVersion = Data.getConfig(this).getVersioning().isLastVersionTimStore();
                updateUrl = Data.getConfig(this).getVersioning().getTimStore();
                break;
            case GOOGLE_PLAY:
                lastVersion = Data.getConfig(this).getVersioning().isLastVersionGooglePlay();
                updateUrl = Data.getConfig(this).getVersioning().getGooglePlay();
                break;
            case AMAZON_APP_STORE:
                lastVersion = Data.getConfig(this).getVersioning().isLastVersionAmazon();
                updateUrl = Data.getConfig(this).getVersioning().getAmazonApps();
                break;
            case BLACKBERRY_WORLD:
                lastVersion = Data.getConfig(this).getVersioning().isLastVersionBlackberryWorld();
                updateUrl = Data.getConfig(this).getVersioning().getBlackberryApps();
                break;
            case SAMSUNG_APPS:
                lastVersion = Data.getConfig(this).getVersioning().isLastVersionSamsungApps();
                updateUrl = Data.getConfig(this).getVersioning().getSamsungApps();
                break;
        }

        // When the build is not up to date, the activity stays open under the dialog; only the
        // up-to-date path moves on.
        if (!lastVersion) {
            ToastManager.showVersioningDialog(Splash.this, Data.getConfig(Splash.this).getVersioning().getMessage(), Data.getConfig(this).getVersioning().isMandatoryUpdate(), updateUrl);
        } else {
            Intent intent = new Intent(this, TopActivity.class);
            // NEW_TASK with CLEAR_TASK empties the task, so TopActivity becomes its root and back
            // cannot return here. The launch intent's extras are copied over so data given to the
            // splash reaches TopActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent.putExtras(getIntent()));
            finish();
        }
    }

    @Override
    public void onSectionChanged(Colors colors) {

    }

    @Override
    protected void onTrackingEventReceived(SECTION section, SUBSECTION subSection, String lable) {
        //do nothing
    }

    /**
     * Disposes the billing manager and clears the field; the null check makes repeated calls do
     * nothing. An IllegalArgumentException from dispose is printed and swallowed, so the field is
     * still cleared.
     */
    @Override
    public void onGiabNotifyToServerTaskFinish() {
        if (giabManager != null) {
            try {
                giabManager.dispose();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            giabManager = null;
        }
    }

    /**
     * Restores owned purchases in asynchronous steps: setup, then an inventory query, then one
     * server validation task per purchase, whose success may consume that purchase. It holds its
     * own final reference to the manager, so nulling the activity's field does not change the one
     * used here.
     */
    class PurchaseRestorer implements GiabManager.OnGiabSetupListener, GiabManager.QueryInventoryFinishedListener {
        private final GiabManager giabManager;
        private Context context;

        PurchaseRestorer(Context context, GiabManager giabManager) {
            this.context = context;
            this.giabManager = giabManager;
        }

        public void startRestoreFlow() {
            Data.d(this.getClass().getName(), "Starting restore flow.");
            // The setup result arrives in onGiabSetup; the query must wait for it.
            giabManager.setup(this);
        }

        @Override
        public void onGiabSetup(GiabManager.GiabResult result) {
            Data.d(this.getClass().getName(), "Setup finished.");
            // On failure the manager is disposed at once and no inventory query is made.
            if (result.isFailure()) {
                Data.e(this.getClass().getName(), "Problem setting up: " + result);
                onGiabNotifyToServerTaskFinish();
                return;
            }
            Data.d(this.getClass().getName(), "Setup successful. Querying inventory.");
            giabManager.queryInventoryAsync(this);
        }

        @Override
        public void onQueryInventoryFinished(GiabManager.GiabResult result, GiabInventory inventory) {

            Data.d(this.getClass().getName(), "Query inventory finished.");
            // A failed query ends the flow without disposing the manager.
            if (giabManager == null || result.isFailure()) {
                Data.d(this.getClass().getName(), "Failed to query inventory: " + result);
                return;
            }

            else {

                Data.d(this.getClass().getName(), "Query inventory was successful.");
                if (inventory.getAllPurchases().size() > 0) {
                    final ArrayList<GiabPurchase> listXY = (ArrayList<GiabPurchase>) inventory.getAllPurchases();
                    // Without a validation endpoint in the config, no purchase is sent or
                    // consumed.
                    if (Data.getConfig(SATApplication.getContext()) != null && Data.getConfig(SATApplication.getContext()).getProvisioning() != null && Data.getConfig(SATApplication.getContext()).getProvisioning().getValidateReceiptStore() != null) {
                        Iterator<GiabPurchase> i = listXY.iterator();
                        while (i.hasNext()) {
                            final GiabPurchase purchase = i.next();
                            //se un abbonamento è gia presente nella cache skippo
                            if (!purchase.getItemType().equalsIgnoreCase("subs") || !ProvisioningUserCache.get().isSubscribed(SATApplication.getContext())) {
                                // If the season ticket consume map is null or empty, the purchase
                                // is neither validated nor consumed.
                                if (Data.getConfig(SATApplication.getContext()).getSeasonTicketConsume() != null && Data.getConfig(SATApplication.getContext()).getSeasonTicketConsume().size() > 0) {
                                    // se è uno stagionale da non consumare ed ho gia la risposta da server nelle shared allora skippo
                                    if (!Data.getConfig(SATApplication.getContext()).getSeasonTicketConsume().containsKey(purchase.getSku()) || Data.getConfig(SATApplication.getContext()).getSeasonTicketConsume().get(purchase.getSku()) || !Preferences.getBoolean(SATApplication.getContext(), PREFS.U_SEASON_TICKET_SERVER_OK, false)) {
                                        //richiedo al server la validazione dell'acquisto, se tutto va bene e disattivo mando alla consume
                                        new GiabNotifyToServerTask(SATApplication.getContext(), ValidateReceipt.class, new EngTask.OnTaskListener() {
                                            @Override
                                            public void onTaskSuccess(Object data, Type type, boolean isCache) {
                                                // Each task receives the whole purchase list, not
                                                // just this purchase, and runs on the thread pool.
                                                // Null data is ignored. Only an "ok" outcome for an
                                                // in-app item leads on, so validated subscriptions
                                                // are not consumed here.
                                                if (data != null) {
                                                    final ValidateReceipt currentData = (ValidateReceipt) data;
                                                    if ("ok".equals(currentData.getOutcome()) && purchase.getItemType().equalsIgnoreCase("inapp")) {
                                                        try {
                                                            // Each enabled content SKU containing "live_"
                                                            // anywhere is added to the bought-matches cache. An
                                                            // exception here is printed, and the consume step
                                                            // still runs.
                                                            if (currentData.getUser() != null && currentData.getUser().getEnabledContentList() != null)
                                                                for (String sku : currentData.getUser().getEnabledContentList()) {
                                                                    if (sku.contains("live_"))
                                                                        CacheMatchesManager.get().addMatchToBuyedList(sku);
                                                                }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        Data.d(this.getClass().getName(), "server response:" + currentData.getOutcome() + " , try to consume:" + purchase.toString());
                                                        // A single-item list, because consumeAsync takes a
                                                        // list.
                                                        final ArrayList<GiabPurchase> purchaseToConsume = new ArrayList<GiabPurchase>();
                                                        // With no season ticket map, nothing is consumed and
                                                        // this path does not dispose the manager.
                                                        if (Data.getConfig(SATApplication.getContext()) != null && Data.getConfig(SATApplication.getContext()).getSeasonTicketConsume() != null && Data.getConfig(SATApplication.getContext()).getSeasonTicketConsume().size() > 0) {
                                                            // se è uno stagionale da non consumare salvo l'esito nelle shared, altrimenti consumo
                                                            if (Data.getConfig(SATApplication.getContext()).getSeasonTicketConsume().containsKey(purchase.getSku()) && !Data.getConfig(SATApplication.getContext()).getSeasonTicketConsume().get(purchase.getSku())) {
                                                                Preferences.setBoolean(SATApplication.getContext(), PREFS.U_SEASON_TICKET_SERVER_OK, true);
                                                                Data.d(this.getClass().getName(), "skip prodotto da non consumare, salvato nelle shared preferences");
                                                            } else {
                                                                Data.d(this.getClass().getName(), "consumo prodotto" + purchase.getSku());
                                                                purchaseToConsume.add(purchase);
                                                                // consumo l'acquisto
                                                                giabManager.consumeAsync(purchaseToConsume, new GiabManager.OnConsumeMultiFinishedListener() {
                                                                    @Override
                                                                    public void onConsumeMultiFinished(List<GiabPurchase> purchases, List<GiabManager.GiabResult> results) {
                                                                        // The manager is disposed after the consume,
                                                                        // whatever the results.
                                                                        onGiabNotifyToServerTaskFinish();
                                                                    }
                                                                });
                                                            }
                                                        }

                                                    }
                                                }
                                            }

                                            @Override
                                            public void onTaskException(Exception e) {
                                                // Uses the restorer's context. The generic HTTP
                                                // error message from config, if present, becomes the
                                                // billing error text, and the purchase stays
                                                // unconsumed.
                                                Map<String, String> errorsMap = Data.getConfig(context).getMessages().getProvisioningErrors();
                                                if (errorsMap != null && errorsMap.get("httpGenericError") != null)
                                                    GiabManager.ERROR_STRING = errorsMap.get("httpGenericError");
                                                Data.d(this.getClass().getName(), "error Notify to server, exception" + e.getMessage());
                                            }
                                        }, true, true, listXY, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(SATApplication.getContext()).getProvisioning().getValidateReceiptStore());
                                    } else {
                                        Data.d(this.getClass().getName(), "skip, uno stagionale è gia salvato su server e shared");
                                    }
                                }
                            } else {
                                Data.d(this.getClass().getName(), " Abbonamento gia salvato in cache");
                            }
                        }
                    }
                }
            }
        }
    }

}
