/*
 * Application subclass that sets up process-wide services at startup and offers static helpers for
 * wiping stored data. attachBaseContext installs MultiDex, and that happens before onCreate.
 * onCreate stores the application context first, then builds a shared OkHttpClient that Fresco
 * also uses, and starts the Facebook and Fabric/Twitter SDKs. It then decides from saved
 * preferences whether this device is excluded from tracking, may start AdForm tracking from the
 * loaded config, and initialises the theme manager and the event buses. The activity name last
 * passed to setNameActivity is kept statically.
 */
package it.ixdevex.calcio;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.adform.adformtrackingsdk.AdformTrackingSdk;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.TweetUi;

import io.fabric.sdk.android.Fabric;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.InfoDevices;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fragment.news.NewsEventBus;
import it.ixdevex.calcio.fragment.social.SocialEventBus;
import it.ixdevex.calcio.fragment.statisticheTablet.StatisticheTabletEventBus;
import it.ixdevex.calcio.fragment.statistics.StatisticsEventBus;
import it.ixdevex.calcio.fragment.team.TeamEventBus;
import it.ixdevex.calcio.fragment.timcup.TimCupEventBus;
import it.ixdevex.calcio.fragment.video.VideoEventBus;
import it.ixdevex.calcio.matchDetail.MatchDetailEventBus;
import it.ixdevex.calcio.matchDetail.ScrollAppBarEventBus;
import it.ixdevex.calcio.matchDetail.prematch.PreMatchEventBus;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.event.ChangeStatusEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import okhttp3.OkHttpClient;

/**
 * Holds process-wide statics. getInstance returns null until the last line of onCreate has run.
 */
public class SATApplication extends Application {
    private static SATApplication instance;
    private static Context appContext;
    /**
     * Created once in onCreate and shared; Fresco's image pipeline uses this same client.
     */
    public static OkHttpClient client;
    /**
     * Class name of the activity last reported through setNameActivity, for example by
     * DeepLinkingActivity.onResume.
     */
    private static String nameActivity;

    public static String getNameActivity() {
        return nameActivity;
    }

    public static void setNameActivity(String nameActivity) {
        SATApplication.nameActivity = nameActivity;
        Data.logDebug("","Service - NAME ACTIVITY "+ nameActivity);
    }

