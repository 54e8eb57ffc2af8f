/*
 * Keeps app-wide counts of created and visible activities in VisibilityManager and, when the
 * config enables Adobe tracking, starts and pauses Adobe lifecycle collection. While resumed, a
 * Timer fires periodically and posts to a main-thread Handler. That Handler starts a
 * NotificationTask sync only when the MD5 of the cached notifications differs from the stored
 * hash, no sync is running and a GCM registration id exists. A result of 200 stores the new hash,
 * and notificationTaskIdle keeps syncs from overlapping. onNewIntent turns the intent extras into
 * a tracking event for subclasses.
 */
package it.ixdevex.calcio.Activity.utils;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.adobe.mobile.Config;
import com.google.android.gcm.GCMRegistrar;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.NOTIFICATION_OPERATION;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.notification.NotificationTask;
import it.ixdevex.calcio.provisioning.cache.NotificationCache;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.tracking.VisibilityManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Gestione del ciclo di vita di una activity di visualizzazione.
 */
public abstract class VisibilityActivity extends AccessoryCheckerActivity {

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created with the activity on the main thread, so every timer tick hands the sync check to
     * the main thread instead of running it on the Timer thread.
     */
    final Handler handler = new Handler();

    /**
     * Set to false while a NotificationTask runs and back to true when it finishes, so the timer
     * never starts a second sync in the meantime.
     */
    private boolean notificationTaskIdle = true;

    @Override public void onCreate(Bundle savedInstanceState) {
        // Creation counts go up here and down in onDestroy. Visibility counts go up in onResume
        // and down in onPause.
        VisibilityManager.get().incrementCreationCounter();
        super.onCreate(savedInstanceState);
        if (Data.getConfig(this) != null && Data.getConfig(this).getSdkTraking() != null && Data.getConfig(this).getSdkTraking().getAdobe() != null && Data.getConfig(this).getSdkTraking().getAdobe().isEnabled()) {
            Config.setContext(this.getApplicationContext());
        }
    }

    @Override public void onResume() {
        VisibilityManager.get().incrementVisibilityCounter();
        super.onResume();
        // A new Timer is made on every resume and cancelled in onPause, so ticks run only while
        // the activity is in the foreground.
        startTimer();

        if (Data.getConfig(this) != null && Data.getConfig(this).getSdkTraking() != null && Data.getConfig(this).getSdkTraking().getAdobe() != null && Data.getConfig(this).getSdkTraking().getAdobe().isEnabled()) {
            // on a first start the config may come after onCreate: the context is set here too
            Config.setContext(this.getApplicationContext());
            Config.collectLifecycleData(this);
        }
    }

    public void startTimer() {
        // set a new Timer
        timer = new Timer();

        // initialize the TimerTask's job
        initializeTimerTask();

        // schedule the timer, after the first 5000ms the TimerTask will run every notificationTimerSync ms (10000ms if not set)
        long milSeconds = Data.getConfig(this) != null ? Data.getConfig(this).getNotificationTimerSync() : 0;
        // Example: a missing config or a notificationTimerSync of 0 gives 10000 ms. Timer requires
        // a positive period, so a negative config value would make schedule throw.
        if (milSeconds == 0)
            milSeconds = 10000;
        timer.schedule(timerTask, 5000, milSeconds);
    }

    public void stoptimertask() {
        // stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            // Cancelling the Timer also drops its scheduled task, so timerTask needs no separate
            // cancel.
            timer = null;
        }
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {

                handler.post(new Runnable() {
                    public void run() {

                        //Notifications Syncro
                        String hashCache = Preferences.getString(VisibilityActivity.this, PREFS.N_NOTIFICATION_MD5, "");
                        String hash = FileWidthManager.md5(NotificationCache.getInstance().get(VisibilityActivity.this));
                        // All three must hold: the cached notifications changed since the last
                        // successful sync, no sync is running, and the device has a GCM
                        // registration id.
                        if (!hashCache.equals(hash) && notificationTaskIdle && !GCMRegistrar.getRegistrationId(VisibilityActivity.this.getApplicationContext()).isEmpty()) {
                            notificationTaskIdle = false;
                            new NotificationTask(VisibilityActivity.this, null, false, NOTIFICATION_OPERATION.SYNCH, new NotificationTask.OnNotificationTaskFinished() {
                                @Override public void onNotificationTaskFinished(Integer result) {
                                    // Only a 200 result stores the new hash. Any other result
                                    // leaves the old one, so the next tick tries again.
                                    if (result == 200) {
                                        Preferences.setString(VisibilityActivity.this, PREFS.N_NOTIFICATION_MD5, FileWidthManager.md5(NotificationCache.getInstance().get(VisibilityActivity.this)));
                                    }
                                    Data.d("NOTIFICATION", "Notifications' configurations restored. Result: " + result);
                                    // Reset whatever the result, so a failed sync does not block
                                    // later ticks.
                                    notificationTaskIdle = true;
                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
                        } else {
                            Data.d("NOTIFICATION", "SKIP Notifications: hashCache=" + hashCache + " hash=" + hash + " notificationTaskFinish=" + notificationTaskIdle + " REGISTRATION ID SET=" + !GCMRegistrar.getRegistrationId(VisibilityActivity.this.getApplicationContext()).isEmpty());
                        }
                    }
                });
            }
        };
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String contentId = intent.getStringExtra("content_id");
        String subsection = intent.getStringExtra("subsection");
        String section = intent.getStringExtra("section");
        // Intents built by NavigationActivity.goToTopFragment carry the section only as
        // MenuNavigation, so that extra is used when there is no section extra.
        if (section == null) section = intent.getStringExtra("MenuNavigation");
        onTrackingEventReceived(SECTION.nameOf(section), SUBSECTION.getSubsectionByName(subsection), contentId);
    }

    @Override public void onPause() {
        VisibilityManager.get().decrementVisibilityCounter();
        super.onPause();
        stoptimertask();

        if (Data.getConfig(this) != null && Data.getConfig(this).getSdkTraking() != null && Data.getConfig(this).getSdkTraking().getAdobe() != null && Data.getConfig(this).getSdkTraking().getAdobe().isEnabled()) {
            Config.pauseCollectingLifecycleData();
        }
    }

    @Override public void onDestroy() {
        VisibilityManager.get().decrementCreationCounter();
        super.onDestroy();
    }

    /**
     * Receives the section, subsection and content id read from each new intent.
     */
    protected abstract void onTrackingEventReceived(SECTION section, SUBSECTION subsection, String target);

}
