/*
 * Checks the profile subscription after a device change and reports the outcome. It reuses
 * UserStatusTask with the PROFILE_CHECKSUBSCRIPTION type and fills the inherited dialog and
 * callback fields. It also installs its own listener, which shows a success or error toast and
 * calls onSubscribe for subscribed or active users.
 */
package it.ixdevex.calcio.provisioning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.VideoPlayerActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.CUSTOMER_STATUS;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;

import java.lang.reflect.Type;

public class ChangeDeviceTask
                extends
                UserStatusTask
{
    /**
     * A separate copy of the context; getContext returns this copy, and the listener ignores every
     * result while it is null.
     */
    private Context context;
    private MediaStreaming media;
    public ChangeDeviceTask(Context context, Dialog loadingDialog, ProvisioningDialogs.OnDialogClick onDialogClick, MediaStreaming media, SubscribeTask.OnSubscribe onSubscribe)
    {
        super(context, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION);
        this.context = context;
        this.dialog = loadingDialog;
        this.onDialogClick = onDialogClick;
        this.media = media;
        this.onSubscribe = onSubscribe;
        setListener(new ChangeDeviceListener());
    }
    
    class ChangeDeviceListener
                    implements
                    EngTask.OnTaskListener
    {

        private ChangeDeviceListener()
        {
        }

        @Override
        public void onTaskSuccess(Object result, Type type,
                        boolean isFromCahce)
        {
            if (context != null)
            {
                UserStatus userStatus = ((UserStatus) result);
                // A null result inside VideoPlayerActivity closes the player without a toast,
                // while a null result anywhere else falls through to the error toast.
                if(result == null && context instanceof VideoPlayerActivity) {
                    ((Activity)context).finish();
                }else 
                if(userStatus != null && (userStatus.getOutcome()!=null) && userStatus.getOutcome().equals("ok")){
                	// onSubscribe runs only for SUB or ACTIVE users, but the success toast appears
                	// for any "ok" outcome.
                	if(userStatus.getUser()!=null && (userStatus.getUser().getStatus() == CUSTOMER_STATUS.SUB || userStatus.getUser().getStatus() == CUSTOMER_STATUS.ACTIVE) && onSubscribe!=null){
                		onSubscribe.onSubscribe();
                	}

                    ToastManager.showToast(context, Data.getConfig(context)
                                    .getMessages().getChangeDeviceSuccess());

                } else 
                {
                    ToastManager.showLongToast(context, Data.getConfig(context)
                                    .getMessages().getChangeDeviceError());
                }
            }
        }

        @Override
        public void onTaskException(Exception e)
        {
            // A failed request shows the same long error toast as a response without an "ok"
            // outcome.
            ToastManager.showLongToast(context,
                            Data.getConfig(context).getMessages().getChangeDeviceError());
        }

    }

    protected Context getContext()
    {
        return context;
    }
}
