/*
 * Keeps the home-screen news widgets updated and routes taps on them into the app. START_ACTION
 * arms a timer whose ticks send REFRESH_ACTION back to the service. A refresh first shows the
 * refresh bar, then loads the config, then the home news, caches up to five thumbnails and finally
 * redraws every widget with its list. The latest news sits in the static list, which is replaced
 * on each successful fetch. CLICK_ACTION opens the app on the tapped content, and STOP_ACTION
 * cancels the timer and ends the service.
 */
package it.ixdevex.calcio.appwidgetjb;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.TeamUtils;
import it.ixdevex.calcio.data.CarouselTypeAdapter;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.tracking.VisibilityManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.RejectedExecutionException;

@SuppressLint("NewApi")
public class WidgetService extends RemoteViewsService {

    public static String START_ACTION = "it.ixdevex.calcio.widgetServiceJB.START";
    public static String STOP_ACTION = "it.ixdevex.calcio.widgetServiceJB.STOP";
    public static String CLICK_ACTION = "it.ixdevex.calcio.widgetServiceJB.CLICK";
    public static String REFRESH_ACTION = "it.ixdevex.calcio.widgetServiceJB.REFRESH";
    /**
     * Static, so it outlives any single service instance; it holds at most five items and is a
     * view onto the fetched news list, not a copy.
     */
    public static List<IndepthnewsBean> list = new ArrayList<>();

