/*
 * Handles the server reply to a PIN revocation. An ok outcome starts a profile subscription check,
 * and its listener reports the result and clears the cached products when the status is ok. An
 * error code instead shows the matching configured message. After the status check or an error
 * code, the profile's own task is run again to refresh it.
 */
package it.ixdevex.calcio.provisioning;

import android.content.Context;
import android.os.AsyncTask;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.RevocationPINBean;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.provisioning.cache.ProvisioningProductsCache;

import java.lang.reflect.Type;

public class RevocationPINTask extends AbsProvisioningTask {
   /**
    * May be null; when set, its task is re-run after each handled result.
    */
   private Profile profile;

   public RevocationPINTask(Context context, Profile profile) {
      super(context, RevocationPINBean.class);
      this.profile = profile;
   }

   @Override
   protected void onProvisioningResult(Object response) {
      RevocationPINBean data = (RevocationPINBean) response;
      // A non-ok outcome with no error code does nothing, not even refresh the profile.
      if (data.getOutcome() != null && data.getOutcome().equals("ok")) {
         new UserStatusTask(context, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION)
            .setListener(new RevocationStatusListener())
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.PROFILE_CHECKSUBSCRIPTION)});
      } else if (data.getErrorCode() != null) {
         // Only error codes found in the configured map produce a toast.
         if (Data.getConfig(context).getMessages().getProvisioningErrors() != null && Data.getConfig(context).getMessages().getProvisioningErrors().containsKey(data.getErrorCode()))
            ToastManager.showToast(context, Data.getConfig(context).getMessages().getProvisioningErrors().get(data.getErrorCode()));

         if (profile != null)
            profile.setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{profile.getUrl()});
      }

   }

   class RevocationStatusListener implements EngTask.OnTaskListener {

      @Override
      public void onTaskSuccess(Object result, Type type, boolean inCache) {
         // When the context is gone, everything is skipped, including the profile refresh.
         if (context != null) {
            UserStatus data = (UserStatus) result;
            // Only an ok status deletes the cached products; both branches show the same
            // configured message.
            if (data.getOutcome() != null && data.getOutcome().equals("ok")) {
               ToastManager.showToast(context, Data.getConfig(context).getMessages().getRevocationPINsucces());
               ProvisioningProductsCache.get().delete(context);
            } else {
               ToastManager.showToast(context, Data.getConfig(context).getMessages().getRevocationPINsucces());
            }

            if (profile != null)
               profile.setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{profile.getUrl()});

         }
      }

      @Override
      public void onTaskException(Exception exception) {
         // A failed status check still shows the message and refreshes the profile.
         ToastManager.showToast(context, Data.getConfig(context).getMessages().getRevocationPINsucces());
         if (profile != null)
            profile.setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{profile.getUrl()});
      }
   }
}
