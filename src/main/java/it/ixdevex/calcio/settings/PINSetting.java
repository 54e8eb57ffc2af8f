/*
 * Setting row for generating a PIN, titled "Genera PIN" with the configured PIN description, or an
 * empty one when the config has none. A click acts only when PREFS.P_IS_SUBSCRIBED is true: it
 * shows the ask-PIN dialog. When that dialog reports a subscription, a UserStatusTask checks the
 * subscription at the PROFILE_CHECKSUBSCRIPTION URL, and the Profile's call, if a profile was
 * given, is re-run on the thread pool. GeneratePinListener handles the check: "ok" clears
 * ProvisioningProductsCache, while other outcomes and exceptions show the send-PIN error toast.
 */
package it.ixdevex.calcio.settings;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.provisioning.ProvisioningDialogs;
import it.ixdevex.calcio.provisioning.SubscribeTask;
import it.ixdevex.calcio.provisioning.UrlManager;
import it.ixdevex.calcio.provisioning.UserStatusTask;
import it.ixdevex.calcio.provisioning.cache.ProvisioningProductsCache;

import java.lang.reflect.Type;

public class PINSetting extends Setting {
    private Context context;
    private Profile profile;

    public PINSetting(Context context, Profile profile) {
        // A null description from the config becomes "", so the setting always receives a non-null
        // description string.
        super("Genera PIN", Data.getConfig(context).getMessages().getSettingsPinDescription() != null ? Data.getConfig(context).getMessages().getSettingsPinDescription() : "");
        this.context = context;
        this.profile = profile;
    }

    @Override
    public void onSettingClick(final Context mContext, final View mView) {
        // When the flag is false or was never written, a click shows no dialog and gives no
        // feedback.
        if (Preferences.getBoolean(mContext, PREFS.P_IS_SUBSCRIBED, false)) {
            ProvisioningDialogs.showAskPinDialog(mContext, new SubscribeTask.OnSubscribe() {
                @Override
                public void onSubscribe() {
                    new UserStatusTask(mContext, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION).setListener(new GeneratePinListener()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            UrlManager.get().getUrl(mContext, PROVISIONING_URL_TYPE.PROFILE_CHECKSUBSCRIPTION));
                    // A null profile skips only the refresh; the status check above still runs.
                    if (profile != null) {
                        profile.setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, profile.getUrl());
                    }
                }
            });
        }
    }

    /**
     * Handles the result of the subscription check after the PIN was generated.
     */
    class GeneratePinListener implements EngTask.OnTaskListener {
        private GeneratePinListener() {
        }

        @Override
        public void onTaskSuccess(Object result, Type type, boolean isMore) {
            // This is the context given to the constructor; clicks in this class do not replace
            // it.
            if (PINSetting.this.context != null) {
                UserStatus userStatus = (UserStatus) result;
                // Only the exact lowercase string "ok" counts as success; any other or null
                // outcome shows the error toast.
                if (userStatus.getOutcome() != null && userStatus.getOutcome().equals("ok")) {
                    ProvisioningProductsCache.get().delete(PINSetting.this.context);
                } else {
                    ToastManager.showToast(PINSetting.this.context, Data.getConfig(PINSetting.this.context).getMessages().getSendPinError());
                }
            }
        }

        @Override
        public void onTaskException(Exception e) {
            // Any exception from the task produces the same toast as an outcome other than "ok".
            ToastManager.showToast(PINSetting.this.context, Data.getConfig(PINSetting.this.context).getMessages().getSendPinError());

        }
    }
}
