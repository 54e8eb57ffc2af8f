/*
 * Builds the app's share dialogs: a static, non-cancelable message dialog, and a list of social
 * networks whose items start sharing. Picking Facebook or Twitter records tracking events, then
 * starts an inner URL-shortening task built from the share bundle. The inner tasks write the outer
 * instance's fields (loadingDialog, shortUrl) and read listDialog and callbackManager, so showList
 * must have run on the same instance before they finish. On a good shortening reply the Facebook
 * task opens FacebookManager's sharing dialog and the Twitter task opens a tweet composer;
 * otherwise both show a retry toast.
 */
package it.ixdevex.calcio.socialNetworks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import it.ixdevex.calcio.Adapter.recyclerAdapter.SocialAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.ShortUrlBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fabric.AnswerTrackingType;
import it.ixdevex.calcio.task.ShortenUrlTask;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.VisibilityManager;

import java.net.URL;

public class SocialDialog {

	/**
	 * Spinner for the running shortening task; each task's onPreExecute replaces it and its
	 * onPostExecute cancels whichever instance is current.
	 */
	private Dialog loadingDialog;
	/**
	 * Reset to "" at every task result and set to the shortened URL only on a successful reply.
	 */
	private String shortUrl;
	/**
	 * Created by showList, closed after any item click, and later handed to FacebookManager by the
	 * Facebook task.
	 */
	private Dialog listDialog;
	private SocialAdapter adapter;
	/**
	 * Facebook callback manager stored by showList so the Facebook task can pass it on to
	 * FacebookManager.
	 */
	private CallbackManager	callbackManager;
	private int limit = 90;

	/**
	 * Mostra la dialog di contenuto non piu' disponibile.
	 *
	 * @param context il contesto dell'applicazione
	 * @param textMessage il messaggio da mostrare
	 */

	public static void showDepublishedDialog(final Context context, final String textMessage ) {

		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog_error);

		TextView text = (TextView) dialog.findViewById(R.id.text);
		Button close = (Button) dialog.findViewById(R.id.close);

