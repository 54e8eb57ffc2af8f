/*
 * Confirms a subscription or purchase through the profile subscription-check provisioning request
 * and acts on the returned UserStatus. Success needs an "ok" outcome and a non-null user. The
 * optional OnSubscribe callback runs first. Then, for an in-app product with a pending
 * pay-per-view id in PayPerViewManager, enabled contents containing "live_" are recorded as
 * bought, and either the live section opens or the matching live match starts playing. After that
 * the pending id is cleared on every path, and a toast reports on-demand or subscription success.
 * A failed outcome shows the provisioning error dialog.
 */
package it.ixdevex.calcio.provisioning;

import android.app.Dialog;
import android.content.Context;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.provisioning.Product;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.Utils.VideoLiveUtil;
import it.ixdevex.calcio.cacheMatchBuyed.CacheMatchesManager;
import it.ixdevex.calcio.cacheMatchBuyed.PayPerViewManager;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.enumeration.PURCHASE_STORE_TYPE;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;

import java.lang.reflect.Type;

public class SubscribeTask extends UserStatusTask {

	class SubscribeListener implements EngTask.OnTaskListener {
		private SubscribeListener() {
		}

		@Override
		public void onTaskSuccess(Object o, Type type, boolean isTaskCanceled) {
			if (context != null) {
				UserStatus status = (UserStatus) o;
				// A missing user counts as failure even when the outcome is "ok", because the
				// in-app branch below reads the user's enabled content list.
				if (status.getOutcome() != null
						&& status.getOutcome().equals("ok")
						&& status.getUser() != null) {

					if (onSubscribe != null) {
						onSubscribe.onSubscribe();
					}

					// The product is only set by the five-argument constructor, so tasks built
					// with the other constructors always take the subscription-success toast.
					if (product != null
							&& product.getTypeProd().equals(
									PURCHASE_STORE_TYPE.INAPP.getName())) {
						try {
							if (PayPerViewManager.get().getMatchIdPayPerView() != null) {
								// This inner try keeps a failure while recording bought contents
								// from skipping the navigation or playback step that follows.
								try {
									if (status.getUser()
											.getEnabledContentList() != null) {
										for (String item : status.getUser()
												.getEnabledContentList()) {
											if (item.contains("live_")) {
												CacheMatchesManager.get()
														.addMatchToBuyedList(
																item);
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// The literal "pacchetto" id does not name a single match: it
								// opens the LIVE section, and only when Data.home reports live.
								if (PayPerViewManager
										.get()
										.getMatchIdPayPerView()
										.equals("pacchetto")) {
									if (Data.home.isLive()) {
										NavigationManager.selectItem(context,
												SECTION.LIVE, null,
												COMMAND.OPEN, null);
									}
									PayPerViewManager.get().setMatchIdPayPerView(
											null);
								} else {
									// Plays the first MATCH carousel item whose status is "LIVE"
									// and whose Opta id equals the pending id, then stops
									// scanning.
									for (Carouselable item : Data.home
											.getSatTvItems()) {
										if (item.getCarouselType() == CAROUSEL_TYPE.MATCH) {
											if (((MediaStreaming) item)
													.getMatchStatus().equals(
															"LIVE")
													&& ((MediaStreaming) item)
															.getOptaId()
															.equals(PayPerViewManager
																	.get()
																	.getMatchIdPayPerView())) {
												VideoLiveUtil
														.get()
														.startPlay(
																context,
																(MediaStreaming) item);
												PayPerViewManager
														.get()
														.setMatchIdPayPerView(
																null);
												break;
											}
										}
									}
									// The id is cleared even when no item matched, so a later
									// successful purchase does not act on this id again.
									PayPerViewManager.get().setMatchIdPayPerView(
											null);
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
							PayPerViewManager.get().setMatchIdPayPerView(null);
						}
						ToastManager
								.showToast(
										context,
										Data.getConfig(context).getMessages()
												.getOnDemandSuccess());
					} else {
						ToastManager
								.showToast(
										context,
										Data.getConfig(context).getMessages()
												.getSubscriptionSuccess());
					}
				} else {
					ProvisioningDialogs.showErrorDialog(
							context,
							Data.getConfig(context).getMessages()
									.getProvisioningError(), onDialogClick);
				}
			}
		}

		/**
		 * Exceptions are only logged here. No toast or dialog reaches the user on this path.
		 */
		@Override
		public void onTaskException(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Its product type decides whether a success is treated as an in-app purchase.
	 */
	private Product product;

	public SubscribeTask(Context context, Dialog dialog, MediaStreaming media) {
		super(context, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION);
		this.context = context;
		this.dialog = dialog;
		this.media = media;
		setListener(new SubscribeListener());
	}

	public SubscribeTask(Context context, Dialog dialog, MediaStreaming media,
			OnSubscribe onSubscribe) {
		super(context, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION);
		this.context = context;
		this.dialog = dialog;
		this.media = media;
		this.onSubscribe = onSubscribe;
		setListener(new SubscribeListener());
	}

	/**
	 * This is the only constructor that sets product. All three constructors set context, dialog
	 * and media the same way.
	 */
	public SubscribeTask(Context context, Dialog dialog, MediaStreaming media,
			OnSubscribe onSubscribe, Product product) {
		super(context, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION);
		this.context = context;
		this.dialog = dialog;
		this.media = media;
		this.onSubscribe = onSubscribe;
		this.product = product;
		setListener(new SubscribeListener());
	}

	public interface OnSubscribe {
		void onSubscribe();
	}
}
