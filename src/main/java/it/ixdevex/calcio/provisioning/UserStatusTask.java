/*
 * Runs a JSON request whose response is parsed into a UserStatus, then decides on the UI thread
 * what to do with it. onPreExecute shows a non-cancelable loading dialog and cancels any dialog
 * given through setDialog. onPostExecute saves a successful status to ProvisioningUserCache and
 * posts a ChangeStatusEvent when a user is present. It then either hands the status straight to
 * the listener or runs manageSuccessState, which matches the user's enabled content against the
 * match or content id. Failures show error dialogs and report a ProvisioningException to the
 * listener, and the chained setters must be called before execution because both callbacks read
 * their fields.
 */
package it.ixdevex.calcio.provisioning;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngFileTask;
import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.VideoPlayerActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.provisioning.PreMatchStatus;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.enumeration.LIVE_MEDIA_TYPE;
import it.ixdevex.calcio.enumeration.PRODUCT_LIST_ITEM_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.menu.event.ChangeStatusEvent;
import it.ixdevex.calcio.menu.event.ChangeStatusEventBus;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;

import java.lang.reflect.Type;

public class UserStatusTask extends EngJsonTask {
	/**
	 * When false, no loading dialog is built and the failure branches of onPostExecute show no
	 * dialog, so only the listener learns of the error; dialogs from manageSuccessState still
	 * appear.
	 */
	private boolean showProgressDialog = true;
    /**
     * Built only while still null, so a dialog assigned beforehand is kept and not shown here; it
     * is cancelled at the end of onPostExecute if showing.
     */
    protected Dialog progDialog;

    /**
     * Dialog supplied through setDialog; onPreExecute cancels it before the request runs.
     */
    protected Dialog dialog;

    /**
     * Passed to each ProvisioningDialogs.showErrorDialog call this task makes.
     */
    protected ProvisioningDialogs.OnDialogClick onDialogClick;
    /**
     * Written in manageSuccessState only when the enabled content list is non-null, and read again
     * later by the pre-match callback.
     */
    private boolean hasEnabledContent = false;

    /**
     * PROFILE_CHECKSUBSCRIPTION sends an "ok" status straight to the listener; any other value
     * goes through manageSuccessState.
     */
    private PROVISIONING_TYPE provisioningType;

    /**
     * Forwarded with onSubscribe and media to ProvisioningDialogs.subscribe when the user has no
     * matching entitlement.
     */
    private ProvisioningDialogs.OnCreateSubscriptionDialog onSubscriptionDialogClick;
    protected SubscribeTask.OnSubscribe onSubscribe;
    /**
     * Media handed to the subscription flow; it plays no part in computing the match id.
     */
    protected MediaStreaming media;

    /**
     * Source of the match id (its getOptaId value) that is looked up as "live_" plus that id in
     * the enabled content list.
     */
    private MediaStreaming streaming;
    /**
     * Set only by the four-argument constructor; AUDIO_LIVE makes the pre-match callback go to the
     * on-demand subscription offer.
     */
    private LIVE_MEDIA_TYPE liveMediaType;
    /**
     * Matched as-is against the enabled content list; manageSuccessState replaces null with "".
     */
    private String contentId;

    /**
     * Kept so the asynchronous pre-match callback can pass this same status to the listener.
     */
    private UserStatus userStatus;


    /**
     * With no streaming the match id stays empty, so an enabled "vod" entry is enough for access.
     */
    public UserStatusTask(Context context, PROVISIONING_TYPE type) {
		super(context, UserStatus.class);

        provisioningType = type;
		
		// Every constructor disables caching, so each run goes to the network, and sets the same
		// date pattern.
		this.setCacheType(EngFileTask.CACHE_TYPE.DISABLED);
		this.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

        liveMediaType = null;
	}

    /**
     * streaming supplies the match id; liveMediaType stays null.
     */
    public UserStatusTask(Context context, PROVISIONING_TYPE type, MediaStreaming media) {
        super(context, UserStatus.class);

        provisioningType = type;

        this.setCacheType(EngFileTask.CACHE_TYPE.DISABLED);
        this.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        streaming = media;
    }

    public UserStatusTask(Context context, PROVISIONING_TYPE type, MediaStreaming media, LIVE_MEDIA_TYPE liveMediaType) {
        super(context, UserStatus.class);

        provisioningType = type;

        this.setCacheType(EngFileTask.CACHE_TYPE.DISABLED);
        this.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        streaming = media;
        this.liveMediaType = liveMediaType;
    }

