/*
 * Header row that, when clicked, opens the subscription dialog with
 * PRODUCT_LIST_ITEM_TYPE.ONDEMAND. Closing the dialog or completing a subscription both re-run the
 * Profile's call, using profile.setCall() on the thread pool with profile.getUrl(). The view is
 * made unclickable while the dialog is open and becomes clickable again only from the close
 * callback.
 */
package it.ixdevex.calcio.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.ixdevex.calcio.enumeration.PRODUCT_LIST_ITEM_TYPE;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.provisioning.ProvisioningDialogs;
import it.ixdevex.calcio.provisioning.SubscribeTask;

public class HeaderSetting extends Setting {
    private Context context;
    private Profile profile;

    public HeaderSetting(String title) {
        super(new SpannableString(title));
    }

    /**
     * Only this constructor sets profile, which both dialog callbacks use.
     */
    public HeaderSetting(String title, String buttonText, Profile profile) {
        super(new SpannableString(title), buttonText);
        this.profile = profile;
    }

    @Override
    public void onSettingClick(Context mContext, final View mView) {
        this.context = mContext;
        mView.setClickable(false);
        ProvisioningDialogs.subscribe(mContext, null, new ProvisioningDialogs.OnCreateSubscriptionDialog() {
            @Override
            public void onCloseDialogClick() {
                mView.setClickable(true);
                profile.setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        profile.getUrl());
            }

            @Override
            public void onCreateDialog(Dialog d, TextView tv, Button b) {

            }
        }, new SubscribeTask.OnSubscribe() {
            @Override
            public void onSubscribe() {
                    // Unlike the close path, this path leaves the view unclickable.
                    profile.setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, profile.getUrl());
            }
        }, PRODUCT_LIST_ITEM_TYPE.ONDEMAND);
    }
}
