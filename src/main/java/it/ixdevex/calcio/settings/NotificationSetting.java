/*
 * Checkbox setting that subscribes to or unsubscribes from one push notification type. A click
 * records the context and checkbox and requires Google Play services. updateSubscription then
 * chooses subscribe or unsubscribe from the checkbox's new state; types outside the general list
 * also require a chosen team in PREFS.U_MYTEAM. Each request increments the shared Data.inProgress
 * counter, shows the ViewSwitcher's second child, and starts a NotificationTask with this object
 * as callback. onNotificationTaskFinished syncs the checkbox with NotificationCache, decrements
 * the counter and switches back. onCheckBoxSet sets the initial state from the same cache.
 */
package it.ixdevex.calcio.settings;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ViewSwitcher;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.notifications.PushNotificationSyncItemBean;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.Utils.GooglePlayServicesUtils;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.NOTIFICATION_OPERATION;
import it.ixdevex.calcio.enumeration.NOTIFICATION_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.notification.NotificationTask;
import it.ixdevex.calcio.provisioning.cache.NotificationCache;

public class NotificationSetting extends CheckBoxSetting implements NotificationTask.OnNotificationTaskFinished {
    private NOTIFICATION_TYPE type;
    /**
     * Parent of the clicked checkbox. Child 1 is shown while a request runs and child 0 once it
     * finishes.
     */
    private ViewSwitcher viewSwitcher;
    /**
     * Set on each click and read by the later callback, so it is the last clicked checkbox, not
     * necessarily the one passed to setCheckBox.
     */
    private CheckBox toggle;
    private UserStatus userStatus;
    private Context context;
    private Profile profile;

    public NotificationSetting(String title, UserStatus userStatus, NOTIFICATION_TYPE type) {
        super(new SpannableString(title), SETTING_TYPE.CHECK_BOX);
        this.type = type;
        this.userStatus = userStatus;
    }

    public NotificationSetting(String title, UserStatus userStatus, NOTIFICATION_TYPE type, Profile profile) {
        super(new SpannableString(title), SETTING_TYPE.CHECK_BOX);
        this.type = type;
        this.userStatus = userStatus;
        this.profile = profile;
    }

    @Override
    public void onSettingClick(Context mContext, final View mView) {
        context = mContext;
        toggle = (CheckBox) mView;
        // The checkbox's direct parent must be a ViewSwitcher; any other layout fails this cast.
        viewSwitcher = (ViewSwitcher) toggle.getParent();
        GooglePlayServicesUtils googleServices = new GooglePlayServicesUtils();
        // The context must be an Activity for this check.
        if (googleServices.checkPlayServices((Activity) mContext)) {
            updateSubscription();
        } else {
            ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getServiceNotAvailableOnThisDevice());
            // Unchecking keeps the box consistent with the fact that no request was sent.
            toggle.setChecked(false);
        }
    }


    private void updateSubscription() {
        switch (type) {
            // These types subscribe or unsubscribe without any team check.
            case NEWSLETTER:
            case All_GOALS:
            case BEST_VIDEO:
            case BEST_OF_THE_DAY:
            case PLAYER_OF_THE_WEEK:
            case NEWS_NOT_ONLY_FOOTBALL:
            case TRANSFER_MARKET:
            case TEAM_PRESENTATION:
            case BEST_OF_THE_SEASON:
            case VIDEO_GOAL_COLLECTION:
            case TIMCUP_VIDEOGOAL:
            case TIMCUP_GOAL:
            case TIMCUP_HIGHLIGHTS:
            case TIMCUP_RECAP_BY_HALF:
                if (toggle.isChecked()) {
                    subscribe();
                } else {
                    unsubscribe();
                }
                break;
            // Every type not listed above is treated as team related, so a new general type must
            // be added to the list or it will demand a chosen team.
            default:
                // team related notifications need a chosen team
                if (toggle.isChecked())
                    if (!Preferences.getString(context, PREFS.U_MYTEAM, "").equals(""))
                        subscribe();
                    else {
                        ToastManager.showToast(context, Data.getConfig(context).getMessages().getTeamNotChosen());
                        toggle.setChecked(false);
                    }
                else
                    unsubscribe();
                break;

        }

    }

    private void unsubscribe() {
        viewSwitcher.setDisplayedChild(1);
        // Each increment here is matched by the decrement in onNotificationTaskFinished, so the
        // shared counter stays balanced only if every task calls back.
        Data.inProgress++;
        Data.d(getClass().getName(), "inProgress: " + Data.inProgress);
        new NotificationTask(context, type, false, NOTIFICATION_OPERATION.UNSUBSCRIBE, this).execute();
    }

    private void subscribe() {
        Data.inProgress++;
        Data.d(getClass().getName(), "inProgress: " + Data.inProgress);
        viewSwitcher.setDisplayedChild(1);
        new NotificationTask(context, type, false, NOTIFICATION_OPERATION.SUBSCRIBE, this).execute();
    }

    @Override
    public void onNotificationTaskFinished(Integer result) {
        PushNotificationSyncItemBean pushNotificationSyncItemBean = NotificationCache.getInstance().getItem(context, type);
        // Only a result of exactly 200 counts as success. The checkbox then shows the active flag
        // read from NotificationCache for this type.
        if (result == 200) {
            toggle.setChecked(pushNotificationSyncItemBean.isActive());

        } else {
            // Any other result resets the box to the cached state, or unchecks it when the cache
            // has no entry for this type, and shows a provisioning error toast.
            if (pushNotificationSyncItemBean != null) {
                pushNotificationSyncItemBean.setActive(pushNotificationSyncItemBean.isActive());
                toggle.setChecked(pushNotificationSyncItemBean.isActive());
            } else
                toggle.setChecked(false);
            ToastManager.showToast(context, Data.getConfig(context).getMessages().getProvisioningError());

        }
        // The counter decrement and the switch back happen on both branches.
        Data.inProgress--;
        viewSwitcher.setDisplayedChild(0);
        Data.d(getClass().getName(), "inProgress: " + Data.inProgress);
    }

    @Override
    protected void onCheckBoxSet(CheckBox cbx) {
        PushNotificationSyncItemBean pushNotificationSyncItemBean = NotificationCache.getInstance().getItem(cbx.getContext(), type);
        // A type with no cached entry leaves the checkbox in whatever state it already had.
        if (pushNotificationSyncItemBean != null) {
            cbx.setChecked(pushNotificationSyncItemBean.isActive());
        }

    }
}
