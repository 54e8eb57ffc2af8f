/*
 * Keeps each team news widget current. START runs a timer that sends a REFRESH for every placed
 * widget on the main thread. REFRESH shows a loading state, downloads the config, then downloads
 * the news of the team stored for that widget. It keeps up to five items per widget in a static
 * map, pre-caches their thumbnails, and redraws the widget with its list bound. CLICK opens the
 * news screen, and STOP cancels the timer and ends the service.
 */
package it.ixdevex.calcio.appwidgetjb;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.AppWidgetNews;
import it.ixdevex.calcio.Activity.TeamWidgetConfigure;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.TeamUtils;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class TeamWidgetService extends RemoteViewsService {

	/**
	 * The providers build their intents with these constants, and onStartCommand compares each
	 * intent's action against the same values.
	 */
	public static String START_ACTION = "it.ixdevex.calcio.teamwidgetServiceJB.START";
	public static String STOP_ACTION = "it.ixdevex.calcio.teamwidgetServiceJB.STOP";
	public static String REFRESH_ACTION = "it.ixdevex.calcio.teamwidgetServiceJB.REFRESH";
	public static String CLICK_ACTION = "it.ixdevex.calcio.teamwidgetServiceJB.CLICK";

	/**
	 * Latest news per widget id, at most five entries each. It is public and static, so other code
	 * in the process can read a widget's list.
	 */
	public static Map<Integer, List<IndepthnewsBean>> map = new HashMap<Integer, List<IndepthnewsBean>>();

	/**
	 * Created when the service is constructed, so it posts to the main thread; the timer's own
	 * thread hands its work over through it.
	 */
	private Handler handler = new Handler();

	private Timer timer;

	@SuppressLint("NewApi")
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		// The factory receives the widget id from the adapter intent built in updateWidget, or -1
		// if that extra is absent.
		return (new TeamWidgetRemoteViewsFactory(this.getApplicationContext(), intent.getIntExtra("appWidgetId", -1)
		));
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null) {
			String extra = intent.getAction();
			Data.d("TEAM WIDGET", "TeamWidgetService.onStartCommand() action: " + extra);
			if(extra.equals(START_ACTION)) {
				// Cancelling any earlier timer stops a repeated START from leaving two schedules
				// running side by side.
				if(timer != null)
					timer.cancel();
				timer = new Timer();
				// The period is in milliseconds, defaulting to one hour (1000 * 60 * 60 =
				// 3,600,000 ms). The initial delay of 0 makes the first refresh immediate.
				int period = Preferences.getInt(this, PREFS.N_REFRESH_NOT_LIVE, 1000 * 60 * 60);
				try {
					timer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							handler.post(new Runnable() {
								@Override
								@SuppressLint("NewApi")
								public void run() {
									// The ids are read again on each tick, so widgets placed after
									// START are included.
									int[] appWidgetIds = AppWidgetManager.getInstance(TeamWidgetService.this)
											.getAppWidgetIds(new ComponentName(TeamWidgetService.this, TeamWidgetProvider.class));
									for(int i = 0; i < appWidgetIds.length; i++) {
										Intent i2 = new Intent(TeamWidgetService.this, TeamWidgetService.class)
												.setAction(REFRESH_ACTION).putExtra("appWidgetId", appWidgetIds[i]);
										startService(i2);
									}
								}
							});
						}
					}, 0, period);
				} catch(IllegalArgumentException e) {
					// scheduleAtFixedRate throws this for a period of 0 or less, for example a
					// stored 0; in that case no periodic refresh runs.
					e.printStackTrace();
				}
			} else if(extra.equals(REFRESH_ACTION)) {
				Data.d("TEAM WIDGET", "TeamWidgetService.onStartCommand() REFRESH_ACTION");
				// Intents without an id fall back to 0 and are then skipped by the check below, as
				// is any id of 0 or less.
				final int widgetId = intent.getIntExtra("appWidgetId", 0);
				if(widgetId > 0) {
					// aggiorno il widget con il loading
					updateWidget(this, true, widgetId);
					fetchConfig(widgetId);
				}
			} else if(extra.equals(CLICK_ACTION) && (flags & START_FLAG_REDELIVERY) == 0) {
				Intent newsintent = new Intent(TeamWidgetService.this, AppWidgetNews.class);
				newsintent.putExtra("team", intent.getIntExtra("team", -1));
				newsintent.putExtra("content_id", intent.getStringExtra("content_id"));
				newsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(newsintent);
			} else if(extra.equals(STOP_ACTION)) {
				if(timer != null)
					timer.cancel();
				stopSelf();
			}
		}
		// If the process is killed, the last intent is delivered again; the CLICK branch checks
		// the redelivery flag above for that reason.
		return START_REDELIVER_INTENT;
	}

	@SuppressLint("NewApi")
	private void updateWidget(final Context context, boolean isRefreshing, int widgetId) {

		Data.d("TEAM WIDGET", "TeamWidgetService.updateWidget()");

		AppWidgetManager appWidgetManager;
		appWidgetManager = AppWidgetManager.getInstance(context);

		Intent intent = new Intent(context, TeamWidgetService.class);
		intent.putExtra("appWidgetId", widgetId);

		// Intent.filterEquals ignores extras, so turning the intent into a URI and setting it as
		// data makes each widget's adapter intent distinct. Without it, the system could reuse one
		// adapter for every widget.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_team);
		// Using widgetId as the request code keeps each widget's refresh PendingIntent separate;
		// FLAG_UPDATE_CURRENT replaces the extras of an existing one.
		views.setOnClickPendingIntent(R.id.refresh,
				PendingIntent.getService(context, widgetId,
						new Intent(context, TeamWidgetService.class).setAction(REFRESH_ACTION).putExtra("appWidgetId", widgetId),
						PendingIntent.FLAG_UPDATE_CURRENT));

		// The selected team is stored per widget as an index into Data.teamNames, under the key
		// "position <id>", defaulting to 0; widget 12, for example, reads "position 12".
		int position = Preferences.getInt(this, PREFS.A_TEAM_WIDGET_ID, "position " + widgetId, 0);

		//presa logo da url
		if(Data.teams != null && Data.teamNames != null && !Data.teamNames.isEmpty() && Data.teamNames.size() > position && Data.teams.get(Data.teamNames.get(position)) != null && Data.teams.get(Data.teamNames.get(position)).getMedium() != null) {
			// The logo is fetched only when the team lists are loaded, the index is in range and
			// the team has a medium image URL. For example, position 3 with three names is
			// skipped.
			try {
				ImageRequest imgURL = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Data.teams.get(Data.teamNames.get(position)).getMedium())).setProgressiveRenderingEnabled(true).build();
				ImagePipeline imagePipeline = Fresco.getImagePipeline();
				DataSource<CloseableReference<CloseableImage>>
						dataSource = imagePipeline.fetchDecodedImage(imgURL, context);
				// CallerThreadExecutor runs the callbacks on whatever thread delivers the result.
				// The views are sent by updateAppWidget below, and a bitmap set on them after that
				// call reaches the widget only with a later update.
				dataSource.subscribe(new BaseBitmapDataSubscriber() {

					@Override
					public void onNewResultImpl(@Nullable Bitmap bitmap) {

						// You can use the bitmap in only limited ways
						// No need to do any cleanup.
						views.setImageViewBitmap(R.id.team, bitmap);
					}

					@Override
					public void onFailureImpl(DataSource dataSource) {
						// Shows a placeholder drawable when the logo cannot be fetched.
						views.setImageViewResource(R.id.team, R.drawable.thumb_8_5);
						// No cleanup required here.
					}
				}, CallerThreadExecutor.getInstance());

			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		// Tapping the logo opens the configuration screen for this widget, keyed by widgetId like
		// the refresh button.
		views.setOnClickPendingIntent(R.id.team, PendingIntent.getActivity(context, widgetId,
				new Intent(context, TeamWidgetConfigure.class).putExtra("appWidgetId", widgetId),
				PendingIntent.FLAG_UPDATE_CURRENT));
		if(isRefreshing) {
			// The full-list spinner shows only while A_TEAM_WIDGET_REFRESH is true. Clearing the
			// flag here means later refreshes only swap the small refresh icon.
			if(Preferences.getBoolean(context, PREFS.A_TEAM_WIDGET_REFRESH, false)) {
				views.setViewVisibility(R.id.list, View.GONE);
				views.setViewVisibility(R.id.progressbar, View.VISIBLE);
				Preferences.setBoolean(context, PREFS.A_TEAM_WIDGET_REFRESH, false);
			} 
			views.setViewVisibility(R.id.refresh, View.GONE);
			views.setViewVisibility(R.id.refreshbar, View.VISIBLE); 
		} else {
			views.setViewVisibility(R.id.refresh, View.VISIBLE);
			views.setViewVisibility(R.id.refreshbar, View.GONE);
			views.setViewVisibility(R.id.list, View.VISIBLE);
			views.setViewVisibility(R.id.progressbar, View.GONE);
			views.setRemoteAdapter(R.id.list, intent);

			Intent clickintent = new Intent(context, TeamWidgetService.class);
			clickintent.setAction(CLICK_ACTION);
			clickintent.putExtra("appWidgetId", widgetId).putExtra("type", SUBSECTION.SERIEA.getName()).putExtra("team", position);
			clickintent.setData(Uri.parse(clickintent.toUri(Intent.URI_INTENT_SCHEME)));
			// The request code is always 0, but the data URI includes this widget's id, so each
			// widget keeps its own click template.
			views.setPendingIntentTemplate(R.id.list, PendingIntent.getService(context, 0, clickintent, PendingIntent.FLAG_UPDATE_CURRENT));
			// Makes the list query its factory again, so contents just written to map are shown.
			appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.list);
		}

		if(appWidgetManager != null && views != null) {
			appWidgetManager.updateAppWidget(widgetId, views);
		}
	}

	/**
	 * Downloads the config on the thread pool. On success it stores the config, finds the team for
	 * this widget's position and chains to fetchIndepthNews. On an exception it redraws in the
	 * non-refreshing state. If there is no result, no config or the position is out of range,
	 * nothing further happens.
	 */
	private void fetchConfig(final int widgetId) {

		new EngJsonTask(this, ContentData.class, new EngTask.OnTaskListener() {

			@Override
			public void onTaskSuccess(final Object result, Type type, boolean isCached) {

				Data.d("TEAM WIDGET", "TeamWidgetService.configTask.onTaskSuccess()");

				if(result != null) {
					ContentData data = (ContentData) result;

					if(data.getConfig() != null) {
						Data.setConfig(data.getConfig());

						final int position = Preferences.getInt(TeamWidgetService.this, PREFS.A_TEAM_WIDGET_ID, "position " + widgetId, 0);

						TeamUtils.setupTeams(TeamWidgetService.this, null);

						if(Data.teamNames != null && Data.teamNames.size() > position) {
							TeamUtils.setupTeams(TeamWidgetService.this, null);

							// The config URL is a template, and the selected team's id replaces
							// its {TEAM_ID} placeholder.
							String teamsURL = Data.getConfig(TeamWidgetService.this).getTeamIndepthNewsUrl().replace("{TEAM_ID}", Data.teams.get(Data.teamNames.get(position)).getId());

							fetchIndepthNews(teamsURL, widgetId);
						}
					}
				}
			}

			@Override
			public void onTaskException(Exception e) {
				Data.d("TEAM WIDGET", "TeamWidgetService.configTask.onTaskException() " + e.getMessage());
				e.printStackTrace();
				updateWidget(TeamWidgetService.this, false, widgetId);
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfigUrl());
	}

	/**
	 * Downloads the team's news list, keeps at most five items in map under widgetId, and caches
	 * their thumbnails. The widget is redrawn only when caching completes, or at once if the
	 * download fails.
	 */
	private void fetchIndepthNews(String url, final int widgetId) {

		new EngJsonTask(this, ContentData.class, new EngTask.OnTaskListener() {

			@Override
			public void onTaskSuccess(final Object result, Type type, boolean isCached) {

				Data.d("TEAM WIDGET", "TeamWidgetService.refreshTask.onTaskSuccess()");
				
				List<String> listUrlImg = new ArrayList<>();

				if(result != null) {

					ContentData data = (ContentData) result;
					if(data.getIndepthnewsList() != null) {

						List<IndepthnewsBean> beans = data.getIndepthnewsList();

						// For example, eight items keep indices 0 to 4; subList is a view backed
						// by beans, not a copy.
						if(beans.size() > 5) {		
							map.put(widgetId, beans.subList(0, 5));
						} else {
							map.put(widgetId, beans);
						}

						// The loop runs over the stored size, and beans is indexed with the same
						// i, which stays in range because the stored list is a prefix of beans.
						for(int i = 0; i < map.get(widgetId).size(); i++) {
							//Recovers image urls
							if(beans != null && !beans.isEmpty() && beans.get(i) != null && beans.get(i).getTitle() != null) {
								// Only items with a title add a thumbnail URL, requested with a
								// width factor of 1.0.
								listUrlImg.add(FileWidthManager.getImageUrl(TeamWidgetService.this, beans.get(i).getThumbnailURL(), 1.0));
							}
						}
					}
				}
				// This runs even when the result or list is empty, with an empty URL list. The
				// redraw waits for the completion callback, so the list appears after its images
				// have been requested.
				FrescoManager.get().startCacheImageWidget(getApplicationContext(), listUrlImg, new FrescoManager.DownloadImageComplete() {
					@Override
					public void OnCompleted() {
						Data.d("WidgetService", "downloadCompleted, start Update");
						updateWidget(TeamWidgetService.this, false, widgetId);
					}
				});
			}

			@Override
			public void onTaskException(Exception e) {
				
				Data.d("TEAM WIDGET", "TeamWidgetService.refreshTask.onTaskException() " + e.getMessage());
				e.printStackTrace();
				// A failed download redraws the widget in the non-refreshing state, bringing back
				// the refresh button.
				updateWidget(TeamWidgetService.this, false, widgetId);
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

}