    public static SATApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Empties every SharedPreferences file in the app's shared_prefs folder, waits one second,
     * then deletes the files. The preference name is the file name with ".xml" removed, so
     * settings.xml opens the preferences named settings.
     */
    static public void clearSharedPreferences(Context context) {
        File dir = new File(context.getFilesDir().getParent() + "/shared_prefs/");
        String[] children = dir.list();
        for (int i = 0; i < children.length; i++) {
            // clear each of the prefrances
            context.getSharedPreferences(children[i].replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        // delete all the Files
        try {
            // The pause sits between clearing and deleting; an interruption is ignored and
            // deletion still goes ahead.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {}
        for (int i = 0; i < children.length; i++) {

            new File(dir, children[i]).delete();
        }
    }

    /**
     * Deletes everything in the app data folder, found as the parent of the cache folder, except
     * the lib and databases entries; any exception is only printed.
     */
    public void clearApplicationData() {
        try {
            File cache = getCacheDir();
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                for (String s : children) {
                    if (!s.equals("lib") && !s.equals("databases")) {
                        deleteFile(new File(appDir, s));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a file, or a folder after all its contents, and returns true only if every deletion
     * succeeded; a null argument counts as success.
     */
    public static boolean deleteFile(File dir) {
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                boolean success = true;
                for (int i = 0; i < children.length; i++) {
                    // The recursive call is evaluated before &&, so each child is still tried
                    // after an earlier failure. For example, with children a and b, a failure on a
                    // still lets b be deleted while success stays false.
                    success = deleteFile(new File(dir, children[i])) && success;
                }
                // The folder itself is deleted last because File.delete fails on a folder that is
                // not empty.
                return dir.delete() && success;
            }
            return dir.delete();
        }
        return true;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that getContext works for the config lookups further down.
        this.appContext = this;

        if(BuildConfig.BUILD_TYPE.equals("debug")){
        }

        client = new OkHttpClient();

        // Downsampling is enabled on the image pipeline, which reuses the OkHttp client above.
        Fresco.initialize(this, OkHttpImagePipelineConfigFactory.newBuilder(this, client).setDownsampleEnabled(true).build());
        FacebookSdk.sdkInitialize(getApplicationContext());

        Data.logDebug("regId", GCMRegistrar.getRegistrationId(getApplicationContext()));

        // Key and secret come from string resources; authConfig is used only in the Fabric setup
        // below.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getString(R.string.twitter_key), getString(R.string.twitter_secret));

        if(Build.BRAND!=null && Build.MODEL!=null){
            try{
                Data.logDebug("***Build.BRAND*** ", Build.BRAND);
                Data.logDebug("***Build.MODEL*** ", Build.MODEL);
            }catch(Exception e){ e.printStackTrace();}
        }

        // Tracking is disabled only when the exclusion flag is saved and this device's brand and
        // model both match an entry in the saved device list.
        boolean disableTracking = false;
        if (Preferences.getBoolean(this, PREFS.U_DEVICE_DISABLED_TRACKING, false)) {
            // The saved exclusion list is a JSON array parsed into InfoDevices objects.
            InfoDevices[] listDevices = new Gson().fromJson(Preferences.getString(this, PREFS.U_DEVICE_TO_EXCLUDE, ""), InfoDevices[].class);
            ArrayList<InfoDevices> infoList = new ArrayList<>(Arrays.asList(listDevices));
            for (InfoDevices infoDevices : infoList) {
                //controllo se il device è elencato
                if(Build.BRAND!=null && Build.MODEL!=null){
                    // The comparison ignores case, so an entry stored in lower case still matches
                    // the Build values; the loop stops at the first match.
                    if (Build.BRAND.equalsIgnoreCase(infoDevices.getBrand()) && Build.MODEL.equalsIgnoreCase(infoDevices.getModel())) {
                        disableTracking = true;
                        break;
                    }
                }
            }
        }

        // The result is stored in Data and also chooses the Fabric kits: an excluded device starts
        // without Crashlytics.
        Data.disabledTracking = disableTracking;
        Data.logDebug("***disabledTracking*** ",""+disableTracking);
        if (disableTracking){
            Fabric.with(this, new TwitterCore(authConfig), new TweetComposer(), new TweetUi());
        }else {
            Fabric.with(this, new TwitterCore(authConfig), new TweetComposer(), new TweetUi(), new Crashlytics());
        }

        // AdForm starts only if the config, its tracking section, the AdForm entry and its enabled
        // flag are all present and true, and it uses the configured tracking id; this check does
        // not look at disableTracking.
        if (Data.getConfig(getContext())!=null && Data.getConfig(getContext()).getSdkTraking() != null && Data.getConfig(getContext()).getSdkTraking().getAdForm()!=null && Data.getConfig(getContext()).getSdkTraking().getAdForm().isEnabled()) {
            AdformTrackingSdk.startTracking(this,Data.getConfig(getContext()).getSdkTraking().getAdForm().getAdFormTrackingId());
        }

        // The theme colours and every event bus are set up here, before instance is assigned.
        MaterialManager.get().init(this);
        PreMatchEventBus.init();
        MatchDetailEventBus.init();
        ChangeStatusEventBus.init();
        VideoEventBus.init();
        NewsEventBus.init();
        TimCupEventBus.init();
        StatisticsEventBus.init();
        TeamEventBus.init();
        StatisticheTabletEventBus.init();
        SocialEventBus.init();
        ScrollAppBarEventBus.init();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Data.logDebug("APPLICATION", "ONCREATE");
        this.instance = this;
    }


    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);

        // Runs right after the base context is attached, which is before onCreate, so classes in
        // secondary dex files can be loaded at startup.
        MultiDex.install(this);
    }
}