		text.setText(textMessage);
		/**
		 * Listener che chiude la dialog.
		 */
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();

			}

		});

		// With cancelable off, the back key cannot dismiss the dialog, so the close button is the
		// only way out.
		dialog.setCancelable(false);

		// The dialog is built in every case but shown only while VisibilityManager reports the app
		// as started.
		if (VisibilityManager.get().isAppStarted() && context != null) {

			dialog.show();

		}

	}

	/**
	 * Carica la dialog dei social network.
	 *
	 * @param context il contesto dell'applicazione
	 * @param bundle il bundle con le informazioni da condividere
	 * @param manager il callback manager di Facebook
	 *
	 * @return la dialog
	 */

	public Dialog showList(final Context context, final Bundle bundle, CallbackManager manager) {

		this.callbackManager=manager;

		// With content_id present, the "picture" value is read as a video id and substituted for
		// {VIDEO_ID} in the configured thumbnail template. "picture" must then be present, because
		// String.replace throws on a null replacement.
		if (bundle.containsKey("content_id")) {

			bundle.putString("picture", Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", bundle.getString("picture")));

		}

		if (bundle.containsKey("picture")) {

			bundle.putString("picture", bundle.getString("picture"));

		}

		listDialog = new Dialog(context, R.style.DialogStyle);

		listDialog.setContentView(R.layout.dialog_share);

		RecyclerView list = (RecyclerView) listDialog.findViewById(R.id.list);

		// Adapter items are compared as plain strings, so only the exact labels "Facebook" and
		// "Twitter" start a share.
		adapter = new SocialAdapter(context);

		list.setAdapter(adapter);

		list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

		/**
		 * Listener che implementa social network.
		 */
		adapter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(View v, int position) {

				if (adapter.getItem(position).equals("Facebook")) {

					// Tracking Fabric Answers

					AnswerTrackingHelper.get().setEvent(AnswerTrackingType.SHARE.getName());
					// Tracking fires only when the bundle has a name, but the share goes ahead
					// either way.
					final String title = bundle.getString("name");

					if(title != null) {

						// Tracking Fabric Share Facebook //
						AnswerTrackingHelper.get().trackByFabric(AnswerTrackingType.SHARE_FACEBOOK.getName(), title);

						StatsTask statsTask = new StatsTask(SATApplication.getContext(), AnswerTrackingType.SHAREFACEBOOK.getName(), "");
						statsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

					}

					// The task keeps the same bundle and reads it again in onPostExecute to build
					// the URL handed to Facebook.
					FacebookShareTask shareFB = new FacebookShareTask(context, bundle);
					// This is the long URL sent for shortening. Missing bundle values become empty
					// strings; name, description and picture are percent-encoded with Uri.encode.
					shareFB.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(context).getLandingPageUrl().replace("{TYPE}", bundle.getString("type")!=null?bundle.getString("type"):"").replace("{ID}", bundle.getString("link")!=null?bundle.getString("link"):"").replace("{TITLE}", Uri.encode(bundle.getString("name")!=null?bundle.getString("name"):"")).replace("{DESCRIPTION}", Uri.encode(bundle.getString("description")!=null?bundle.getString("description"):"")).replace("{IMAGE_URL}", Uri.encode(bundle.getString("picture")!=null?bundle.getString("picture"):"")));

				} else if (adapter.getItem(position).equals("Twitter")) {

					// Tracking Fabric Answers

					AnswerTrackingHelper.get().setEvent(AnswerTrackingType.SHARE.getName());
					final String title = bundle.getString("name");

					if(title != null) {

						// Tracking Fabric Share Twitter //
						AnswerTrackingHelper.get().trackByFabric(AnswerTrackingType.SHARE_TWITTER.getName(), title);

						StatsTask statsTask = new StatsTask(SATApplication.getContext(), AnswerTrackingType.SHARETWITTER.getName(), "");
						statsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

					}

					TwitterShareTask shareTW = new TwitterShareTask(context, bundle);
					// Only {TYPE} and {ID} are filled here, with no fallback for missing values,
					// so "type" and "link" must be present or replace throws. The tweet text comes
					// from "name" later.
					shareTW.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(context).getLandingPageUrl().replace("{TYPE}", bundle.getString("type")).replace("{ID}", bundle.getString("link")));

				}

				// Runs after every click, including labels that match neither network; the started
				// task shows its own loading dialog.
				if(context != null) {

					listDialog.cancel();

				}

			}

		});

		if(context != null) {

			listDialog.show();

		}

		// Returned even when context was null and the dialog was never shown.
		return listDialog;

	}

	/**
	 * task that shorten the URL in facebook
	 */

	class FacebookShareTask extends ShortenUrlTask {

		private Context context;
		private Bundle shareData;

		public FacebookShareTask(Context context, Bundle shareData) {
			super(context);
			this.context=context;
			this.shareData=shareData;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// onPreExecute runs on the UI thread before the background request, so the spinner is
			// visible for the whole network call.
			loadingDialog = new Dialog(context, R.style.DialogStyle);

			loadingDialog.setTitle("Attendere");

			loadingDialog.setContentView(R.layout.dialog_provisioning_loading);

			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					if(dialog != null) {

						dialog.cancel();

					}

				}

			});

			TextView text = (TextView) loadingDialog.findViewById(R.id.text);

			// Loading text comes from the remote config messages, not from a string resource.
			text.setText(Data.getConfig(context).getMessages().getProvisioningLoading());

			if(context != null) {

				loadingDialog.show();

			}

		}

		@Override
		protected void onPostExecute(ShortUrlBean response) {

			// Cleared first so a failed attempt does not leave the previous share's URL behind.
			shortUrl = "";

			// Success needs a reply, an outcome of exactly "ok" and a non-null short URL; every
			// other result ends in the retry toast.
			if(response != null && response.getOutcome().equals("ok") && response.getShortUrl()!=null) {

				shortUrl = response.getShortUrl();

				Data.d("ShortUrlTask", "shortUrl: " + shortUrl);


				// The shortened URL is only logged. FacebookManager receives the long landing page
				// URL, rebuilt from shareData the same way as in showList but without the
				// empty-string fallbacks, together with listDialog and callbackManager.
				FacebookManager.getInstance(SATApplication.getContext()).setData(Data.getConfig(context).getLandingPageUrl().replace("{TYPE}", shareData.getString("type")).replace("{ID}", shareData.getString("link")).replace("{TITLE}", Uri.encode(shareData.getString("name"))).replace("{DESCRIPTION}", Uri.encode(shareData.getString("description"))).replace("{IMAGE_URL}", Uri.encode(shareData.getString("picture"))),listDialog,context,callbackManager).showSharingDialog(shareData, context);
			}

			else {

				ToastManager.showToast(context, "Si è verificato un errore. Riprovare");

			}

			// The spinner is closed after both success and failure.
			if(loadingDialog != null && loadingDialog.isShowing()) {

				loadingDialog.cancel();

			}

		}

	}


	/**
	 * Classe TwitterShareTask.
	 */
	class TwitterShareTask extends ShortenUrlTask {

		private Context context;
		private Bundle shareData;

		/**
		 * Costruttore di  TwitterShareTask.
		 */

		public TwitterShareTask(Context context, Bundle shareData) {

			super(context);

			this.context = context;
			this.shareData=shareData;

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Same spinner setup as the Facebook task; it overwrites the shared field.
			loadingDialog = new Dialog(context, R.style.DialogStyle);

			loadingDialog.setTitle("Attendere");

			loadingDialog.setContentView(R.layout.dialog_provisioning_loading);

			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					if(dialog != null) {

						dialog.cancel();

					}

				}

			});

			TextView text = (TextView) loadingDialog.findViewById(R.id.text);

			text.setText(Data.getConfig(context).getMessages().getProvisioningLoading());

			if(context != null) {

				loadingDialog.show();
			}
		}

		@Override
		protected void onPostExecute(ShortUrlBean response) {

			shortUrl = "";

			if(response != null && response.getOutcome().equals("ok") && response.getShortUrl()!=null) {

				shortUrl=response.getShortUrl();

				Data.d("ShortUrlTask", "shortUrl: " + shortUrl);

				try {

					// The tweet carries the share name as text and the shortened URL as link. A
					// short URL that new URL cannot parse throws; it is caught and logged, so no
					// composer opens.
					TweetComposer.Builder builder = new TweetComposer.Builder(context)

							.text(shareData.getString("name"))

							.url(new URL(shortUrl));

					builder.show();

				}

				catch (Exception e) {

					Data.e("ShortUrlTask", "Error tweeting. ", e);

				}

			} else {

				ToastManager.showToast(context, "Si è verificato un errore. Riprovare");

			}

			// Reached after success, failure or a caught composer error, so the spinner never
			// outlives the task.
			if(loadingDialog != null && loadingDialog.isShowing()) {

				loadingDialog.cancel();

			}

		}

	}

}
