/*
 * Reports the result of a PIN submission. The task runs the profile subscription-check
 * provisioning request, and its listener turns the returned UserStatus into user feedback. An "ok"
 * outcome shows the configured success toast, clears the cached provisioning products and calls
 * the optional OnSubscribe callback. Any other outcome, or an exception, empties the dialog's text
 * field and shows the configured PIN error toast.
 */
package it.ixdevex.calcio.provisioning;

import android.content.Context;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.provisioning.cache.ProvisioningProductsCache;

import java.lang.reflect.Type;

public class SendPinTask extends UserStatusTask {

	class SendPinListener implements EngTask.OnTaskListener {
		private SendPinListener() {
		}

		@Override
		public void onTaskSuccess(Object o, Type type, boolean isTaskCanceled) {
			if (context != null) {
				UserStatus status = (UserStatus) o;
				if (status.getOutcome() != null
						&& status.getOutcome().equals("ok")) {
					ToastManager.showToast(
							context,
							Data.getConfig(context).getMessages()
									.getSendPinSuccess());
					// The cache is deleted before the callback runs, so code in onSubscribe that
					// reads ProvisioningProductsCache already finds it emptied.
					ProvisioningProductsCache.get().delete(context);
					if (onSubscribe != null)
						onSubscribe.onSubscribe();
				} else {
					((TextView) getDialog().findViewById(R.id.text)).setText("");
					ToastManager.showToast(
							context,
							Data.getConfig(context).getMessages()
									.getSendPinError());
				}
			}
		}

		@Override
		public void onTaskException(Exception e) {
			((TextView) getDialog().findViewById(R.id.text)).setText("");
			ToastManager.showToast(context, Data.getConfig(context)
					.getMessages().getSendPinError());
		}
	}

	public SendPinTask(Context context, SubscribeTask.OnSubscribe onSubscribe) {
		super(context, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION);
		this.onSubscribe = onSubscribe;

		setListener(new SendPinListener());
	}

}