    /**
     * Grants access when the enabled list holds this content id; with no streaming the match id is
     * empty, so "vod" also counts.
     */
    public UserStatusTask(Context context, PROVISIONING_TYPE type, String contentId) {
        super(context, UserStatus.class);

        provisioningType = type;
        this.contentId = contentId;

        this.setCacheType(EngFileTask.CACHE_TYPE.DISABLED);
        this.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

        liveMediaType = null;
    }

	@Override
    protected void onPostExecute(Object result) {
        // A null result reports a ProvisioningException and, if dialogs are allowed, shows the
        // generic error.
        if(result != null) {
        	UserStatus uStatus = (UserStatus) result;

            Data.d("PROVISIONING", uStatus.toString());

        	// Only an outcome equal to "ok" counts as success; any other value, including null,
        	// takes the error branch.
        	if(uStatus.getOutcome() != null && uStatus.getOutcome().equals("ok")) {
        		boolean hasNotif = uStatus.getUser() != null;

        		ProvisioningUserCache.get().save(context, uStatus);

                // Posted after the cache save, so the cache already holds this status when the
                // event goes out, and only when the response carries a user.
                if (hasNotif) {
                    ChangeStatusEventBus.getEventBus().post(new ChangeStatusEvent());
                }
        		
        		switch (provisioningType) {
            		case PROFILE_CHECKSUBSCRIPTION:
            			// Here the listener gets the status even when the user has no entitlement.
            			if(listener != null)
            				listener.onTaskSuccess(uStatus, type, isModified);
            			break;
            		default:
                        manageSuccessState(uStatus);
            			break;
        		}
        	} else {
                switch (provisioningType) {
                    case LOGIN:
                        break;
                }

                if (showProgressDialog) {
                    // An error code with a configured message shows that message; a missing code,
                    // a missing map or an unmapped code shows the generic provisioning error.
                    if (uStatus.getErrorCode() != null) {
                        if (Data.getConfig(context).getMessages().getProvisioningErrors() != null &&
                                Data.getConfig(context).getMessages().getProvisioningErrors().containsKey(uStatus.getErrorCode())) {
                            ProvisioningDialogs.showErrorDialog(context,
                                    Data.getConfig(context).getMessages()
                                            .getProvisioningErrors().get(uStatus.getErrorCode()), onDialogClick);
                        } else {
                            showError();
                        }
                    } else {
                        showError();
                    }
                }

        		// The listener hears of the failure whether or not a dialog was shown.
        		if(listener != null)
    				listener.onTaskException(new ProvisioningException());
        	}
        } else {
        	if(listener != null)
				listener.onTaskException(new ProvisioningException());

            if (showProgressDialog) {
                showError();
            }

        }

        // Reached on every path, so the loading dialog is closed after success and failure alike;
        // an IllegalArgumentException from cancel is printed instead of propagating.
        if(context != null &&
                progDialog != null &&
                progDialog.isShowing()) {
            try {
                progDialog.cancel();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the configured generic provisioning error with onDialogClick as callback.
     */
    protected void showError() {
        ProvisioningDialogs.showErrorDialog(context,
                Data.getConfig(context).getMessages().getProvisioningError(), onDialogClick);
    }

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

        // Any exception while building or showing the dialogs is printed and swallowed, so
        // onPreExecute returns normally.
        try {
            // Created once per task; the user cannot dismiss it, and it is shown only with a
            // non-null context.
            if(showProgressDialog && progDialog == null) {
                progDialog = new Dialog(context, R.style.DialogStyle);
                progDialog.setContentView(R.layout.dialog_provisioning_loading);
                ((TextView) progDialog.findViewById(R.id.text)).setText(Data.getConfig(context).getMessages().getProvisioningLoading());
                progDialog.setCancelable(false);
                if(context != null)
                    progDialog.show();
            }

            if(getDialog() != null)
                getDialog().cancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
	}

    /**
     * For every type except PROFILE_CHECKSUBSCRIPTION: the listener gets onTaskSuccess only when
     * the enabled content matches; otherwise a dialog or subscription offer follows and the
     * listener gets onTaskException.
     */
    protected void manageSuccessState(final UserStatus uStatus) {
        // the server response carries a user status
        if (uStatus.getUser().getStatus() != null) {
            String matchId = "";
            userStatus = uStatus;

            if (streaming != null && streaming.getOptaId() != null)
                matchId = streaming.getOptaId();
            if (contentId == null)
                contentId = "";

            // there are valid subscriptions in server status
            if (uStatus.getUser().getEnabledContentList() != null) {
               // E.g. with a getOptaId value of "123" access is granted if the list holds
               // "live_123" or the content id; with no streaming the match id is "" and a "vod"
               // entry is enough.
               hasEnabledContent = (uStatus.getUser().getEnabledContentList().contains("live_" + matchId) ||
                       uStatus.getUser().getEnabledContentList().contains(contentId) ||
                       (matchId.equals("") && uStatus.getUser().getEnabledContentList().contains("vod")));
            }

            if (hasEnabledContent) {
                if (listener != null)
                    listener.onTaskSuccess(uStatus, type, isModified);
            } else {
                // Inside the player a cap-limit error is shown: its close button opens the ABB
                // subscription offer, while cancelling the dialog finishes the player.
                if (context instanceof VideoPlayerActivity) {
                    final Dialog dialog = new Dialog(context, R.style.DialogStyle);
                    dialog.setContentView(R.layout.dialog_error);
                    ((TextView) dialog.findViewById(R.id.text))
                            .setText(Data.getConfig(context).getMessages()
                                    .getCapLimitExceededError());
                    ((Button) dialog.findViewById(R.id.close))
                            .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            ProvisioningDialogs.subscribe(context, media, onSubscriptionDialogClick, onSubscribe, PRODUCT_LIST_ITEM_TYPE.ABB);
                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (context instanceof VideoPlayerActivity)
                                ((VideoPlayerActivity) context).finish();
                        }
                    });
                    // A BadTokenException from show is caught and printed.
                    try {
                        dialog.show();
                    } catch(WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Outside the player a second request fetches the pre-match status: for
                    // AUDIO_LIVE the ONDEMAND offer is shown, a pre-match state gives the listener
                    // onTaskSuccess, and any other state or a request error shows the ONDEMAND
                    // offer; null data does nothing.
                    EngJsonTask mTask = new EngJsonTask(context, PreMatchStatus.class, new EngTask.OnTaskListener() {
                        @Override
                        public void onTaskSuccess(Object data, Type type, boolean fromcache) {
                            if (data != null) {
                                PreMatchStatus preMatchStatus = (PreMatchStatus) data;
                                if (liveMediaType != null && liveMediaType.equals(LIVE_MEDIA_TYPE.AUDIO_LIVE)) {
                                    ProvisioningDialogs.subscribe(context, media, onSubscriptionDialogClick, onSubscribe, PRODUCT_LIST_ITEM_TYPE.ONDEMAND);
                                } else if (preMatchStatus.isPreMatch() && !hasEnabledContent) {
                                    listener.onTaskSuccess(userStatus, type, fromcache);
                                } else {
                                    ProvisioningDialogs.subscribe(context, media, onSubscriptionDialogClick, onSubscribe, PRODUCT_LIST_ITEM_TYPE.ONDEMAND);
                                }
                            }
                        }

                        @Override
                        public void onTaskException(Exception ex) {
                            ProvisioningDialogs.subscribe(context, media, onSubscriptionDialogClick, onSubscribe, PRODUCT_LIST_ITEM_TYPE.ONDEMAND);
                        }
                    });

                    // The {matchId} placeholder in the configured URL is replaced by the match id,
                    // which is empty when there is no streaming.
                    mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(context).getLiveVideoPreMatch().getAdvPreMatchStatusURL().replace("{matchId}", matchId));
                }
                // Runs right after the dialog is shown or the pre-match request starts, so the
                // same listener may first get onTaskException and later onTaskSuccess from the
                // pre-match callback.
                if (listener != null)
                    listener.onTaskException(new UserStatusTask.ProvisioningException());
            }
        } else {
            // With no user status, the generic error is shown unless this task is a
            // ChangeDeviceTask, and the listener always gets onTaskException.
            if (!(this instanceof ChangeDeviceTask))
                ProvisioningDialogs.showErrorDialog(context, Data.getConfig(context).getMessages().getProvisioningError(), onDialogClick);
            if (listener != null)
                listener.onTaskException(new UserStatusTask.ProvisioningException());
        }
    }

    /**
     * Setters return this for chaining and must run before execute, since the task callbacks read
     * the fields.
     */
    public UserStatusTask setProvisioningType(PROVISIONING_TYPE provisioningType) {
        this.provisioningType = provisioningType;
        return this;
    }

    public UserStatusTask setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public UserStatusTask setDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public UserStatusTask setOnDialogClick(ProvisioningDialogs.OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
        return this;
    }

    public UserStatusTask setOnSubscriptionDialogClick(ProvisioningDialogs.OnCreateSubscriptionDialog onSubscriptionDialogClick) {
        this.onSubscriptionDialogClick = onSubscriptionDialogClick;
        return this;
    }

    public UserStatusTask setOnSubscribe(SubscribeTask.OnSubscribe onSubscribe) {
        this.onSubscribe = onSubscribe;
        return this;
    }

    public UserStatusTask setMedia(MediaStreaming media) {
        this.media = media;
        return this;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing UserStatusTask; it carries
     * no message.
     */
    public class ProvisioningException extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
