/*
 * Builds the profile row that shows whether the user is subscribed and opens the subscription
 * offers dialog on click. The constructor picks the subscribed or not-subscribed look, the
 * subscribed look reading the stored expiry date and status from Preferences. The click opens the
 * dialog and, when it closes or a subscription completes, reruns the Profile's call with its URL
 * so the profile reloads. The context field is shared by the constructor, setButton and the inner
 * provisioning classes, and onSettingClick replaces it with the clicking context.
 */
package it.ixdevex.calcio.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.CUSTOMER_STATUS;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.enumeration.PRODUCT_LIST_ITEM_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.provisioning.ProvisioningDialogs;
import it.ixdevex.calcio.provisioning.ProvisioningManager;
import it.ixdevex.calcio.provisioning.SubscribeTask;
import it.ixdevex.calcio.provisioning.UrlManager;
import it.ixdevex.calcio.provisioning.UserStatusTask;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SubscriptionSetting extends Setting {

    private static final String TAG = SubscriptionSetting.class.getName();
    private Profile profile;
    private Context context;

    public SubscriptionSetting(Context context, UserStatus userStatus, Profile profile) {
        // Title and description start null and are filled in below; the button label starts as
        // "Scopri".
        super(null, null, "Scopri", SETTING_TYPE.SUBSCRIPTION_BUTTON);
        // Must be assigned before showSubscribedState runs, because that method reads the field
        // rather than the constructor argument.
        this.context = context;
        this.profile = profile;
        // A successful server status wins: outcome "ok" compared ignoring case with status SUB or
        // ACTIVE. Otherwise the saved P_IS_SUBSCRIBED flag decides, defaulting to not subscribed.
        if (userStatus != null && userStatus.getOutcome().equalsIgnoreCase("ok") && (userStatus.getUser().getStatus() == CUSTOMER_STATUS.SUB || userStatus
                .getUser().getStatus() == CUSTOMER_STATUS.ACTIVE))
            showSubscribedState();
        else if (Preferences.getBoolean(context, PREFS.P_IS_SUBSCRIBED, false))
            showSubscribedState();
        else {
            // not subscribed: red title and the "not active" description
            SpannableString titleSpannable = Data.getConfig(context) != null
                    && Data.getConfig(context).getMessages() != null
                    && Data.getConfig(context).getMessages().getProfilo_title_no_sub() != null
                    ? new SpannableString(Data.getConfig(context).getMessages().getProfilo_title_no_sub()) :
                    new SpannableString(context.getString(R.string.text_subscription_ko));
            titleSpannable.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, titleSpannable.length(), 0);
            setTitle(titleSpannable);
            setDescription(Data.getConfig(context).getMessages().getProfileNotActiveDescription());
        }
    }

    private void showSubscribedState() {
        SpannableString titleSpannable = Data.getConfig(context) != null
                && Data.getConfig(context).getMessages() != null
                && Data.getConfig(context).getMessages().getProfilo_title_sub() != null
                ? new SpannableString(Data.getConfig(context).getMessages().getProfilo_title_sub()) :
                new SpannableString(context.getString(R.string.text_subscription_ok));
        // Only characters up to index 17 turn green: a 10-character title is coloured entirely, a
        // 30-character one only in characters 0 to 17.
        titleSpannable.setSpan(new ForegroundColorSpan(0xFF00FF00), 0, Math.min(18, titleSpannable.length()), 0);
        setTitle(titleSpannable);
        String date = Preferences.getString(context, PREFS.P_EXPIRING_DATE, "");
        // The stored status is upper-cased before lookup, so "sub" maps to SUB; with nothing
        // stored the lookup uses "NO_ACTIVE", and a name that is not a CUSTOMER_STATUS constant
        // makes valueOf throw IllegalArgumentException.
        CUSTOMER_STATUS status = CUSTOMER_STATUS.valueOf(Preferences.getString(context, PREFS.P_STATUS, "NO_ACTIVE").toUpperCase());
        if (!date.equals("")) {
            // The input pattern expects an ISO-style timestamp whose zone is an RFC 822 offset
            // such as +0100; the output is shown in the device's default time zone.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            try {
                Date expiringDate = sdf1.parse(date);
                // Only SUB (renewal) and ACTIVE (expiry) get a date line; any other status leaves
                // the description unchanged.
                switch (status) {
                    case SUB:
                        setDescription("Rinnovo il " + sdf2.format(expiringDate));
                        break;
                    case ACTIVE:
                        setDescription("Scadenza il " + sdf2.format(expiringDate));
                        break;
                    default:
                        break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Log.e(TAG, "Error Parsing Date", e);
            }
        }
    }

    @Override
    public void onSettingClick(Context context, final View view) {
        this.context = context;
        // Blocks repeated taps while the dialog is open; onCloseDialogClick makes the view
        // clickable again.
        view.setClickable(false);
        ProvisioningDialogs.subscribe(
                context,
                null,
                new ProvisioningDialogs.OnCreateSubscriptionDialog() {
                    @Override
                    public void onCreateDialog(Dialog dialog, TextView title, Button button) {
                    }

                    @Override
                    public void onCloseDialogClick() {
                        view.setClickable(true);
                        // Rerunning the Profile's call reloads the profile once the dialog is
                        // dismissed.
                        profile.setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, profile.getUrl());
                    }
                },
                new SubscribeTask.OnSubscribe() {
                    @Override
                    public void onSubscribe() {
                        // Same reload as on close, run after a completed subscription.
                        profile.setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, profile.getUrl());
                    }
                },
                PRODUCT_LIST_ITEM_TYPE.ABB
        );
    }

    /**
     * The label is chosen from ProvisioningUserCache at the time of the call, separately from the
     * state picked in the constructor; configured texts win, with built-in Italian fallbacks.
     */
    public void setButton(Button button) {
        if (ProvisioningUserCache.get().isSubscribed(context))
            button.setText(Data.getConfig(context) != null
                    && Data.getConfig(context).getMessages() != null
                    && Data.getConfig(context).getMessages().getProfilo_subbutton_sub() != null
                    ? Data.getConfig(context).getMessages().getProfilo_subbutton_sub() : "ALTRE OFFERTE");
        else
            button.setText(Data.getConfig(context) != null
                    && Data.getConfig(context).getMessages() != null
                    && Data.getConfig(context).getMessages().getProfilo_subbutton_no_sub() != null
                    ? Data.getConfig(context).getMessages().getProfilo_subbutton_no_sub() : "SCOPRI LE OFFERTE");
    }

    public interface OnCloseDialogPurchase {
        void onCloseDialog();
    }

    /**
     * Once a status check succeeds, opens the offers dialog with no dialog callbacks, whatever
     * status came back, and reloads the profile on subscription; failures are ignored.
     */
    class SubscriptionResultListener implements EngTask.OnTaskListener {

        private SubscriptionResultListener() {
        }

        @Override
        public void onTaskSuccess(Object o, Type type, boolean b) {
            SubscribeTask.OnSubscribe onSubscribe = new SubscribeTask.OnSubscribe() {
                @Override
                public void onSubscribe() {
                    profile.setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, profile.getUrl());
                }
            };
            ProvisioningDialogs.subscribe(context, null, null, onSubscribe, PRODUCT_LIST_ITEM_TYPE.ABB);
        }

        @Override
        public void onTaskException(Exception e) {

        }
    }

    /**
     * Provisioning hooks for this row: checkStatus queries the subscription status and hands the
     * result to SubscriptionResultListener, while goToContents skips the check and opens the same
     * offers dialog directly.
     */
    public class ProvisioningChecker extends ProvisioningManager {

        @Override
        protected void checkStatus(String token) {
            new UserStatusTask(context, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION)
                    .setListener(new SubscriptionResultListener())
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.PROFILE_CHECKSUBSCRIPTION));
        }

        @Override
        protected void goToContents() {
            SubscribeTask.OnSubscribe onSubscribe = new SubscribeTask.OnSubscribe() {
                @Override
                public void onSubscribe() {
                    profile.setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, profile.getUrl());
                }
            };
            ProvisioningDialogs.subscribe(context, null, null, onSubscribe, PRODUCT_LIST_ITEM_TYPE.ABB);
        }

    }

}
