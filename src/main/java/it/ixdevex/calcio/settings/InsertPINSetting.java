/*
 * Setting row for entering a PIN, titled "Inserisci PIN" with the configured change-device
 * message. A click shows the change-device dialog. When that dialog reports a subscription, a
 * UserStatusTask checks the subscription at the PROFILE_CHECKSUBSCRIPTION URL, and the Profile's
 * own call is re-run on the thread pool. InsertPinListener receives the check result: an "ok"
 * outcome clears ProvisioningProductsCache, while any other outcome or an exception shows the
 * send-PIN error toast.
 */
package it.ixdevex.calcio.settings;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.provisioning.ProvisioningDialogs;
import it.ixdevex.calcio.provisioning.SubscribeTask;
import it.ixdevex.calcio.provisioning.UrlManager;
import it.ixdevex.calcio.provisioning.UserStatusTask;
import it.ixdevex.calcio.provisioning.cache.ProvisioningProductsCache;

import java.lang.reflect.Type;

public class InsertPINSetting extends Setting {
    private Context context;
    private Profile profile;

    public InsertPINSetting(Context context, Profile profile) {
        super("Inserisci PIN", Data.getConfig(context).getMessages().getChangeDeviceMessage());
        this.context = context;
        this.profile = profile;
    }

    @Override
    public void onSettingClick(final Context mContext, final View mView) {
        // Replaces the constructor's context with the one from the click, so the listener's toasts
        // and cache deletion use the latest context.
        this.context = mContext;
        ProvisioningDialogs.showChangeDeviceDialog(mContext, null, null, new SubscribeTask.OnSubscribe() {
            @Override
            public void onSubscribe() {
                new UserStatusTask(mContext, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION).setListener(new InsertPinListener())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlManager.get().getUrl(mContext, PROVISIONING_URL_TYPE.PROFILE_CHECKSUBSCRIPTION));
                // Both tasks go to the thread pool, so no order between the status check and the
                // profile refresh is guaranteed.
                profile.setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, profile.getUrl());
            }
        });
    }

    /**
     * Handles the result of the subscription check after the PIN was inserted.
     */
    class InsertPinListener implements EngTask.OnTaskListener {
        private InsertPinListener() {
        }

        @Override
        public void onTaskSuccess(Object result, Type type, boolean isMore) {
            // Nothing happens when no context is held. The result must be a UserStatus, as the
            // cast assumes.
            if (InsertPINSetting.this.context != null) {
                UserStatus userStatus = (UserStatus) result;
                // Only the exact lowercase string "ok" counts as success; "OK" or a null outcome
                // takes the error branch.
                if (userStatus.getOutcome() != null && userStatus.getOutcome().equals("ok")) {
                    ProvisioningProductsCache.get().delete(InsertPINSetting.this.context);
                } else {
                    ToastManager.showToast(InsertPINSetting.this.context, Data.getConfig(InsertPINSetting.this.context).getMessages().getSendPinError());
                }
            }
        }

        @Override
        public void onTaskException(Exception e) {
            // Any exception from the task produces the same toast as an outcome other than "ok".
            ToastManager.showToast(InsertPINSetting.this.context, Data.getConfig(InsertPINSetting.this.context).getMessages().getSendPinError());

        }
    }
}
