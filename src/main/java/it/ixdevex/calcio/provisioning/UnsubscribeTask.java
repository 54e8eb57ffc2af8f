/*
 * Runs the profile subscription-check provisioning request for an unsubscribe flow and reports the
 * result. onPostExecute passes a non-null UserStatus to the listener. On an "ok" outcome the
 * listener shows the success toast and records a home-page tracking event. Otherwise it shows the
 * provisioning error dialog.
 */
package it.ixdevex.calcio.provisioning;

import android.app.Dialog;
import android.content.Context;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.Bean.tracking.TrackingPointer;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.tracking.SCHEMA;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.tracking.TrackingManager;

import java.lang.reflect.Type;

public class UnsubscribeTask extends UserStatusTask {

	class UnsubscribeListener implements EngTask.OnTaskListener {
		private UnsubscribeListener() {
		}

		@Override
		public void onTaskSuccess(Object o, Type type, boolean isTaskCanceled) {
			if (context != null) {
				UserStatus status = (UserStatus) o;
				if (status.getOutcome() != null
						&& status.getOutcome().equals("ok")) {

					ToastManager
							.showToast(
									context,
									Data.getConfig(context).getMessages()
											.getUnsubscribeSuccess());
					// The tracking event is sent only after the success toast, on the "ok" path.
					TrackingManager.manage(context, new TrackingPointer(
							SCHEMA.SAT, SECTION.HOME, SUBSECTION.HOME));

				} else {
					ProvisioningDialogs.showErrorDialog(
							context,
							Data.getConfig(context).getMessages()
									.getProvisioningError(), onDialogClick);
				}
			}
		}

		@Override
		public void onTaskException(Exception e) {
			// A request exception shows the same provisioning error dialog as a non-"ok" outcome,
			// using the same onDialogClick handler.
			ProvisioningDialogs.showErrorDialog(
					context,
					Data.getConfig(context).getMessages()
							.getProvisioningError(), onDialogClick);
		}
	}

	public UnsubscribeTask(Context context, Dialog dialog) {
		super(context, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION);
		this.context = context;
		this.dialog = dialog;
		setListener(new UnsubscribeListener());
	}

	/**
	 * The superclass handling runs first. A non-null status then goes to the listener, with the
	 * inherited isModified passed as the cancel flag. A null result shows the error dialog with no
	 * click handler.
	 */
	protected void onPostExecute(UserStatus o) {
		super.onPostExecute(o);
		if (o != null) {
			// OK
			if (listener != null) {
				listener.onTaskSuccess(o, type, isModified);
			}
		} else {
			// KO
			ProvisioningDialogs.showErrorDialog(
					context,
					Data.getConfig(context).getMessages()
							.getProvisioningError(), null);
		}
	}
}