    /**
     * Null until START_ACTION arrives; only one timer runs at a time because a new START cancels
     * the old one first.
     */
    private Timer timer;
    /**
     * Created with the service, so it posts onto the main thread; timer ticks arrive on the
     * timer's own thread and are handed over through it.
     */
    private Handler handler = new Handler();

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each widget list adapter gets a fresh factory built on the application context rather
        // than on the service.
        return new WidgetViewsFactory(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips all handling.
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(START_ACTION)) {
                // Cancelling before replacing keeps repeated START actions from stacking several
                // refresh timers.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // Refresh period in milliseconds, one hour when the preference is unset.
                int interval = Preferences.getInt(this, PREFS.N_REFRESH_NOT_LIVE, 3600 * 1000);

                // A first delay of 0 fires the initial refresh right away; a period of zero or
                // less makes scheduleAtFixedRate throw, which is caught and leaves the new timer
                // without any task.
                try {
                    // Periodically asks this service to refresh the widget content
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // Going through startService rather than calling updateWidget directly
                            // runs each refresh through onStartCommand on the main thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent(WidgetService.this, WidgetService.class).setAction(REFRESH_ACTION);
                                    startService(i);
                                }
                            });
                        }
                    }, 0, interval);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else if (action.equals(REFRESH_ACTION)) {
                // Switches the widget into its loading look before the network calls start.
                updateWidget(this, true);
                fetchConfig();
            } else if (action.equals(CLICK_ACTION) && (flags & START_FLAG_REDELIVERY) == 0) {
                Intent mainIntent;
                // If the app is already running, go straight to TopActivity; otherwise go through
                // Splash.
                if (VisibilityManager.get().isAppStarted()) {
                    mainIntent = new Intent(this, TopActivity.class);
                } else {
                    mainIntent = new Intent(this, Splash.class);
                }
                // Only clicks carrying a type extra, as set by the list's click template, have all
                // their extras copied over.
                if (intent.hasExtra("type")) {
                    mainIntent.putExtras(intent);
                }
                // page defaults to 0 and content_id may be null when the tap carries none; section
                // and subsection are always fixed to news and home.
                mainIntent.putExtra("page", intent.getIntExtra("page", 0));
                mainIntent.putExtra("subsection", SUBSECTION.HOME.getName()).putExtra("section", SECTION.NEWS.getName()).
                        putExtra("content_id", intent.getStringExtra("content_id"));
                // Needed because the activity is started from a service, which has no task of its
                // own.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
            } else if (action.equals(STOP_ACTION)) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                stopSelf();
            }

        }
        // If the system kills the service, it is restarted and the last intent is handed back,
        // which is why CLICK checks START_FLAG_REDELIVERY.
        return START_REDELIVER_INTENT;
    }

    /**
     * Redraws each placed instance of the widget. With fetch true, only the refresh button is
     * swapped for the refresh bar and the rest of the layout stays as is. With fetch false, the
     * button returns and the list replaces the progress bar, bound to its adapter and click
     * template.
     */
    @SuppressLint("NewApi")
    public void updateWidget(Context context, boolean fetch) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WidgetProvider.class);
        int[] ids = manager.getAppWidgetIds(componentName);
        // With no widgets placed, the loop does nothing.
        int N = ids.length;

        for (int i = 0; i < N; i++) {
            Intent intent = new Intent(context, WidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[i]);
            // Putting the intent's own URI into its data makes it distinct per widget id, since
            // intents that differ only in extras compare equal and would share one adapter.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews views = new RemoteViews(
                    context.getPackageName(),
                    R.layout.appwidget_layout);

            // The refresh button sends REFRESH_ACTION to a service; request code 0 with
            // FLAG_UPDATE_CURRENT means all widgets share and overwrite one pending intent.
            views.setOnClickPendingIntent(R.id.refresh, PendingIntent.getService(context, 0, new Intent(REFRESH_ACTION), PendingIntent.FLAG_UPDATE_CURRENT));
            if (fetch) {
                views.setViewVisibility(R.id.refresh, View.GONE);
                views.setViewVisibility(R.id.refreshbar, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.refresh, View.VISIBLE);
                views.setViewVisibility(R.id.refreshbar, View.GONE);

                views.setViewVisibility(R.id.list, View.VISIBLE);
                views.setViewVisibility(R.id.progressbar, View.GONE);

                views.setRemoteAdapter(R.id.list, intent);
                // Item clicks are merged into this template, so they reach the service as
                // CLICK_ACTION with type set to the home subsection, which makes onStartCommand
                // copy their extras.
                views.setPendingIntentTemplate(R.id.list, PendingIntent.getService(context, 0, new Intent(WidgetService.CLICK_ACTION).putExtra("type", SUBSECTION.HOME.getName()), PendingIntent.FLAG_UPDATE_CURRENT));
            }
            if (manager != null && views != null) {
                manager.updateAppWidget(ids[i], views);
            }
        }
    }

    /**
     * Fetches the home news only when the config has a home URL. A failed config load restores the
     * refresh button.
     */
    private void fetchConfig() {
        try {
            new EngJsonTask(this, ContentData.class, new EngTask.OnTaskListener() {
                @Override
                public void onTaskSuccess(Object content, Type typeOfObjectReturned, boolean isFromPersistance) {
                    if (content != null) {
                        ContentData contentData = (ContentData) content;
                        if (contentData.getConfig() != null) {
                            // The config is stored in Data before the teams are set up and the
                            // home news is fetched.
                            Data.setConfig(contentData.getConfig());
                            TeamUtils.setupTeams(WidgetService.this, null);
                            if (contentData.getConfig().getHomeUrl(WidgetService.this) != null) {
                                String url = contentData.getConfig().getHomeUrl(WidgetService.this);
                                fetchHomeNews(url);
                            }
                        }
                    }
                }

                @Override
                public void onTaskException(Exception e) {
                    e.printStackTrace();
                    updateWidget(WidgetService.this, false);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Data.getConfigUrl()});
        } catch (RejectedExecutionException e) {
            // A refused task is only logged, and the widget keeps whatever look updateWidget last
            // gave it.
            e.printStackTrace();
        }
    }

    /**
     * Loads the home page from url and keeps its first five in-depth news in list. It then caches
     * their thumbnails and redraws the widgets once the download completes.
     */
    private void fetchHomeNews(String url) {
        try {
            new EngJsonTask(this, ContentData.class, new EngTask.OnTaskListener() {
                @Override
                public void onTaskSuccess(Object content, Type typeOfObjectReturned, boolean isFromPersistance) {
                    List<String> targets = new ArrayList<>();
                    if (content != null) {
                        ContentData contentData = (ContentData) content;
                        if (contentData.getHomeBean() != null && contentData.getHomeBean().getIndepthnewsList() != null) {
                            // Caps the items at five: 8 news give max 5 and list holds items 0 to
                            // 4, while 3 news give max 3.
                            int max = contentData.getHomeBean().getIndepthnewsList().size();
                            if (max > 5)
                                max = 5;
                            list = contentData.getHomeBean().getIndepthnewsList().subList(0, max);
                            for (int i = 0; i < max; i++) {
                                // Items without a title get no thumbnail URL, so targets can hold
                                // fewer than max entries.
                                if (list != null && !list.isEmpty() && list.get(i) != null && list.get(i).getTitle() != null) {
                                    String uri = FileWidthManager.getImageUrl(WidgetService.this, list.get(i).getThumbnailURL(), 1.0d);
                                    targets.add(uri);
                                }
                            }
                        }
                    }
                    // Cache the thumbnails first, then refresh the widget
                    FrescoManager.get().startCacheImageWidget(getApplicationContext(), targets, new FrescoManager.DownloadImageComplete() {
                        @Override
                        public void OnCompleted() {
                            // The widgets leave the loading look and show the list only here,
                            // after the image caching reports completion.
                            Data.d("WidgetService", "downloadCompleted, start Update");
                            updateWidget(WidgetService.this, false);
                        }
                    });
                }

                @Override
                public void onTaskException(Exception e) {
                    e.printStackTrace();
                }
            }).setAdapter(new CarouselTypeAdapter()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }
}
