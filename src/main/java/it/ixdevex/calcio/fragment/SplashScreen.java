/*
 * Runs the app's startup screen: it refreshes stored settings after an app update, downloads the
 * remote configuration and home content in the background while filling a progress bar, and then
 * tells the host activity that startup is done. On Android 6.0 and later, PreConfigTask first
 * fetches the configuration so the permission dialogs can use its texts. setPermissions then asks
 * for phone-state and SMS access, and ConfigTask runs only after that or after the permission
 * result. ConfigTask writes its results into the shared Data holders and preferences. Its outcome
 * goes to handleResult, which either shows an error dialog or calls OnSplashFinished.
 */
package it.ixdevex.calcio.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Badge;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.DeviceIdGenerator;
import it.ixdevex.calcio.Utils.EvaluateApp;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.GooglePlayServicesUtils;
import it.ixdevex.calcio.Utils.HomeManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.Utils.ShareWithFriends;
import it.ixdevex.calcio.Utils.SharedPreferencesUtils;
import it.ixdevex.calcio.Utils.TeamUtils;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.authwifi.AuthWifiService;
import it.ixdevex.calcio.data.CarouselTypeAdapter;
import it.ixdevex.calcio.enumeration.NOTIFICATION_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fragment.utils.TopFragment;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.menu.MenuManager;
import it.ixdevex.calcio.service.DownloadImageService;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class SplashScreen extends TopFragment {

	/**
	 * Request code used by every requestPermissions call here; onRequestPermissionsResult switches
	 * on it, which compiles because a final int with a constant initializer is a constant
	 * expression.
	 */
	private final int permissionRequestCode = 123;
	private final int settingsRequestCode = 321;

	/**
	 * Missing permissions found by the latest setPermissions run; it is cleared there and read
	 * again by the dialog buttons that request permissions later.
	 */
	private final List<String> permissionsToRequest = new ArrayList<String>();

	private TextView messageText;
	private final int defaultRequestCode = 998;
	private final String volleyTag = "Volley - SpalshScreen";

	/**
	 * Running total shown by the progress bar; ConfigTask adds each published step to it.
	 */
	private int progress = 0;

	/**
	 * Cancels both loading tasks, interrupting a running doInBackground; a cancelled AsyncTask
	 * gets onCancelled instead of onPostExecute, so neither the permission step nor the finish
	 * callback follows.
	 */
	public void stop() {
		if(configTask != null && !configTask.isCancelled()) {
			configTask.cancel(true);
		}
		if (preConfigTask != null && !preConfigTask.isCancelled()) {
			preConfigTask.cancel(true);
		}
	}

	/**
	 * Lifts the view above the navigation bar by adding its visible height to the existing bottom
	 * margin, e.g. 16 px plus a 48 px bar gives 64 px. The view's layout params must be
	 * FrameLayout.LayoutParams or the cast throws.
	 */
	private void addNavigationBarMargin(View view) {
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getLayoutParams();
		p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin + ScreenUtils.get().getVisibleNavigationBarHeight(getActivity()));
		view.setLayoutParams(p);
	}


	@Override
	public String getTitle() {
		// getString needs an attached fragment, so a fixed title is returned before attach or
		// after detach.
		if(isAdded()) {
			return getString(R.string.app_name);
		}
		return "TIM Football";
	}

	/**
	 * Implemented by the host activity and called when loading has succeeded, or when the Play
	 * services prompt is cancelled.
	 */
	public interface OnSplashFinished {
		public void onSplashFinished();
	}

	@Override
	protected void setupViews(View v) {
		progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
		addNavigationBarMargin(progressBar);
		messageText = (TextView) v.findViewById(R.id.text);
	}

	private ProgressBar progressBar;
	private ConfigTask configTask;
	private PreConfigTask preConfigTask;

	private OnSplashFinished resultListener;

	/**
	 * The host is expected to implement OnSplashFinished; if it does not, the cast error is only
	 * logged and resultListener stays null.
	 */
	@Override public void onAttach(Context context) {
		super.onAttach(context);
		try {
			resultListener = (OnSplashFinished) context;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach; handleResult also checks getActivity before it calls the listener.
		resultListener = null;
	}

	@Override
	public Colors getColors() {
		return null;
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_splash;
	}

	@Override
	protected int getNavigationPosition() {
		return -1;
	}

	@Override
	protected void onViewCreated() {
		try {
			// Runs when the stored version code is lower than the installed one, and the default 0
			// makes a fresh install qualify too. Wiping preferences and app data would lose the
			// device id and four user settings, so they are read first and written back after the
			// wipe, together with the new version code.
			if(getActivity() != null && Preferences.getLong(getActivity(), PREFS.A_IS_NEW_VERSION, 0) < getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode) {
				Data.d("SplashScreen", "save videoHq, TextSize e Standby settings");
				String deviceId = Preferences.getString(getActivity(), PREFS.U_DEVICE_ID, "");
				int textSize = Preferences.getInt(getActivity(), PREFS.U_TEXT_SIZE, 15);
				String textSizeName = Preferences.getString(getActivity(), PREFS.U_TEXT_SIZE_NAME, "Medio");
				boolean standbyWhilePlaying = Preferences.getBoolean(getActivity(), PREFS.U_STANDBY_WHILE_PLAYING, false);
				boolean videoHQ = Preferences.getBoolean(getActivity(), PREFS.U_VIDEO_HD, false);

				Data.d("SplashScreen", "clear application Data start");
				SATApplication.getInstance();
				SATApplication.clearSharedPreferences(getActivity());
				SATApplication.getInstance().clearApplicationData();

				Preferences.setDevId(getActivity(), PREFS.U_DEVICE_ID, deviceId);
				Preferences.setLong(getActivity(), PREFS.A_IS_NEW_VERSION,getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);

				Data.d("SplashScreen", "reinsert videoHq, TextSize e Standby settings");
				Preferences.setInt(getActivity(), PREFS.U_TEXT_SIZE, textSize);
				Preferences.setString(getActivity(), PREFS.U_TEXT_SIZE_NAME, textSizeName);
				Preferences.setBoolean(getActivity(), PREFS.U_STANDBY_WHILE_PLAYING, standbyWhilePlaying);
				Preferences.setBoolean(getActivity(), PREFS.U_VIDEO_HD, videoHQ);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}

		// From Android 6.0 runtime permissions apply, so PreConfigTask fetches the config and then
		// runs setPermissions; earlier versions go straight to ConfigTask.
		if(AndroidVersionUtils.get().hasMarshmallow()) {
			preConfigTask = new PreConfigTask();
			preConfigTask.execute(Data.getConfigUrl());
		} else {
			configTask = new ConfigTask();
			configTask.execute(Data.getConfigUrl());
		}
	}

	/**
	 * Only the pre-config task is cancelled here; stop() cancels both.
	 */
	@Override public void onDestroyView() {
		super.onDestroyView();
		if(preConfigTask != null && !preConfigTask.isCancelled()){
			preConfigTask.cancel(true);
		}
	}

	/**
	 * Loads the configuration into Data only, so that the dialogs in setPermissions can show
	 * remote texts.
	 */
	class PreConfigTask extends AsyncTask<String, Integer, Object> {

		@Override protected Object doInBackground(String... params) {
			return loadPreConfig(params);
		}

		/**
		 * A FileNotFoundException is returned rather than thrown, but onPostExecute ignores the
		 * result: setPermissions runs whether or not the config arrived, and its dialogs then use
		 * built-in strings.
		 */
		protected Object loadPreConfig(final String... params) {
			publishProgress(10);
			try {

				Data.d(getTitle(), "PreConfigTask Loading...");
				Object o = FileWidthManager.cacheFile(SATApplication.getContext(), params[0], ContentData.class, null);
				if (o != null && ((ContentData) o).getConfig() != null) {
					Data.setConfig(((ContentData) o).getConfig());
				}
			} catch (FileNotFoundException e) {
				Data.e(getClass().getName(), "PreConfig ...FileNotFoundException e1: " + e.getMessage());
				return e;
			}
			return null;
		}

		@Override protected void onPostExecute(Object result) {
			// Starts the permission step, which in turn launches ConfigTask directly or after the
			// permission result.
			if(!isCancelled()) {
				setPermissions();
			}
		}
	}

	/**
	 * Loads configuration and home content, stores them in Data and preferences, and reports
	 * progress to the bar; the returned object decides in handleResult between the error dialog
	 * and finishing.
	 */
	class ConfigTask extends AsyncTask<String, Integer, Object> {

		@Override protected Object doInBackground(String... params) {
			return loadConfig(params);
		}

		/**
		 * Runs on the UI thread, so updateProgress may touch the views.
		 */
		@Override protected void onProgressUpdate(Integer... values) {
			updateProgress(values);
		}

		/**
		 * Failure is signalled by returning a FileNotFoundException instance, not by throwing, and
		 * both early returns skip the device-id check and the ad settings at the end. Steps
		 * published on success: 10 at the start, 10 after the config, 10 before the home, 1 and 1
		 * around the home, and 11 in savePushNotificationTexts, 43 in all. The team setup callback
		 * adds 3 more whenever it fires.
		 */
		protected Object loadConfig(final String... params) {
			publishProgress(10);
			try {

				Data.d(getTitle(), "ConfigTask Loading...");
				Object o = FileWidthManager.cacheFile(SATApplication.getContext(), params[0], ContentData.class, null);
				publishProgress(10);
				if (o == null || ((ContentData) o).getConfig() == null) {
					Data.d(getClass().getName(), "Config il file config è null");
					return new FileNotFoundException();
				} else {
					Data.setConfig(((ContentData) o).getConfig());
					// Stores the tracking flag and the excluded-device list, the list serialised
					// to JSON with Gson, so both can be read back from preferences.
					Preferences.setBoolean(SATApplication.getContext(), PREFS.U_DEVICE_DISABLED_TRACKING, ((ContentData)o).getConfig().getFabric().isDisabledTracking());
					String s = new Gson().toJson(((ContentData)o).getConfig().getFabric().getDeviceToExclude());
					Preferences.setString(SATApplication.getContext(), PREFS.U_DEVICE_TO_EXCLUDE, s);
					if (getActivity() != null) {
						startAuthWifiService(getActivity().getApplicationContext());
					}

					Data.isAuthorizeTok = Data.getConfig(getActivity()).getSocialNetworks().isFlagTok();

					// An interval of 0 from the config leaves the stored widget refresh value
					// unchanged.
					if(getActivity() != null && Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getAppWidgetTimeToRefresh() != 0) {
						Preferences.setInt(getActivity(), PREFS.N_REFRESH_NOT_LIVE, Data.getConfig(getActivity()).getAppWidgetTimeToRefresh());
					}
				}

				publishProgress(10);
				if (Data.getConfig(getActivity()).getHomeUrl(getActivity()) == null) {
					return new FileNotFoundException();
				}


				// The home URL comes from the config just stored; the home JSON is parsed with a
				// CarouselTypeAdapter passed to cacheFile.
				o = FileWidthManager.cacheFile(SATApplication.getContext(), Data.getConfig(getActivity()).getHomeUrl(getActivity()), ContentData.class, new CarouselTypeAdapter());
				publishProgress(1);
				if (o == null || ((ContentData) o).getHomeBean() == null) {
					return new FileNotFoundException();
				}

				// Puts the home and its stop-press news list into shared Data before
				// HomeManager.createHome runs.
				Data.home = ((ContentData) o).getHomeBean();
				Data.tickernews = Data.home.getStoppressnewsList();
				HomeManager.get().createHome(SATApplication.getContext(), null);
				publishProgress(1);

				// These steps need an attached activity and are all skipped otherwise, while the
				// load still counts as successful.
				if (getActivity() != null) {
					savePushNotificationTexts();
					removeHdSettingIfDisabled();
					showFirstAccessMessage();
					Badge.getInstance().load(getActivity());
					downloadMenuImages();
					TeamUtils.setupTeams(getActivity(), new TeamUtils.OnTeamSet() {
						@Override public void onTeamSet() {
							publishProgress(3);
						}
					});

					EvaluateApp.getEvaluating().incrementAccesses(getActivity().getApplicationContext());
					ShareWithFriends.getSharing().incrementAccesses(getActivity().getApplicationContext());
					MenuManager.getInstance().saveMenuItem();

				}

			} catch (FileNotFoundException e) {
				Data.e(getClass().getName(), "Config ...FileNotFoundException e1: " + e.getMessage());
				return e;
			}
			// Regenerates the device id when none is stored or the stored one contains "unknown".
			if (Preferences.getString(getActivity(), PREFS.U_DEVICE_ID, "").equals("") || Preferences.getString(getActivity(), PREFS.U_DEVICE_ID, "").contains("unknown")) {
				DeviceIdGenerator.getInstance(SATApplication.getContext()).setDeviceId(SATApplication.getContext());
			}

			AdvGoogleHelper.get().updateAdGoogleSettings(SATApplication.getContext());
			return null;
		}

		/**
		 * Removes the stored HD video choice when the config has no video section or HD is turned
		 * off there.
		 */
		private void removeHdSettingIfDisabled() {
			if ((Data.getConfig(getActivity()).getVideoConfiguration() == null) || !Data.getConfig(getActivity()).getVideoConfiguration().isHdEnabled()) {
				Preferences.remove(getActivity(), PREFS.U_VIDEO_HD);
			}
		}

		/**
		 * Runs only on first launch (the preference defaults to true). Publishing -1 makes
		 * updateProgress show the welcome text instead of advancing the bar, and the
		 * notification-enabled flag is removed before the first-access flag is cleared.
		 */
		private void showFirstAccessMessage() {
			if (Preferences.getBoolean(getActivity(), PREFS.A_IS_FIRST_ACCESS, true)) {
				publishProgress(-1);
				Preferences.remove(getActivity(), PREFS.N_IS_ENABLED);
				Preferences.setBoolean(getActivity(), PREFS.A_IS_FIRST_ACCESS, false);
			}
		}

		/**
		 * Starts a background download for each menu or title image URL present in the config;
		 * null URLs and missing sections are skipped.
		 */
		private void downloadMenuImages() {
			if (Data.getConfig(getActivity()).getSattv() != null) {
				if (Data.getConfig(getActivity()).getSattv().getMenuImage() != null) {
					DownloadImageService.startActionDownload(getActivity(), Data.getConfig(getActivity()).getSattv().getMenuImage());
				}
				if (Data.getConfig(getActivity()).getSattv().getTitleImage() != null) {
					DownloadImageService.startActionDownload(getActivity(), Data.getConfig(getActivity()).getSattv().getTitleImage());
				}
			}
			if (Data.getConfig(getActivity()).getTimcup() != null) {
				if (Data.getConfig(getActivity()).getTimcup().getMenuImage() != null) {
					DownloadImageService.startActionDownload(getActivity(), Data.getConfig(getActivity()).getTimcup().getMenuImage());
				}
				if (Data.getConfig(getActivity()).getTimcup().getTitleImage() != null) {
					DownloadImageService.startActionDownload(getActivity(), Data.getConfig(getActivity()).getTimcup().getTitleImage());
				}
				if (Data.getConfig(getActivity()).getTimcup().getTitleImageSquare() != null) {
					DownloadImageService.startActionDownload(getActivity(), Data.getConfig(getActivity()).getTimcup().getTitleImageSquare());
				}
				if (Data.getConfig(getActivity()).getTimcup().getTitleLogo() != null) {
					DownloadImageService.startActionDownload(getActivity(), Data.getConfig(getActivity()).getTimcup().getTitleLogo());
				}
			}
		}

		/**
		 * Copies notification texts and URLs from the config into preferences, publishing 1 after
		 * each write plus four extra times, 11 steps in total.
		 */
		private void savePushNotificationTexts() {
			Preferences.setString(getActivity(), PREFS.C_START_EVENT_TEXT, Data.getConfig(getActivity()).getNotificationStartEventText());
			publishProgress(1);
			Preferences.setString(getActivity(), PREFS.C_GOAL_TEXT, Data.getConfig(getActivity()).getNotificationGoalText());
			publishProgress(1);
			Preferences.setString(getActivity(), PREFS.C_REALTIME_GOAL_TEXT, Data.getConfig(getActivity()).getNotificationRealTimeGoalText());
			publishProgress(1);
			Preferences.setString(getActivity(), PREFS.C_HIGHLIGHT_TEXT, Data.getConfig(getActivity()).getNotificationHighLightText());
			publishProgress(1);
			Preferences.setString(getActivity(), PREFS.C_MATCH_URL, Data.getConfig(getActivity()).getLiveMatchDetail());
			publishProgress(1);
			Preferences.setString(getActivity(), PREFS.C_SYNCH_URL, Data.getConfig(getActivity()).getNotificationSynch());
			publishProgress(1);

			publishProgress(1);
			publishProgress(1);
			publishProgress(1);
			publishProgress(1);
			Preferences.setString(getActivity(),PREFS.C_CHANGEDEVICE_URL,Data.getConfig(getActivity()).getNotificationChangeDeviceId());
			publishProgress(1);
		}

		/**
		 * A value of -1 shows the config's first message if there is one; any other value is added
		 * to the running total, e.g. 10 then 10 sets the bar to 10 and then 20.
		 */
		protected void updateProgress(final Integer... values) {
			super.onProgressUpdate(values);
			if (values[0] == -1) {
				if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getFirstMessage() != null) {
					messageText.setText(Data.getConfig(getActivity()).getMessages().getFirstMessage());
					messageText.setVisibility(View.VISIBLE);
					messageText.setSelected(true);
				}
			} else {
				progress += values[0];
				progressBar.setProgress(progress);
				Data.d("Progress", progress + "");
			}
		}

		private void handleResult(final Object result) {
			if(isAdded() && getActivity() != null) {
				// Chromecast app id and namespace, overridden by the remote config when present
				String appId = getActivity().getResources().getString(R.string.chromecast_app_id);
				if ("PROD".equals("COLL")) {
					appId = getActivity().getResources().getString(R.string.chromecast_app_id_DEBUG);
				}
				String namespace = getActivity().getString(R.string.namespace);

				if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getChromecast() != null) {
					if (Data.getConfig(getActivity()).getChromecast().getAppId() != null) {
						appId = Data.getConfig(getActivity()).getChromecast().getAppId();
					}
					if (Data.getConfig(getActivity()).getChromecast().getNamespace() != null) {
						namespace = Data.getConfig(getActivity()).getChromecast().getNamespace();
					}
				}
			}

			// An error result only shows a dialog and never calls the listener. Otherwise, when
			// the newsletter preference is on (default true), Play services are checked. If they
			// are available the device registers with GCM and startup finishes; if the user
			// cancels the prompt startup also finishes, and onInstall does nothing.
			if (getActivity() != null) {
				if (result instanceof FileNotFoundException) {
					showLoadError();
				} else {
					if (Preferences.getBoolean(getActivity(), NOTIFICATION_TYPE.NEWSLETTER.getPreferences(), true)) {
						if (new GooglePlayServicesUtils().setOnGooglePlayServiceRequested(new GooglePlayServicesUtils.OnGooglePlayServiceRequested() {
							@Override public void onInstall() {}

							@Override public void onCancel() {
								resultListener.onSplashFinished();
							}
						}).checkPlayServices(getActivity())) {
							GCMRegistrar.register(getActivity().getApplicationContext(), Data.getGCMSenderId());
							resultListener.onSplashFinished();
						}
					} else {
						resultListener.onSplashFinished();
					}
				}
			}
		}

		/**
		 * Prefers the config's splash error text and falls back to a built-in connection error
		 * message when there is no config or no such text.
		 */
		private void showLoadError() {
			if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getSplashError() != null) {
				ToastManager.showDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getSplashError(), true);
			} else {
				ToastManager.showDialog(getActivity(), "Non è stato possibile recuperare i dati. Controllare la connessione e riprovare.", true);
			}
		}

		/**
		 * Before Android 6.0 the service always starts; later it starts only when
		 * updatePermissionAuthorization found both phone-state and SMS granted.
		 */
		private void startAuthWifiService(final Context context) {
			if (!AndroidVersionUtils.get().hasMarshmallow() || Data.isAuthorizeAuthWifiService) {
				context.startService(new Intent(context, AuthWifiService.class).setAction("it.ixdevex.calcio.GETTOKEN"));
			}
		}

		/**
		 * Failures while logging are caught so that handleResult always runs.
		 */
		@Override protected void onPostExecute(final Object result) {
			try {
				Data.d("SplashScreen", "deviceId generated in sharedPreferences: " + Preferences.getString(getActivity(), PREFS.U_DEVICE_ID, ""));
			} catch (final Exception e) {
				e.printStackTrace();
			}
			handleResult(result);
			super.onPostExecute(result);
		}

		@Override protected void onPreExecute() {
			// Runs on the UI thread, handing FileWidthManager the activity before any cacheFile
			// call happens in the background.
			FileWidthManager.setWidth(getActivity());
			super.onPreExecute();
		}
	}

	/**
	 * Collects the missing permissions and takes one of four paths. If none are missing,
	 * ConfigTask starts now; otherwise the app shows a first-time explanation dialog, a dialog
	 * pointing to app settings, or a plain permission request. Every request path continues in
	 * onRequestPermissionsResult, which starts ConfigTask; the settings button instead leaves the
	 * app.
	 */
	public void setPermissions() {
		final List<String> noRationaleLabels = new ArrayList<String>();
		permissionsToRequest.clear();


		// noRationaleLabels holds a label for each missing permission that gets no rationale.
		// Its size is compared with permissionsToRequest to tell whether every missing permission
		// is in that state.
		if(!addPermissionIfMissing(permissionsToRequest, Manifest.permission.READ_PHONE_STATE))
			noRationaleLabels.add("IMSI");

		if(!addPermissionIfMissing(permissionsToRequest, Manifest.permission.SEND_SMS))
			noRationaleLabels.add("SMS");

		if (permissionsToRequest.size() > 0) {
			String message = null;
			// A label marks a permission that has never been explained or is blocked with
			// don't-ask-again, since shouldShowRequestPermissionRationale is false in both cases.
			if(noRationaleLabels.size() > 0) {

				if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getMessageStartMarshmallow() != null) {
					message = Data.getConfig(getActivity()).getMessages().getMessageStartMarshmallow();
				} else {
					if(isAdded()) {
						message = getString(R.string.message_start_marshmallow);
					}
				}

				// The stored count stays 0 until the explanation dialog has been confirmed once;
				// confirming stores marshmallowMessageCount plus one (1 for a new fragment) and
				// then requests the permissions.
				if (SharedPreferencesUtils.loadCheckForMessageSecurityMarshmallow(getActivity()) == 0) {
					showMessageDialog(
							message,
							new OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									marshmallowMessageCount = marshmallowMessageCount + 1;
									SharedPreferencesUtils.saveCheckForMessageSecurityMarshmallow(marshmallowMessageCount, getActivity());
									requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), permissionRequestCode);
								}
							});
					return;

				} else if (SharedPreferencesUtils.loadCheckForMessageSecurityMarshmallow(getActivity()) > 0 && noRationaleLabels.size() == permissionsToRequest.size()){
					// The user is sent to settings only when the explanation was already shown and
					// every missing permission lacks a rationale, using the config text or else
					// the message above. For example, one blocked and one explainable permission
					// falls through to a plain request.
					showSettingsDialog(
							(Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getMessageSettingsForMarshmallow() != null) ? Data.getConfig(getActivity()).getMessages().getMessageSettingsForMarshmallow() : message,
							new OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									try {
										// Opens this app's details screen and finishes the
										// activity; if no such screen exists, the general
										// application list opens and the activity stays.
										Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
										intent.setData(Uri.parse("package:it.ixdevex.calcio"));
										startActivity(intent);
										getActivity().finish();
									} catch (ActivityNotFoundException e) {
										Intent intent = new Intent( android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
										startActivity(intent);
									}
								}
							});
					return;
				}
			}
			requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), permissionRequestCode);
			return;

		}else {
			// With nothing missing, the authorization flag is refreshed before ConfigTask so that
			// startAuthWifiService sees the current grants.
			updatePermissionAuthorization();
			configTask = new ConfigTask();
			configTask.execute(Data.getConfigUrl());
		}
	}

	/**
	 * The flag is true only when both phone-state and SMS are granted; if either is missing it is
	 * false.
	 */
	private void updatePermissionAuthorization() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
			Data.isAuthorizeAuthWifiService = true;
		} else {
			Data.isAuthorizeAuthWifiService = false;
		}
	}


	private int marshmallowMessageCount = 0;

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Whatever the user chose, config loading starts, and the flag records what was granted; other
	 * request codes go to super and also start ConfigTask.
	 */
	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case permissionRequestCode:
				updatePermissionAuthorization();
				configTask = new ConfigTask();
				configTask.execute(Data.getConfigUrl());
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				configTask = new ConfigTask();
				configTask.execute(Data.getConfigUrl());
		}
	}

	private void showMessageDialog(String message, OnClickListener listener) {
		new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.setPositiveButton("OK", listener)
				.setCancelable(false)
				.create()
				.show();
	}

	/**
	 * The cancel button asks for the permissions again, and that result then starts ConfigTask.
	 */
	private void showSettingsDialog(String message, OnClickListener listener) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setCancelable(false);
		dialogBuilder
				.setMessage(message)
				.setPositiveButton("IMPOSTAZIONI", listener)
				.setNegativeButton("ANNULLA", new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), permissionRequestCode);
					}
				});
		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Adds the permission to the list whenever it is not granted. Returns false only for a missing
	 * permission with no rationale to show, so a granted permission returns true.
	 */
	private boolean addPermissionIfMissing(List<String> permissionToRequestList, String permission) {
		if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
			permissionToRequestList.add(permission);
			if(!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Serialises the subscribed and unsubscribed dynamic menu lists to JSON in two preferences; it
	 * needs a loaded config with a dynamic menu.
	 */
	public void saveMenuItem() {
		Gson gson = new Gson();
		String s = gson.toJson(Data.getConfig(getActivity()).getDynamicMenu().getMenuItemListSub());
		Preferences.setString(getActivity(), PREFS.A_MENU_SUBS, s);
		s = gson.toJson(Data.getConfig(getActivity()).getDynamicMenu().getMenuItemListUnsub());
		Preferences.setString(getActivity(), PREFS.A_MENU_UNSUBS, s);
	}
}
